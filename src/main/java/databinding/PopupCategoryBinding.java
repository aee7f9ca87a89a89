/*
 * Holds the category popup's list view and close button, found once in the constructor, and
 * exposes the root for the window to show. It keeps no state; filling the list and handling the
 * close tap are left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.common.view.CategoryListWindow;

/**
 * Binding of layout/popup_category: the category list and the close button of CategoryPopupWindow.
 */
public class PopupCategoryBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CategoryListWindow categoryListWindow;

    @NonNull
    public final View closeButton;

    private PopupCategoryBinding(@NonNull View root) {
        this.root = root;
        // The lookup is assigned to a CategoryListWindow field, so the view under this id must be
        // of that type or a ClassCastException follows.
        this.categoryListWindow = root.findViewById(R.id.category_list_window);
        this.closeButton = root.findViewById(R.id.category_popup_close);
    }

    @NonNull
    public static PopupCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new PopupCategoryBinding(inflater.inflate(R.layout.popup_category, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
