package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ValrazoBenefitPolicyModule implements dagger.internal.Factory {
    public static ValrazoBenefitPolicy provideValrazoBenefitPolicy() {
        // Builds a new instance on each call; ValrazoBenefitPolicyInjectHelper sets its mainIntent.
        return new ValrazoBenefitPolicy();
    }
}
