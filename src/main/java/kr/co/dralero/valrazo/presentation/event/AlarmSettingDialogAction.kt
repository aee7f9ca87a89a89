/*
 * Exposes the fragment's app alarm setting dialog as a no-argument function, where invoke and
 * showAlarmSettingDialog behave identically.
 */
package kr.co.dralero.valrazo.presentation.event

class AlarmSettingDialogAction(
    private val fragment: BottomEventBenefitFragment,
) : () -> Unit {
    fun showAlarmSettingDialog() {
        fragment.showAppAlarmSettingDialog()
    }

    override fun invoke() {
        showAlarmSettingDialog()
    }
}
