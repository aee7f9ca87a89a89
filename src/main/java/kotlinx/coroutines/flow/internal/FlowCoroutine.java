package kotlinx.coroutines.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * Coroutine over ScopeCoroutine that is built from the given context and continuation.
 */
public final class FlowCoroutine extends ScopeCoroutine {
    public FlowCoroutine(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
    }

    // A ChildCancelledException from a child does not cancel this coroutine.
    @Override
    public boolean childCancelled(Throwable throwable) {
        // Any other throwable goes to cancelImpl, and its result is returned unchanged.
        return throwable instanceof ChildCancelledException || cancelImpl$kotlinx_coroutines_core(throwable);
    }
}
