/*
 * Returns a new ApplyEventPolicy on each call; ApplyEventPolicyInjectHelper fills its
 * createApplyEventIntent.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

public abstract class ApplyEventPolicyModule implements dagger.internal.Factory {
    public static ApplyEventPolicy provideApplyEventPolicy() {
        return new ApplyEventPolicy();
    }
}
