package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ProductInformationPolicy;
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity;
import kr.co.dralero.valrazo.productdetail.view.ProductLinkPolicy;

/**
 * The product screen's other links: valrazo://product_information?id= and valrazo://product?id=|code=|name=,
 * the link the app's own screens start for a product (HomeInjections.productIntent and the other parts' fallbacks).
 */
public final class ProductDetailLinkInjections {
    private ProductDetailLinkInjections() {
    }

    /** Add to ActivityInjectors.ROUTER_BINDINGS. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        ProductInformationPolicy information = new ProductInformationPolicy();
        information.createProductDetailIntent = ProductDetailScreenInjections.PRODUCT_INTENT;
        information.deepLinkProductIdConverter = new DeepLinkProductIdConverter();
        policies.add(information);
        policies.add(new ProductLinkPolicy(new ProductDetailActivity.IntentFactory()));
    };
}
