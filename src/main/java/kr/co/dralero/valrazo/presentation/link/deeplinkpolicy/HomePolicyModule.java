package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class HomePolicyModule implements dagger.internal.Factory {
    public static HomePolicy provideHomePolicy() {
        // Builds a new instance on each call; HomePolicyInjectHelper sets its mainIntent.
        return new HomePolicy();
    }
}
