package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ValraZoAwardPolicyModule implements dagger.internal.Factory {
    public static ValraZoAwardPolicy provideValraZoAwardPolicy() {
        // Builds a new instance on each call; ValraZoAwardPolicyInjectHelper sets its mainIntent.
        return new ValraZoAwardPolicy();
    }
}
