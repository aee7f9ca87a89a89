package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class BrandSearchProductPolicyModule implements dagger.internal.Factory {
    /**
     * Builds a new instance on each call; BrandSearchProductPolicyInjectHelper sets its
     * createBrandSearchProductIntent.
     */
    public static BrandSearchProductPolicy provideBrandSearchProductPolicy() {
        return new BrandSearchProductPolicy();
    }
}
