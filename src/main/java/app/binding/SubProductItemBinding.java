/*
 * Wraps one sub-product row whose root is a single TextView. The label and the selected state live
 * only in the view and are read back from it. The click listener is kept in a field and also set
 * on the row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/sub_product_item: one sub-product of the sub-product picker, selected or not. */
public class SubProductItemBinding {
    @NonNull
    private final TextView root;

    private SubProductItemBinding(@NonNull TextView root) {
        this.root = root;
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    @Nullable
    private View.OnClickListener onItemClick;

    @Nullable
    public String getLabel() {
        // Read back from the view. After setLabel(null) this returns "", because TextView holds
        // empty text for null.
        return root.getText().toString();
    }

    public void setLabel(@Nullable String label) {
        root.setText(label);
    }

    /**
     * Reports the view's own selected state, so a change made directly on the view also shows up
     * here.
     */
    public boolean getSelected() {
        return root.isSelected();
    }

    public void setSelected(boolean selected) {
        root.setSelected(selected);
    }

    @Nullable
    public View.OnClickListener getOnItemClick() {
        return onItemClick;
    }

    /**
     * The row itself takes the listener. Passing null removes it.
     */
    public void setOnItemClick(@Nullable View.OnClickListener onItemClick) {
        this.onItemClick = onItemClick;
        root.setOnClickListener(onItemClick);
    }

    /**
     * Does nothing. Each setter writes to the view at once.
     */
    public void executePendingBindings() {
    }

    @NonNull
    public static SubProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout's root must be a TextView, or the cast throws a ClassCastException.
        return new SubProductItemBinding((TextView) inflater.inflate(R.layout.sub_product_item, parent, attachToParent));
    }
}
