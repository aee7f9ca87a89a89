package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ProductSearchDeeplinkPolicyModule implements dagger.internal.Factory {
    /**
     * Builds a new instance on each call; ProductSearchDeeplinkPolicyInjectHelper sets its two fields.
     */
    public static ProductSearchDeeplinkPolicy provideProductSearchDeeplinkPolicy() {
        return new ProductSearchDeeplinkPolicy();
    }
}
