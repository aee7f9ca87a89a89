/*
 * Looks up the info text and confirm button of the sale request dialog layout once, when the
 * binding is built, and exposes them for the caller to fill and wire; nothing is set on them here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;

/** Binding of layout/layout_product_sale_request_info_dialog: the sale request's info text and its confirm button. */
public class ProductSaleRequestInfoDialogBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final Button confirmButton;

    private ProductSaleRequestInfoDialogBinding(@NonNull View root) {
        this.root = root;
        this.contentText = root.findViewById(R.id.content_text);
        this.confirmButton = root.findViewById(R.id.confirm_button);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ProductSaleRequestInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout attributes have nothing to apply to
        // until the caller places the view.
        return new ProductSaleRequestInfoDialogBinding(inflater.inflate(R.layout.layout_product_sale_request_info_dialog, null, false));
    }
}
