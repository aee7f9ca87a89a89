/*
 * Adapts a BottomEventBenefitFragment into a Boolean callback that forwards each value to
 * appAlarmSettingEventBenefitCallbackToWeb.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlin.jvm.internal.FunctionReferenceImpl

internal class EventBenefitAlarmCallbackRef(
    receiver: Any?,
) : FunctionReferenceImpl(1, receiver, BottomEventBenefitFragment::class.java, "appAlarmSettingEventBenefitCallbackToWeb", "appAlarmSettingEventBenefitCallbackToWeb(Z)V", 0),
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // Fails at call time if the receiver passed at construction is null or not that fragment.
        BottomEventBenefitFragment.appAlarmSettingEventBenefitCallbackToWeb(receiver as BottomEventBenefitFragment, p1)
    }
}
