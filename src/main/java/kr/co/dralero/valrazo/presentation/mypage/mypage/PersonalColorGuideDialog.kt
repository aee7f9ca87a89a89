/*
 * Shows the personal-colour guide as an AlertDialog whose message starts empty and is filled in
 * once the view model delivers the skin-tone guides.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import kr.co.dralero.valrazo.R

/** The personal-colour guide: the guide's skin tones (makeup/pigment-images/skin-tones) with their descriptions. */
class PersonalColorGuideDialog : DialogFragment() {

    /**
     * Scoped to the host activity, so the dialog shares that activity's MyPageViewModel instance.
     */
    private val viewModel: MyPageViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.mp81_personal_color_guide)
            .setMessage("")
            .setPositiveButton(R.string.mp81_confirm, null)
            .create()
        // The guides' descriptions, one per line, replace the message each time the LiveData
        // emits.
        viewModel.skinToneGuides.observe(this) { guides -> dialog.setMessage(guides.joinToString("\n") { it.description }) }
        viewModel.fetchSkinToneGuides()
        return dialog
    }

    companion object {
        fun newInstance() = PersonalColorGuideDialog()
    }
}
