package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class DeepLinkPolicyModule implements dagger.internal.Factory {
    /**
     * Returns an AppliedEventDeeplinkPolicy, whose eventApplyHistoryIntent is set by
     * AppliedEventDeeplinkPolicyInjectHelper.
     */
    public static AppliedEventDeeplinkPolicy provideDeepLinkPolicy() {
        return new AppliedEventDeeplinkPolicy();
    }
}
