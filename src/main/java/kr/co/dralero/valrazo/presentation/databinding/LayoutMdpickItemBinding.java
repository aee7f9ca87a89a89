/*
 * Binds one MD pick row. setItem fills brand, goods name and price from the pick's goods, and one
 * click listener on the row reports the current index and item to the current listener. The
 * handler reads the fields at click time, so setItem, setListener and setIndex2 can be called in
 * any order and again when the row is reused.
 */
package kr.co.dralero.valrazo.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import mdpick.MdPick;
import mdpick.MdPickClickListener;

/** Binding of layout/layout_mdpick_item: one MD pick (brand, goods name, price); a click goes to the listener. */
public class LayoutMdpickItemBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView brandName;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView goodsPrice;

    private MdPick item;
    private MdPickClickListener listener;
    /**
     * The position handed to the listener on click, which stays 0 until setIndex2 is called.
     */
    private int index2;

    private LayoutMdpickItemBinding(@NonNull View root) {
        this.root = root;
        this.brandName = root.findViewById(R.id.mdpick_brand_name);
        this.goodsName = root.findViewById(R.id.mdpick_goods_name);
        this.goodsPrice = root.findViewById(R.id.mdpick_goods_price);
        // Registered once for the row's life. Nothing is reported until both a listener and an
        // item are set, and setting the item back to null stops clicks being reported again.
        root.setOnClickListener(v -> {
            if (listener != null && item != null) {
                listener.onClick(v, index2, item);
            }
        });
    }

    /** With attachToParent the item view is added to [parent] (as DataBindingUtil.inflate did). */
    @NonNull
    public static LayoutMdpickItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_mdpick_item, parent, false);
        // Attaching after inflating keeps root as the item view, and a null parent simply skips
        // the attach.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return new LayoutMdpickItemBinding(view);
    }

    public MdPick getItem() {
        return item;
    }

    public void setItem(MdPick item) {
        this.item = item;
        brandName.setText(item == null ? null : item.getGoods().getBrandName());
        goodsName.setText(item == null ? null : item.getGoods().getName());
        // The price uses %, grouping in the default locale, so 12900 becomes "12,900" inside
        // recommendation_price. A null item clears all three texts.
        goodsPrice.setText(item == null ? null : root.getContext().getString(R.string.recommendation_price, String.format("%,d", item.getGoods().getPrice())));
    }

    public MdPickClickListener getListener() {
        return listener;
    }

    public void setListener(MdPickClickListener listener) {
        this.listener = listener;
    }

    public int getIndex2() {
        return index2;
    }

    public void setIndex2(int index2) {
        this.index2 = index2;
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
