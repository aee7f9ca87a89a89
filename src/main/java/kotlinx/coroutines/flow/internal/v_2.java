/*
 * Adapts a SendChannel to the FlowCollector interface, so each value emitted to this collector is
 * sent into the channel held in b.
 */
package kotlinx.coroutines.flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class v_2 implements FlowCollector {
    public final SendChannel b;

    public v_2(SendChannel sendChannel) {
        this.b = sendChannel;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object objSend = this.b.send(value, continuation);
        // If send suspends, the suspension marker is passed back so the caller suspends too;
        // otherwise the send finished and Unit is returned.
        if (objSend == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return objSend;
        }
        return Unit.INSTANCE;
    }
}
