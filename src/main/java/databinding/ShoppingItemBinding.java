/*
 * Shows one DailySpecialsGoods in the shopping_item layout. setGoods stores the item and at once
 * writes brand, name, discount rate and price into the views. The original-price view is found,
 * but setGoods writes nothing to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.NumberFormat;

import kr.co.dralero.valrazo.R;
import shopping.DailySpecialsGoods;

/** Binding of layout/shopping_item: one AI-picked goods of the shopping home (brand, name, discount and price). */
public class ShoppingItemBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView tvBrand;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvDiscountRate;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvOriginPrice;
    private DailySpecialsGoods goods;

    private ShoppingItemBinding(@NonNull View root) {
        this.root = root;
        tvBrand = root.findViewById(R.id.tv_shopping_item_brand);
        tvName = root.findViewById(R.id.tv_shopping_item_name);
        tvDiscountRate = root.findViewById(R.id.tv_shopping_item_discount_rate);
        tvPrice = root.findViewById(R.id.tv_shopping_item_price);
        tvOriginPrice = root.findViewById(R.id.tv_shopping_item_origin_price);
    }

    @NonNull
    public static ShoppingItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ShoppingItemBinding(inflater.inflate(R.layout.shopping_item, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public DailySpecialsGoods getGoods() {
        return goods;
    }

    /** The goods' texts (the AI picks carry no price before the discount: that line stays empty). */
    public void setGoods(DailySpecialsGoods goods) {
        this.goods = goods;
        // The item and its inner goods must be non-null, since both are dereferenced without
        // checks.
        DailySpecialsGoods.Goods g = goods.getGoods();
        // Formats in the device's default locale with grouping and no fraction; for example, 12900
        // becomes 12,900 in an English locale before the 원 suffix.
        NumberFormat won = NumberFormat.getIntegerInstance();
        Integer rate = g.getDiscountRate();
        // A null, zero or negative rate counts as no discount. For example, 15 shows "15%", while
        // 0 hides the rate view.
        boolean discounted = rate != null && rate > 0;
        tvBrand.setText(g.getBrandName());
        tvName.setText(g.getName());
        // The text is cleared even when the view is hidden, so a reused row never keeps an earlier
        // rate.
        tvDiscountRate.setText(discounted ? rate + "%" : "");
        tvDiscountRate.setVisibility(discounted ? View.VISIBLE : View.GONE);
        tvPrice.setText(won.format(g.getPrice()) + "원");
    }
}
