/*
 * Wires the product_cta layout's sale request button to two view models once a lifecycle owner and
 * both view models have been given. Each setter stores its value and retries bind, which starts
 * observing only when all three are present, so the setters can be called in any order. From then
 * on, the product detail decides whether the whole view shows and the request state decides the
 * button text. A click reads the current values of both and posts an add or a remove to the sale
 * view model.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.SaleRequestViewModel;
import productmodel.ProductDetail;
import salerequest.SaleRequestState;

/**
 * Binding of layout/product_cta: the sale request button of a product with no goods on sale. It shows while the product
 * has no sale, reads "판매 요청 완료" once the user's request stands, and a tap hands the product and the request state to
 * the sale view model (added when none stands, removed when it does).
 */
public class ProductCtaBinding {
    @NonNull
    private final View root;

    @NonNull
    public final Button btnSaleRequest;

    @Nullable
    private LifecycleOwner lifecycleOwner;
    @Nullable
    private ProductDetailViewModel detailViewModel;
    @Nullable
    private SaleRequestViewModel saleViewModel;
    /**
     * Set by the first complete bind so the observers are registered once; replacing the owner or
     * a view model afterwards does not observe again.
     */
    private boolean bound;

    private ProductCtaBinding(@NonNull View root) {
        this.root = root;
        this.btnSaleRequest = root.findViewById(R.id.btn_sale_request);
        btnSaleRequest.setOnClickListener(v -> onSaleRequestClick());
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ProductCtaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout attributes have no container to apply to
        // until the caller places the view.
        return new ProductCtaBinding(inflater.inflate(R.layout.product_cta, null, false));
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        bind();
    }

    @Nullable
    public ProductDetailViewModel getDetailViewModel() {
        return detailViewModel;
    }

    public void setDetailViewModel(@Nullable ProductDetailViewModel detailViewModel) {
        this.detailViewModel = detailViewModel;
        bind();
    }

    @Nullable
    public SaleRequestViewModel getSaleViewModel() {
        return saleViewModel;
    }

    public void setSaleViewModel(@Nullable SaleRequestViewModel saleViewModel) {
        this.saleViewModel = saleViewModel;
        bind();
    }

    private void bind() {
        if (bound || lifecycleOwner == null || detailViewModel == null || saleViewModel == null) return;
        bound = true;
        // The root is hidden as soon as a detail carries a sale, and shown again if a later detail
        // has none.
        detailViewModel.getProductDetailLiveData().observe(lifecycleOwner, detail ->
                root.setVisibility(detail.getSale() == null ? View.VISIBLE : View.GONE));
        saleViewModel.getSaleRequestState().observe(lifecycleOwner, state ->
                btnSaleRequest.setText(state.isCompleted() ? R.string.product_sale_request_completed_button : R.string.product_sale_request_button));
    }

    private void onSaleRequestClick() {
        // The click listener is attached in the constructor, so taps can arrive before bind. They
        // are ignored until both view models are set and a detail has loaded.
        if (detailViewModel == null || saleViewModel == null) return;
        ProductDetail detail = detailViewModel.getProductDetailLiveData().getValue();
        if (detail == null) return;
        SaleRequestState state = saleViewModel.getSaleRequestState().getValue();
        // With no request state yet, a not-completed state with 0 is used, so the first tap posts
        // an add.
        if (state == null) state = new SaleRequestState(false, 0);
        int productId = detail.getProduct().getId();
        if (state.isCompleted()) {
            saleViewModel.postSaleRequestRemoved(productId, state);
        } else {
            saleViewModel.postSaleRequestAdded(productId, state);
        }
    }
}
