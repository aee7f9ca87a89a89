package kotlinx.coroutines.flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface FusibleFlow extends Flow {

    public abstract class DefaultImpls {
        /**
         * Fills in a default for each argument whose bit is set in mask: 1 the context, 2 the
         * capacity, 4 the overflow policy. For example, mask 6 keeps the given context and uses
         * capacity -3 with SUSPEND.
         */
        public static Flow a(FusibleFlow fusibleFlow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow, int mask, Object marker) {
            CoroutineContext coroutineContext2;
            // The marker is checked before any defaults are applied.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            if ((mask & 1) != 0) {
                coroutineContext2 = EmptyCoroutineContext.INSTANCE;
            } else {
                coroutineContext2 = coroutineContext;
            }
            if ((mask & 2) != 0) {
                capacity = -3;
            }
            if ((mask & 4) != 0) {
                bufferOverflow = BufferOverflow.SUSPEND;
            }
            return fusibleFlow.fuse(coroutineContext2, capacity, bufferOverflow);
        }
    }

    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);
}
