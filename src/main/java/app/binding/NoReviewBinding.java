/*
 * Binds a constraint-root layout holding two text views, one with the review-count id and one with
 * the title id, without variables. mapBindings fills three slots: the root at 0 and the text views
 * at 1 and 2. The second constructor passes slots 1 and 2 to the base class in that order. The
 * binding cycle keeps one dirty bit, which invalidateAll sets and executeBindings clears, since
 * nothing is computed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;

public class NoReviewBinding extends NoReviewBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_none_review_count, 1);
        sViewsWithIds.put(R.id.tv_none_review_title, 2);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public NoReviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public NoReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag removes the inflation marker so setRootTag can link the root to
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 1 and requests a rebind; after the first
        // executeBindings, mDirtyFlags is 0.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true whatever the id, and the variable is not kept.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * hasPendingBindings returns true while any bit here is set.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
