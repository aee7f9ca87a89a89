package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ProductInformationPolicyModule implements dagger.internal.Factory {
    public static ProductInformationPolicy provideProductInformationPolicy() {
        // Builds a new instance on each call; ProductInformationPolicyInjectHelper sets its two fields.
        return new ProductInformationPolicy();
    }
}
