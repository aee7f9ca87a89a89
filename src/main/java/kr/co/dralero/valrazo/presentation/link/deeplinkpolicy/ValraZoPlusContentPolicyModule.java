package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ValraZoPlusContentPolicyModule implements dagger.internal.Factory {
    /**
     * Builds a new instance on each call; ValraZoPlusContentPolicyInjectHelper sets its five fields.
     */
    public static ValraZoPlusContentPolicy provideValraZoPlusContentPolicy() {
        return new ValraZoPlusContentPolicy();
    }
}
