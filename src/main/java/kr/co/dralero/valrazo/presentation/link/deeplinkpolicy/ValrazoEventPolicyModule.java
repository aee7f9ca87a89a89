package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ValrazoEventPolicyModule implements dagger.internal.Factory {
    public static ValrazoEventPolicy provideValrazoEventPolicy() {
        // Builds a new instance on each call; ValrazoEventPolicyInjectHelper sets its mainIntent.
        return new ValrazoEventPolicy();
    }
}
