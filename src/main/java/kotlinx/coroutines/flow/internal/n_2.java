/*
 * Rethrows the given AbortFlowException unless its owner is the very same FlowCollector instance,
 * compared by reference.
 */
package kotlinx.coroutines.flow.internal;

import kotlinx.coroutines.flow.FlowCollector;

public abstract class n_2 {
    public static final void checkOwnership(AbortFlowException abortFlowException, FlowCollector flowCollector) {
        if (abortFlowException.owner != flowCollector) {
            throw abortFlowException;
        }
    }
}
