/*
 * Adapts a BottomEventBenefitFragment into a Boolean callback that forwards each value to
 * appAlarmSettingCallbackToWeb.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlin.jvm.internal.FunctionReferenceImpl

internal class AppAlarmSettingCallbackRef(
    receiver: Any?,
) : FunctionReferenceImpl(1, receiver, BottomEventBenefitFragment::class.java, "appAlarmSettingCallbackToWeb", "appAlarmSettingCallbackToWeb(Z)V", 0),
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // The cast fails at call time if the receiver given at construction is null or another
        // type.
        BottomEventBenefitFragment.appAlarmSettingCallbackToWeb(receiver as BottomEventBenefitFragment, p1)
    }
}
