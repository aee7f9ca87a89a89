/*
 * Shows a fixed layout with an image, a title, an HTML message and an OK button that closes the
 * dialog. The builder holds the title and message, plus an optional image resource that defaults
 * to 0. create() copies these values into a new dialog, where onCreate binds them to the views.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import kr.co.dralero.valrazo.R

class SimpleMessageDialog(builder: SimpleMessageDialog.MessageDialogBuilder) : Dialog(builder.context) {

    private val message: String
    private val title: String
    private val imageResId: Int

    class MessageDialogBuilder(val context: Context, val title: String, val message: String) {

        var imageResId = 0
            private set

        fun setImageResId(imageResId: Int): MessageDialogBuilder {
            this.imageResId = imageResId
            return this
        }

        fun create(): SimpleMessageDialog {
            return SimpleMessageDialog(this)
        }
    }


    private fun onOkClicked(view: View) {
        dismiss()
    }

    init {
        title = builder.title
        message = builder.message
        imageResId = builder.imageResId
    }

    /**
     * The no-title feature is requested before super.onCreate and setContentView, as Android
     * requires.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // The image, title and description views are cast without null checks, so
        // popup_custom_layout must contain them. The OK button lookup uses a safe call and
        // tolerates its absence.
        setContentView(R.layout.popup_custom_layout)

        (findViewById<View>(R.id.ggom_img) as ImageView).setImageResource(imageResId)
        (findViewById<View>(R.id.popup_title) as TextView).text = title
        (findViewById<View>(R.id.popup_description) as TextView).text = Html.fromHtml(message)
        findViewById<View>(R.id.ok_btn)?.setOnClickListener { onOkClicked(it) }
    }
}
