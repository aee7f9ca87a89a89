/*
 * Binds the related goods row. setGoods shows or hides the whole row and fills the name and
 * locale-formatted price. setLastIndex stores an index and writes lastIndex + 1 into the options
 * button's label. Both setters act on the views immediately, and the getters return what was last
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.NumberFormat;

import kr.co.dralero.valrazo.R;
import model.Goods;

/**
 * Binding of layout/related_goods_item: the first related goods (name, price) and the button that
 * lists the other options; the button shows how many more there are (lastIndex).
 */
public class RelatedGoodsItemBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView goodsPrice;

    @NonNull
    public final Button optionsButton;

    /**
     * Kept only for getLastIndex; setLastIndex derives the button text from it.
     */
    private int lastIndex;

    @Nullable
    private Goods goods;

    private RelatedGoodsItemBinding(@NonNull View root) {
        this.root = root;
        this.goodsName = root.findViewById(R.id.goods_name);
        this.goodsPrice = root.findViewById(R.id.goods_price);
        this.optionsButton = root.findViewById(R.id.options_button);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
        // The string resource receives lastIndex + 1, so lastIndex 2 shows 3.
        optionsButton.setText(root.getContext().getString(R.string.related_goods_more_options, lastIndex + 1));
    }

    @Nullable
    public Goods getGoods() {
        return goods;
    }

    public void setGoods(@Nullable Goods goods) {
        this.goods = goods;
        // A null goods hides the whole row with GONE and leaves its old texts as they were. Any
        // non-null goods makes the row visible again.
        root.setVisibility(goods == null ? View.GONE : View.VISIBLE);
        if (goods != null) {
            goodsName.setText(goods.getName());
            // The number grouping follows the device's default locale, so 12000 becomes "12,000"
            // where a comma groups thousands. That text then fills product_price_format.
            goodsPrice.setText(root.getContext().getString(R.string.product_price_format, NumberFormat.getNumberInstance().format(goods.getPrice())));
        }
    }

    @NonNull
    public static RelatedGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so root stays the item layout. It is added to the parent
        // afterwards only if attachToParent is true and the parent is non-null.
        View root = inflater.inflate(R.layout.related_goods_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new RelatedGoodsItemBinding(root);
    }
}
