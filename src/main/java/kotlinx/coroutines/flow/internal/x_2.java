/*
 * Holds one integer as a shared flow that replays only its latest value, readable as a StateFlow
 * value and changeable by a delta.
 */
package kotlinx.coroutines.flow.internal;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

public final class x_2 extends SharedFlowImpl implements StateFlow {
    public x_2(int initialValue) {
        // A replay of 1 with DROP_OLDEST keeps only the newest value, so the initial value is
        // replayed until replaced.
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        tryEmit(initialValue);
    }

    @Override
    public Integer getValue() {
        Integer value;
        synchronized (this) {
            value = ((Number) getLastReplayedLocked()).intValue();
        }
        return value;
    }

    // Emits the last replayed value increased by delta.
    public final boolean a0(int delta) {
        boolean emitted;
        synchronized (this) {
            // Reading and emitting under the same lock stops two a0 calls from adding to the same
            // old value; for example, 5 with delta 2 emits 7.
            emitted = tryEmit(((Number) getLastReplayedLocked()).intValue() + delta);
        }
        return emitted;
    }
}
