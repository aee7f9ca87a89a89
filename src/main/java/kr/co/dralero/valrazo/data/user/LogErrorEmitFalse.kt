/*
 * Logs a caught error through AppLogger and then emits false, so a Boolean flow reports failure as
 * a value rather than as the exception.
 */
package kr.co.dralero.valrazo.data.user

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

object LogErrorEmitFalse {

    suspend operator fun <T> FlowCollector<Boolean>.invoke(e: T) {
        AppLogger.e(e as Throwable)
        emit(false)
    }

}
