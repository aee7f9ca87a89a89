/*
 * Declares the data-binding contract for the product page's top info include, which takes two
 * inputs: the product detail view model and the sample review state. Concrete subclasses implement
 * both setters.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel;
import kr.co.dralero.valrazo.productdetail.viewmodel.SampleGoodsReviewViewModel;

/**
 * Binding of the product page's top info include (ProductDetailBinding.productDetailTopInfo); its views are not bound yet.
 */
public abstract class LayoutProductDetailTopInfoBinding extends ViewDataBinding {
    public LayoutProductDetailTopInfoBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Accepts null, like the view model setter below it.
     */
    public abstract void setSampleState(@Nullable SampleGoodsReviewViewModel sampleState);

    public abstract void setViewModel(@Nullable ProductDetailViewModel viewModel);
}
