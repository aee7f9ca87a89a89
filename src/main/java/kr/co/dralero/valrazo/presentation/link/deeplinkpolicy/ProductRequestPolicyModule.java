package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ProductRequestPolicyModule implements dagger.internal.Factory {
    public static ProductRequestPolicy provideProductRequestPolicy() {
        // Builds a new instance on each call; ProductRequestPolicyInjectHelper sets its three fields.
        return new ProductRequestPolicy();
    }
}
