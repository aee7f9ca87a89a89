/*
 * Shows a dimmed popup with the current version name and a store button whose click opens the
 * store through KeyboardUtils.openStore. The init block starts with the button hidden and the
 * updated label shown, so a caller must call setButtonsVisible(true) to offer the store button.
 * showFullWidth reads the decor view's width, so it only gives a useful size after that view has
 * been laid out.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.AppVersionPopupBinding
import kr.co.dralero.valrazo.presentation.util.DimmedPopupWindow
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.R

class AppVersionPopup(private val activity: Activity, private val currentVersionName: String) : DimmedPopupWindow(activity) {

    private val binding by lazy { AppVersionPopupBinding.inflate(LayoutInflater.from(activity), null, false) }

    init {
        contentView = binding.root
        binding.storeButton.text = activity.getString(R.string.version_state_old)
        binding.versionText.text = currentVersionName

        binding.storeButton.setOnClickListener(this::onStoreButtonClick)

        setButtonsVisible(false)
        isOutsideTouchable = true
        // A transparent background drawable, set together with isOutsideTouchable, lets a touch
        // outside the popup dismiss it.
        setBackgroundDrawable(ColorDrawable(0))
        isFocusable = true
    }

    private fun onStoreButtonClick(v: View?) {
        KeyboardUtils.openStore(activity)
    }

    fun showFullWidth() {
        val mainView = activity.window.decorView
        // With a 1080 px decor view, this gives 864 px.
        width = (mainView.width * 0.8).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        showAtLocation(mainView, Gravity.CENTER, 0, 0)
    }

    fun setButtonsVisible(visible: Boolean) {
        if (visible) {
            binding.storeButton.visibility = View.VISIBLE
            binding.updatedLabel.visibility = View.GONE
        } else {
            binding.storeButton.visibility = View.GONE
            binding.updatedLabel.visibility = View.VISIBLE
        }
    }

}
