package kotlinx.coroutines.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.a0_2;

/**
 * Coroutine over a0_2 that is built from the given context and continuation.
 */
public final class FlowCoroutine extends a0_2 {
    public FlowCoroutine(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
    }

    // A ChildCancelledException from a child does not cancel this coroutine.
    @Override
    public boolean W(Throwable throwable) {
        // Any other throwable goes to P, and its result is returned unchanged.
        return throwable instanceof ChildCancelledException || P(throwable);
    }
}
