/*
 * Binds a search screen with a toolbar, a text field, a clear button, a search button and two
 * linear containers, without variables or observed fields. mapBindings fills a seven-slot array,
 * putting the root in slot 0 and each other view at the slot given by sViewsWithIds. The second
 * constructor casts each slot to its view type for the base class. invalidateAll and
 * executeBindings only set and clear the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import kr.co.dralero.valrazo.R;

public class IngreDicSearchBinding extends IngreDicSearchBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 6 must line up with the casts in the three-argument constructor: slot 5 is
        // the back-stack container and slot 6 the replace container.
        sViewsWithIds.put(R.id.toolbar_wrapper, 1);
        sViewsWithIds.put(R.id.ingre_dic_search_edit_text, 2);
        sViewsWithIds.put(R.id.ingre_dic_search_clear, 3);
        sViewsWithIds.put(R.id.ingre_dic_search_btn, 4);
        sViewsWithIds.put(R.id.ingre_dic_contents_container_with_back_stack, 5);
        sViewsWithIds.put(R.id.ingre_dic_contents_container_with_replace, 6);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public IngreDicSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 counts the root plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public IngreDicSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the two containers first (slots 5 and 6), then slots 4 down to
        // 1, so its parameter order, not the slot numbers, decides which view each field holds.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[3]
            , (EditText) bindings[2]
            , (CustomToolbarWrapper) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the inflation marker from the root before setRootTag ties the root to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and queues a pass that only resets it to 0.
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
        // With no observed fields, no change notice ever leads to a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, and the variable is dropped.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
