package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ValrazoEventContentPolicyModule implements dagger.internal.Factory {
    public static ValrazoEventContentPolicy provideValrazoEventContentPolicy() {
        // Builds a new instance on each call; ValrazoEventContentPolicyInjectHelper sets its three fields.
        return new ValrazoEventContentPolicy();
    }
}
