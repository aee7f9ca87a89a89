package kr.co.dralero.valrazo.presentation.common.custom

import accuseui.AccuseOptionItem
import android.app.Activity
import android.content.Context
import android.view.View
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.popup.ListPopup
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import listener.DialogClickListener
import resource.Resource

/**
 * The report steps of the review lists: the reasons arrive ([setLoginGuard]), the user picks one in a list popup
 * ([showListPopup]), confirms it ([showAccuseConfirmDialog]) and sees the result ([handleAccuseResult]).
 */
interface CustomSelector {

    /** With the reasons loaded, [callback] gets their names for [targetId]; a failed load says so. */
    fun setLoginGuard(context: Context, result: Resource<List<AccuseOptionItem>>, targetId: Int, callback: LoginGuardCallback) {
        if (result.isSuccess) {
            callback.onSuccess(targetId, result.data.orEmpty().map { it.name })
        } else {
            ToastUtils.show(context, R.string.data_receive_fail)
        }
    }

    fun showListPopup(activity: Activity, items: List<String>, onSelected: (ListPopup, View?, Int) -> Unit) {
        ListPopup(activity).apply {
            setItems(items)
            onItemSelectedListener = onSelected
            showAtCenter()
        }
    }

    fun showAccuseConfirmDialog(context: Context, listener: DialogClickListener) {
        DialogBuilder(context)
            .setMessage(R.string.review_accuse_question)
            .setPositiveButton(R.string.valrazo_yes, listener)
            .setNegativeButton(R.string.valrazo_no, null)
            .show()
    }

    /** Closes the reason list; a report taken says so, a refused one (e.g. reported twice) too. */
    fun handleAccuseResult(context: Context, result: Resource<Boolean>, popup: ListPopup) {
        popup.dismiss()
        ToastUtils.show(context, if (result.isSuccess) R.string.review_accuse_done else R.string.review_accuse_fail)
    }

    interface LoginGuardCallback {
        fun onSuccess(targetId: Int, items: List<String>)
    }
}
