package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ValraZoPlusPolicyModule implements dagger.internal.Factory {
    public static ValraZoPlusPolicy provideValraZoPlusPolicy() {
        // Builds a new instance on each call; ValraZoPlusPolicyInjectHelper sets its
        // createValraZoPlusIntent.
        return new ValraZoPlusPolicy();
    }
}
