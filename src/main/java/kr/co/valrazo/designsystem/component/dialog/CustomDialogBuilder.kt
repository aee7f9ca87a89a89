/*
 * Gathers texts and click, dismiss and key listeners through chained setters, then turns them into
 * an AlertDialog whose only view is a DialogContentView. create2 reads every field once, so
 * setters called after it have no effect on that dialog. The content view's click lambdas capture
 * this builder and read the dialog field when clicked, which create2 fills in right after building
 * the dialog. The wrapping FrameLayout carries the activity's view-tree lifecycle and saved-state
 * owners into the dialog's own window.
 */
package kr.co.valrazo.designsystem.component.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

class CustomDialogBuilder(private val activity: Activity) {
    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var confirmText: CharSequence? = null
    private var confirmListener: DialogInterface.OnClickListener? = null
    private var cancelText: CharSequence? = null
    private var cancelListener: DialogInterface.OnClickListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var onKeyListener: DialogInterface.OnKeyListener? = null
    /**
     * Defaults to false and is only read by buildDialog, where it goes to
     * AlertDialog.Builder.setCancelable.
     */
    private var cancelable: Boolean = false

    /**
     * Set by create2 and handed to the listeners. It stays null until create2 returns the dialog.
     */
    private var dialog: AlertDialog? = null

    /**
     * Fallback key handling that runs only when the caller's key listener is absent or returns
     * false.
     */
    private fun onKey(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // Only the key code is checked, not the action, so both the down and up events of one back
        // press reach dismiss. This happens even when cancelable is false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
        }
        // Returning false leaves the event unconsumed, so the dialog still runs its default key
        // handling after this.
        return false
    }

    fun create2(): AlertDialog {
        // The dialog's window has its own view tree, so these owners are looked up on the
        // activity's decor view. Either may be null if the activity never set them, and that null
        // is passed on as is.
        val lifecycleOwner = activity.window.decorView.findViewTreeLifecycleOwner()
        val savedStateRegistryOwner = activity.window.decorView.findViewTreeSavedStateRegistryOwner()

        val layout = buildContentView().let { contentView ->
            createLayout(
                lifecycleOwner = lifecycleOwner,
                savedStateRegistryOwner = savedStateRegistryOwner,
                contentView = contentView,
            )
        }

        // apply returns the same dialog after storing it, so the caller and the click lambdas
        // share one instance.
        return buildDialog(layout).apply {
            dialog = this
            // Clears the default window background so only the content view's own drawing shows.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    fun setOnKeyListener(listener: DialogInterface.OnKeyListener?): CustomDialogBuilder {
        onKeyListener = listener
        return this
    }

    fun setCancelable(cancelable: Boolean): CustomDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setConfirmButton(
        text: CharSequence?,
        listener: DialogInterface.OnClickListener,
    ): CustomDialogBuilder {
        confirmText = text
        confirmListener = listener
        return this
    }

    fun setCancelButton(
        text: CharSequence?,
        listener: DialogInterface.OnClickListener,
    ): CustomDialogBuilder {
        cancelText = text
        cancelListener = listener
        return this
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): CustomDialogBuilder {
        dismissListener = listener
        return this
    }

    fun setTitle(resId: Int): CustomDialogBuilder {
        title = activity.getText(resId)
        return this
    }

    fun setTitle(title: CharSequence?): CustomDialogBuilder {
        this.title = title
        return this
    }

    fun setContent(resId: Int): CustomDialogBuilder {
        content = activity.getText(resId)
        return this
    }

    fun setContent(content: CharSequence?): CustomDialogBuilder {
        this.content = content
        return this
    }

    // Dialog를 만들어서 Return
    private fun buildDialog(
        layout: FrameLayout,
    ): AlertDialog {
        return AlertDialog.Builder(activity)
            .setView(layout)
            .setCancelable(cancelable)
            .setOnKeyListener { di, i, event -> onKeyListener?.onKey(di, i, event) == true || onKey(di, i, event) }
            .create()
    }

    /**
     * dismissListener is never registered on the AlertDialog itself. It only runs through the
     * content view's onDismiss callback, not when the dialog is closed some other way.
     */
    private fun buildContentView(): DialogContentView {
        return DialogContentView(
            context = activity,
            title = title?.toString(),
            content = content?.toString() ?: "",
            confirmText = confirmText?.toString() ?: "",
            onConfirmClick = { confirmListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE) },
            cancelText = cancelText?.toString(),
            onCancelClick = { cancelListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) },
            onDismiss = {
                dismissListener?.onDismiss(dialog)
                dialog?.dismiss()
            },
        )
    }

    private fun createLayout(
        lifecycleOwner: LifecycleOwner?,
        savedStateRegistryOwner: SavedStateRegistryOwner?,
        contentView: DialogContentView,
    ): FrameLayout {
        return FrameLayout(activity).apply {
            // ViewTreeOwner 처리
            id = android.R.id.content
            // Copies the activity's owners onto the layout so views inside the dialog window can
            // find them.
            setViewTreeLifecycleOwner(lifecycleOwner)
            setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner)
            addView(contentView)
        }
    }
}
