package kotlinx.coroutines.flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Continuation whose resumption goes to b, while it reports c instead of b's own context.
 */
public final class w_2 implements Continuation, kotlin.coroutines.jvm.internal.CoroutineStackFrame {

    public final Continuation b;
    public final CoroutineContext c;

    public w_2(Continuation continuation, CoroutineContext coroutineContext) {
        this.b = continuation;
        this.c = coroutineContext;
    }

    @Override
    public kotlin.coroutines.jvm.internal.CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.b;
        // b is exposed as the caller frame only when it implements CoroutineStackFrame. Otherwise the chain
        // stops here.
        if (continuation instanceof kotlin.coroutines.jvm.internal.CoroutineStackFrame) {
            return (kotlin.coroutines.jvm.internal.CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        // No stack trace element of its own: the frame is only a link in the caller chain.
        return null;
    }

    @Override
    public CoroutineContext getContext() {
        return this.c;
    }

    @Override
    public void resumeWith(Object result) {
        this.b.resumeWith(result);
    }
}
