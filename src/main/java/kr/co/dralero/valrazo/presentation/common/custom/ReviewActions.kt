/*
 * Lets a screen gain review checks, result handling and popups just by implementing the interface,
 * since every default method forwards unchanged to `ReviewActionHelper`. An implementor may
 * override single methods without affecting others. The nested callbacks carry outcomes back to
 * the caller.
 */
package kr.co.dralero.valrazo.presentation.common.custom

import android.app.Activity
import android.content.Context
import resource.Resource
import listener.DialogClickListener

interface ReviewActions {
    // Shows an error message and returns false when the user is not the review's writer
    fun checkReviewWriter(context: Context, userId: String, reviewUserId: String): Boolean {
        return ReviewActionHelper.checkWriterMatches(context, userId, reviewUserId)
    }

    // Shows an error message and returns false when the user is not the review's writer
    fun checkReplyWriter(context: Context, userId: String, reviewUserId: String): Boolean {
        return ReviewActionHelper.checkReplyWriter(context, userId, reviewUserId)
    }

    /**
     * Returns false with a toast when the user wrote the review, because liking one's own review
     * is refused.
     */
    fun checkCanLikeReview(context: Context, userId: String, reviewUserId: String): Boolean {
        return ReviewActionHelper.checkCanLikeReview(context, userId, reviewUserId)
    }

    /**
     * Refuses reporting one's own review in the same way.
     */
    fun checkCanReportReview(context: Context, userId: String, reviewUserId: String): Boolean {
        return ReviewActionHelper.checkCanReportReview(context, userId, reviewUserId)
    }

    /**
     * Refuses following oneself when the two ids are equal.
     */
    fun checkCanFollowUser(context: Context, userId: String, otherUserId: String): Boolean {
        return ReviewActionHelper.checkCanFollowUser(context, userId, otherUserId)
    }

    /**
     * `onConfirm` is called only after a `true` result and an OK tap on the success dialog.
     */
    fun deleteReview(context: Context, result: Resource<Boolean>?, callback: SimpleCallback) {
        ReviewActionHelper.deleteReview(context, result, callback)
    }

    /**
     * Passes only successful values on, without any toast.
     */
    fun observeResult(result: Resource<Boolean>?, callback: BooleanCallback) {
        ReviewActionHelper.observeResult(result, callback)
    }

    fun scrapReview(context: Context, result: Resource<Boolean>?, callback: BooleanCallback) {
        ReviewActionHelper.scrapReview(context, result, callback)
    }

    fun subscribeUser(context: Context, result: Resource<Boolean>?, callback: BooleanCallback) {
        ReviewActionHelper.subscribeUser(context, result, callback)
    }

    fun showCheckingPopup(context: Context, title: String) {
        ReviewActionHelper.showCheckingPopup(context, title)
    }

    fun showGgomPopup(context: Context, title: String) {
        ReviewActionHelper.showGgomPopup(context, title)
    }

    fun showDeleteDialog(context: Context, listener: DialogClickListener) {
        ReviewActionHelper.showDeleteDialog(context, listener)
    }

    /**
     * The menu appears only when both ids match.
     */
    fun showReviewMenu(
        activity: Activity, userId: String, reviewUserId: String,
        callback: EditDeleteCallback,
    ) {
        ReviewActionHelper.showReviewMenu(activity, userId, reviewUserId, callback)
    }

    /**
     * Invoked from the OK button of the delete-success dialog.
     */
    interface SimpleCallback {
        fun onConfirm()
    }

    /**
     * Receives the Boolean carried by a successful `Resource`.
     */
    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    /**
     * `onEdit` answers menu position 0 and `onDelete` position 1.
     */
    interface EditDeleteCallback {
        fun onEdit()
        fun onDelete()
    }
}
