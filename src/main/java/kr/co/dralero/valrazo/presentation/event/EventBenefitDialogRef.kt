/*
 * Adapts a BottomEventBenefitFragment into a no-argument callback that calls
 * showAppAlarmForEventBenefitSettingDialog on it.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlin.jvm.internal.FunctionReferenceImpl

internal class EventBenefitDialogRef(
    receiver: Any?,
) : FunctionReferenceImpl(0, receiver, BottomEventBenefitFragment::class.java, "showAppAlarmForEventBenefitSettingDialog", "showAppAlarmForEventBenefitSettingDialog()V", 0),
    Function0<Unit> {
    override fun invoke() {
        // The receiver cast fails if it is null or another type.
        BottomEventBenefitFragment.showAppAlarmForEventBenefitSettingDialog(receiver as BottomEventBenefitFragment)
    }
}
