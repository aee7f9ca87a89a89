/*
 * Holds the award list header's views over an already inflated root passed to bind, and renders
 * only the title from the header it is given. The category name and filter button are exposed for
 * the caller to fill and wire. Like AwardProductListBinding it is a ViewDataBinding with no
 * variables, so every update goes through setHeader or through the fields directly.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;
import model.HeaderListPageDTO;

/**
 * Binding of layout/layout_award_product_list_header: the award's title ({@link #setHeader}), the category shown
 * and the filter button.
 */
public class AwardProductListHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView categoryName;

    @NonNull
    public final View filterButton;

    @Nullable
    private HeaderListPageDTO.Header header;

    private AwardProductListHeaderBinding(@NonNull View root) {
        super(null, root, 0);
        this.title = root.findViewById(R.id.award_list_title);
        this.categoryName = root.findViewById(R.id.award_list_category_name);
        this.filterButton = root.findViewById(R.id.award_list_filter_button);
    }

    @NonNull
    public static AwardProductListHeaderBinding bind(@NonNull View root) {
        return new AwardProductListHeaderBinding(root);
    }

    @Nullable
    public HeaderListPageDTO.Header getHeader() {
        return header;
    }

    public void setHeader(@Nullable HeaderListPageDTO.Header header) {
        // The header is stored and its title copied into the view at once; a null header clears
        // the text.
        this.header = header;
        title.setText(header == null ? null : header.title());
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for every id, so the generic data binding path cannot set the header;
        // setHeader has to be used.
        return false;
    }
}
