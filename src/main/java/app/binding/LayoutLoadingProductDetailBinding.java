/*
 * Declares the data-binding contract for the product page's loading include. The constructor only
 * forwards its arguments to ViewDataBinding, and a concrete subclass supplies the setter.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel;

/** Binding of the product page's loading include (layout_loading_product_detail): the screen's view model. */
public abstract class LayoutLoadingProductDetailBinding extends ViewDataBinding {
    public LayoutLoadingProductDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Null is accepted, and what the loading views show for it depends on the implementing
     * subclass.
     */
    public abstract void setProductDetailViewModel(@Nullable ProductDetailViewModel productDetailViewModel);
}
