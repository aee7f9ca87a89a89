package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ValrazoBenefitMainPolicyModule implements dagger.internal.Factory {
    public static ValrazoBenefitMainPolicy provideValrazoBenefitMainPolicy() {
        // Builds a new instance on each call; ValrazoBenefitMainPolicyInjectHelper sets its mainIntent.
        return new ValrazoBenefitMainPolicy();
    }
}
