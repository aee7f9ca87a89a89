/*
 * Inflates a debug screen with two text fields and three buttons and exposes them so the caller
 * can read the typed ids and attach click handlers. The binding adds no listeners and holds no
 * state beyond the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/debug_product_detail: a goods id field with its button, and a product id field
 * with the encrypted-id and product-id buttons.
 */
public class DebugProductDetailBinding {
    @NonNull
    private final View root;

    @NonNull
    public final EditText goodsIdInput;

    @NonNull
    public final Button goodsDetailButton;

    @NonNull
    public final EditText productIdInput;

    @NonNull
    public final Button encryptedProductButton;

    @NonNull
    public final Button productDetailButton;

    /**
     * Five lookups by id, done once; each field stays fixed for the binding's life.
     */
    private DebugProductDetailBinding(@NonNull View root) {
        this.root = root;
        this.goodsIdInput = root.findViewById(R.id.goods_id_input);
        this.goodsDetailButton = root.findViewById(R.id.goods_detail_button);
        this.productIdInput = root.findViewById(R.id.product_id_input);
        this.encryptedProductButton = root.findViewById(R.id.encrypted_product_button);
        this.productDetailButton = root.findViewById(R.id.product_detail_button);
    }

    @NonNull
    public static DebugProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the caller places the returned root, for example as an
        // activity's content.
        return new DebugProductDetailBinding(inflater.inflate(R.layout.debug_product_detail, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
