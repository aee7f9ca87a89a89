/*
 * Stateless static helpers that gate review actions by comparing the current user's id with
 * another id, turn `Resource<Boolean>` results of delete, scrap and subscribe calls into toasts,
 * dialogs and callback calls, and build the review popups and menus. Each check shows a toast and
 * returns false when it fails, so callers can write `if (!check(...)) return`. Each result handler
 * does nothing when the `Resource` is null, and only the delete handler reports a failure.
 * `ReviewActions`' default methods forward to these helpers.
 */
package kr.co.dralero.valrazo.presentation.common.custom

import android.app.Activity
import android.content.Context
import resource.Resource
import resource.onFailure
import resource.onSuccess
import kr.co.dralero.valrazo.presentation.common.popup.MultiSelectPopup
import kr.co.dralero.valrazo.presentation.common.popup.SimpleMessageDialog
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import listener.DialogClickListener
import kr.co.dralero.valrazo.R

object ReviewActionHelper {
    @JvmStatic
    fun checkWriterMatches(context: Context, userId: String, reviewUserId: String): Boolean {
        // The ids are compared as whole strings, so any difference, even in case or trailing
        // space, counts as a mismatch and shows the toast.
        return if (userId != reviewUserId) {
            ToastUtils.show(context, R.string.review_writer_mismatched)
            false
        } else true
    }

    @JvmStatic
    fun checkReplyWriter(context: Context, userId: String, reviewUserId: String): Boolean {
        // Same test and same toast text as the review writer check, applied to replies.
        return if (userId != reviewUserId) {
            ToastUtils.show(context, R.string.review_writer_mismatched)
            false
        } else true
    }

    @JvmStatic
    fun checkCanLikeReview(context: Context, userId: String, reviewUserId: String): Boolean {
        // This is the reverse of the writer check: equal ids mean the user would like their own
        // review, so the call is refused.
        return if (userId == reviewUserId) {
            ToastUtils.show(context, R.string.review_like_fail)
            false
        } else true
    }


    @JvmStatic
    fun checkCanReportReview(context: Context, userId: String, reviewUserId: String): Boolean {
        // Equal ids refuse the report, and the toast uses the same string resource as the like
        // check.
        return if (userId == reviewUserId) {
            ToastUtils.show(context, R.string.review_like_fail)
            false
        } else true
    }


    @JvmStatic
    fun checkCanFollowUser(context: Context, userId: String, otherUserId: String): Boolean {
        // Equal ids mean following oneself, which is refused with the like check's toast text.
        return if (userId == otherUserId) {
            ToastUtils.show(context, R.string.review_like_fail)
            false
        } else true
    }

    @JvmStatic
    fun deleteReview(
        context: Context,
        result: Resource<Boolean>?,
        callback: ReviewActions.SimpleCallback,
    ) {
        // Only a `true` success opens the dialog, while `false` shows nothing; `onConfirm` runs
        // when the user taps OK, not when the result arrives.
        result?.onSuccess { success: Boolean ->
            if (success) {
                DialogBuilder(context)
                    .setPositiveButton(android.R.string.ok) { _, _, _ -> callback.onConfirm() }
                    .setMessage(R.string.review_delete_success)
                    .show()
            }
        }?.onFailure {
            // A failed result shows a data-receive toast, and the callback is not called.
            KeyboardUtils.showToast(context, R.string.data_receive_fail)
        }
    }

    @JvmStatic
    fun observeResult(
        result: Resource<Boolean>?,
        callback: ReviewActions.BooleanCallback,
    ) {
        // The success value goes to the callback unchanged; a failure or a null result calls
        // nothing.
        result?.onSuccess { callback.onResult(it) }?.onFailure { }
    }

    @JvmStatic
    fun scrapReview(
        context: Context,
        result: Resource<Boolean>?,
        callback: ReviewActions.BooleanCallback,
    ) {
        // The Boolean picks the toast text (`true` shows `review_scrap_on`, `false` shows
        // `review_scrap_off`), and the same value then reaches the callback, so the toast appears
        // before the caller reacts; a failure is silent.
        result
            ?.onSuccess { success ->
                ToastUtils.show(
                    context,
                    if (success) R.string.review_scrap_on else R.string.review_scrap_off
                )
                callback.onResult(success)
            }
            ?.onFailure { }
    }

    @JvmStatic
    fun subscribeUser(
        context: Context,
        result: Resource<Boolean>?,
        callback: ReviewActions.BooleanCallback,
    ) {
        // Same pattern as `scrapReview`, with the subscribe on/off strings; a failure shows
        // nothing.
        result
            ?.onSuccess { success ->
                ToastUtils.show(
                    context,
                    if (success) R.string.user_subscribe_on else R.string.user_subscribe_off
                )
                callback.onResult(success)
            }
            ?.onFailure { }
    }

    @JvmStatic
    fun showCheckingPopup(context: Context, title: String) {
        // The heading comes from resources, and the caller's title is passed to the builder after
        // it.
        val popupTitle = context.getString(R.string.checking_review_popup_title)
        SimpleMessageDialog.MessageDialogBuilder(context, popupTitle, title)
            .setImageResId(R.drawable.review_checking_popup_img)
            .create()
            .show()
    }

    @JvmStatic
    fun showGgomPopup(context: Context, title: String) {
        val popupTitle = context.getString(R.string.ggom_popup_title)
        // Built the same way as the checking popup, with its own heading string and image.
        SimpleMessageDialog.MessageDialogBuilder(context, popupTitle, title)
            .setImageResId(R.drawable.ggom_popup_img)
            .create()
            .show()
    }

    @JvmStatic
    fun showDeleteDialog(context: Context, listener: DialogClickListener) {
        // Yes hands the click to the caller's listener, and No has no listener, so it only closes
        // the dialog; `show()` inside `apply` displays the dialog at once.
        AlertDialogBuilder(context)
            .apply {
                setMessage(R.string.review_delete_question)
                setPositiveButton(R.string.valrazo_yes, listener)
                setNegativeButton(R.string.valrazo_no, null)
                show()
            }
    }

    @JvmStatic
    fun showReviewMenu(
        activity: Activity, userId: String, reviewUserId: String,
        callback: ReviewActions.EditDeleteCallback,
    ) {
        // Only the review's writer gets the menu; for anyone else nothing happens and no toast is
        // shown.
        if (reviewUserId == userId) {
            createReviewMenuPopup(activity, callback)
                .showAtCenter()
        }
    }

    fun createReviewMenuPopup(
        activity: Activity,
        callback: ReviewActions.EditDeleteCallback,
    ): MultiSelectPopup {
        return MultiSelectPopup(activity)
            .apply {
                // The labels are hard-coded, and their order must match the `when` below: position
                // 0 calls `onEdit` and position 1 calls `onDelete`.
                setItems(ArrayList<String>().apply {
                    add("수정하기")
                    add("삭제하기")
                })
                setOnItemSelectedListener { popup, position: Int ->
                    popup.dismiss()
                    when (position) {
                        0 -> {
                            callback.onEdit()
                        }

                        1 -> {
                            callback.onDelete()
                        }
                    }
                }
            }
    }
}
