package kotlinx.coroutines.flow.internal;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.c0_2;
import kotlinx.coroutines.flow.m0_2;

public final class x_2 extends c0_2 implements m0_2 {
    public x_2(int initialValue) {
        super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        a(initialValue);
    }

    @Override
    public Integer getValue() {
        Integer value;
        synchronized (this) {
            // Locking matches a0, so a read never lands between an update's read and its write.
            value = ((Number) M()).intValue();
        }
        return value;
    }

    // Emits the last replayed value increased by delta.
    public final boolean a0(int delta) {
        boolean emitted;
        // Reading and writing under one lock keeps concurrent calls from losing an increment.
        synchronized (this) {
            // For example, 5 with delta -2 emits 3. Int addition wraps, so MAX_VALUE plus 1 gives
            // MIN_VALUE.
            emitted = a(((Number) M()).intValue() + delta);
        }
        return emitted;
    }
}
