/*
 * Binds the goods' additional-info block: a ComposeView plus four ViewStubProxy rows for
 * certification, delivery, gift and origin. Each proxy is given a callback that binds the view it
 * receives as a LayoutProductDetailTopInfoRowBinding and passes in the matching item field as it
 * stands at that moment. Each setter stores its item, then updates the row directly if the proxy
 * already holds a binding. The stored field is what carries an item set early into the row. The
 * setter is what carries later changes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import kr.co.dralero.valrazo.R;
import section.ProductSectionItem;

/**
 * Binding of layout/goods_additional_info: the goods' delivery row, the delivery days (compose), and the gift, origin and
 * certification rows, each a stub of layout_product_detail_top_info_row bound to its item once shown.
 */
public class GoodsAdditionalInfoBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final ViewStubProxy certification;
    @NonNull
    public final ViewStubProxy deliveryStub;
    @NonNull
    public final ViewStubProxy giftStub;
    @NonNull
    public final ViewStubProxy originStub;

    @Nullable
    private ProductSectionItem certificationItem;
    @Nullable
    private ProductSectionItem topInfoItem;
    @Nullable
    private ProductSectionItem giftItem;
    @Nullable
    private ProductSectionItem originItem;

    private GoodsAdditionalInfoBinding(@NonNull View root) {
        this.root = root;
        this.composeView = root.findViewById(R.id.compose_view);
        // The lambdas read the item fields when they run, not when they are created. The row
        // therefore gets whichever item was set last, and a field that is still null at
        // construction causes no problem.
        this.certification = new ViewStubProxy(root.findViewById(R.id.certification), v -> bindRow(v, certificationItem));
        this.deliveryStub = new ViewStubProxy(root.findViewById(R.id.delivery_stub), v -> bindRow(v, topInfoItem));
        this.giftStub = new ViewStubProxy(root.findViewById(R.id.gift_stub), v -> bindRow(v, giftItem));
        this.originStub = new ViewStubProxy(root.findViewById(R.id.origin_stub), v -> bindRow(v, originItem));
    }

    @NonNull
    public static GoodsAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return new GoodsAdditionalInfoBinding(inflater.inflate(R.layout.goods_additional_info, null, false));
    }

    @Nullable
    public ProductSectionItem getCertificationItem() {
        return certificationItem;
    }

    public void setCertificationItem(@Nullable ProductSectionItem item) {
        certificationItem = item;
        bind(certification, item);
    }

    @Nullable
    public ProductSectionItem getTopInfoItem() {
        return topInfoItem;
    }

    public void setTopInfoItem(@Nullable ProductSectionItem item) {
        topInfoItem = item;
        bind(deliveryStub, item);
    }

    @Nullable
    public ProductSectionItem getGiftItem() {
        return giftItem;
    }

    public void setGiftItem(@Nullable ProductSectionItem item) {
        giftItem = item;
        bind(giftStub, item);
    }

    @Nullable
    public ProductSectionItem getOriginItem() {
        return originItem;
    }

    public void setOriginItem(@Nullable ProductSectionItem item) {
        originItem = item;
        bind(originStub, item);
    }

    /** Binds a row once its stub is inflated, showing the item set before. */
    private static Object bindRow(View view, @Nullable ProductSectionItem item) {
        LayoutProductDetailTopInfoRowBinding row = LayoutProductDetailTopInfoRowBinding.bind(view);
        row.setItem(item);
        return row;
    }

    private static void bind(ViewStubProxy stub, @Nullable ProductSectionItem item) {
        // While getBinding is null, the item only waits in its field. Once a binding exists, the
        // row is updated in place. A null item is passed to setItem unchanged.
        if (stub.getBinding() != null) ((LayoutProductDetailTopInfoRowBinding) stub.getBinding()).setItem(item);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
