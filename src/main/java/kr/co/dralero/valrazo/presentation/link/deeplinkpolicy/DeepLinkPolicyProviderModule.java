package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class DeepLinkPolicyProviderModule implements dagger.internal.Factory {
    /**
     * Returns a CategoryPolicy, whose mainIntent is set by CategoryPolicyInjectHelper.
     */
    public static CategoryPolicy provideDeepLinkPolicyProvider() {
        return new CategoryPolicy();
    }
}
