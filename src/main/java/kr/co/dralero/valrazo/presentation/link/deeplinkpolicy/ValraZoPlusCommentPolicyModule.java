package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ValraZoPlusCommentPolicyModule implements dagger.internal.Factory {
    /**
     * Builds a new instance on each call; ValraZoPlusCommentPolicyInjectHelper sets its five fields.
     */
    public static ValraZoPlusCommentPolicy provideValraZoPlusCommentPolicy() {
        return new ValraZoPlusCommentPolicy();
    }
}
