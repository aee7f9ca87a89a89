/*
 * Binds a layout made of a toolbar wrapper, a scroll view and a linear container. It has no
 * variables and no observed data, so its binding cycle tracks a single dirty bit. The two-argument
 * constructor has mapBindings collect the root and the three id-mapped views into a four-slot
 * array. The three-argument constructor casts those slots and passes them to the base class. Each
 * rebind request ends in executeBindings, which only clears the flags because there are no
 * expressions to evaluate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import kr.co.dralero.valrazo.R;

public class FaqBinding extends FaqBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is the slot in the bindings array that mapBindings fills for that view id;
        // slot 0 is left for the root, which is why the array size below is 4.
        sViewsWithIds.put(R.id.toolbar_wrapper, 1);
        sViewsWithIds.put(R.id.faq_scrollview, 2);
        sViewsWithIds.put(R.id.faq_container, 3);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public FaqBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FaqBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the views in reverse slot order, the container at slot 3 first and
        // the toolbar at slot 1 last, so its parameter order decides which view goes where.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (ScrollView) bindings[2]
            , (CustomToolbarWrapper) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that inflation left for mapBindings, and
        // setRootTag then links the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 1 and schedules the first pass.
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
        // Reports any variable id as accepted, although nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; invalidateAll narrows it to 1 and executeBindings sets it to 0,
     * after which hasPendingBindings returns false until the next invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
