/*
 * Shows a centered popup of push-notification switches, one per PushType, and reports each change
 * through changeListener. The constructor inflates the layout, maps each type to its switch and
 * attaches the listeners. bindSubscription then loads a PushSubscription into the switches through
 * setToggleChecked, sizes the window and shows it, so it must be called to display the popup. The
 * close icon or a touch outside the window dismisses it.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import kr.co.dralero.valrazo.presentation.util.DimmedPopupWindow
import rg.PushSubscription
import kr.co.dralero.valrazo.R
import push.PushType

class PushSettingPopup(
    val activity: Activity,
    val changeListener: (type: PushType, subscribed: Boolean) -> Unit
) : DimmedPopupWindow(activity) {

    /**
     * Inflated once with no parent; every switch lookup below and the content view use this same
     * view.
     */
    val popupView: View = View.inflate(activity, R.layout.popup_push_setting, null)

    /**
     * Eleven entries, one per type; each !! throws during construction if the layout lacks that
     * id, and setToggleChecked and bindSubscription reach the switches only through this map.
     */
    val toggles = mapOf<PushType, CompoundButton>(
        PushType.PRODUCT_REQUEST to popupView.findViewById<CompoundButton>(R.id.btn_productrequest_push_setting_popup)!!,
        PushType.COMMENT to popupView.findViewById<CompoundButton>(R.id.btn_comment_push_setting_popup)!!,
        PushType.VALRAZO_PLUS to popupView.findViewById<CompoundButton>(R.id.btn_hwahaeplus_push_setting_popup)!!,
        PushType.VALRAZO_EVENT to popupView.findViewById<CompoundButton>(R.id.btn_valrazo_event_push_setting_popup)!!,
        PushType.WEATHER_CHECK to popupView.findViewById<CompoundButton>(R.id.btn_weather_check_push_setting_popup)!!,
        PushType.REVIEW to popupView.findViewById<CompoundButton>(R.id.btn_review_push_setting_popup)!!,
        PushType.PRODUCT_RECOMMENDATION to popupView.findViewById<CompoundButton>(R.id.btn_productrecommendation_push_setting_popup)!!,
        PushType.GOODS_QNA_RESPONSE to popupView.findViewById<CompoundButton>(R.id.btn_goodsqnaresponse_push_setting_popup)!!,
        PushType.GOODS_REVIEW to popupView.findViewById<CompoundButton>(R.id.btn_goodsreview_push_setting_popup)!!,
        PushType.SHOPPING to popupView.findViewById<CompoundButton>(R.id.btn_shopping_push_setting_popup)!!,
        PushType.ATTENDANCE to popupView.findViewById<CompoundButton>(R.id.btn_attendance_push_setting_popup)!!
    )

    init {
        popupView.findViewById<View>(R.id.iv_close)!!
            .setOnClickListener { onCloseClicked(it) }

        // User taps go to onToggleChanged together with the map key, so the callback receives the
        // PushType rather than the view.
        toggles.forEach {
            with(it.value) {
                setOnCheckedChangeListener {
                    buttonView, isChecked ->
                    onToggleChanged(it.key, buttonView, isChecked)
                }
            }
        }

        setContentView(popupView)

        // Lets a touch outside the window close it; ColorDrawable(0) gives a fully transparent
        // background.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        isFocusable = true
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onToggleChanged(key: PushType, buttonView: CompoundButton, isChecked: Boolean) {
        changeListener(key, isChecked)
    }

    /**
     * Replaces onToggleChanged on any switch set through setToggleChecked; later user taps on that
     * switch reach changeListener through here in the same way.
     */
    private fun onToggleRestored(key: PushType, buttonView: CompoundButton, isChecked: Boolean) {
        changeListener(key, isChecked)
    }

    /**
     * A type with no entry in toggles is ignored by the safe call.
     */
    fun setToggleChecked(type: PushType, isChecked: Boolean) {
        toggles[type]?.apply {
            // Detach the listener so restoring the state does not notify changeListener
            setOnCheckedChangeListener(null)
            setChecked(isChecked)
            // Reattached after setChecked so later user taps are reported again.
            setOnCheckedChangeListener { buttonView, isChecked ->
                onToggleRestored(type, buttonView, isChecked)
            }
        }
    }

    /**
     * The switches are filled before the window is shown, each through setToggleChecked, so
     * loading the stored state fires no callback.
     */
    fun bindSubscription(subscription: PushSubscription) {
        with(subscription) {
            setToggleChecked(PushType.PRODUCT_REQUEST, productRequest)
            setToggleChecked(PushType.COMMENT, comment)
            setToggleChecked(PushType.VALRAZO_PLUS, valrazoPlus)
            setToggleChecked(PushType.VALRAZO_EVENT, valrazoEvent)
            setToggleChecked(PushType.WEATHER_CHECK, weatherCheck)
            setToggleChecked(PushType.REVIEW, review)
            setToggleChecked(PushType.PRODUCT_RECOMMENDATION, productRecommendation)
            setToggleChecked(PushType.GOODS_QNA_RESPONSE, goodsQnaResponse)
            setToggleChecked(PushType.GOODS_REVIEW, goodsReview)
            setToggleChecked(PushType.SHOPPING, shopping)
            setToggleChecked(PushType.ATTENDANCE, attendance)
        }

        val view = activity.window.decorView
        val displayFrame = Rect()
        view.getWindowVisibleDisplayFrame(displayFrame)
        // Width is 80% of the decor view, for example 1080 px gives 864 px; the height wraps the
        // content.
        val popupWidth = (view.width * 0.8).toInt()
        width = popupWidth
        height = WindowManager.LayoutParams.WRAP_CONTENT

        // Centered on the activity window with no offset.
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }
}
