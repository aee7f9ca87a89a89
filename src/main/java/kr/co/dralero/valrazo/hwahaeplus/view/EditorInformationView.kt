/*
 * A vertical LinearLayout that inflates its editor header layout into itself and keeps the four
 * child views. setEditor fills the name, the description, the subscriber count and the subscribe
 * button label from an Editor. The host decides whether the button shows and handles its clicks.
 */
package kr.co.dralero.valrazo.hwahaeplus.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor

/** The editor's header on the editor page: name, description, subscribers and the subscribe toggle. */
class EditorInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val name: TextView
    private val description: TextView
    private val subscribers: TextView
    private val subscribe: Button

    init {
        orientation = VERTICAL
        // With attachToRoot true, the layout's views become children of this view, so the lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_editor_information, this, true)
        name = findViewById<TextView>(R.id.editor_name)!!
        description = findViewById<TextView>(R.id.editor_description)!!
        subscribers = findViewById<TextView>(R.id.editor_subscribers)!!
        subscribe = findViewById<Button>(R.id.editor_subscribe)!!
    }

    fun setEditor(editor: Editor) {
        name.text = editor.name
        description.text = editor.description
        subscribers.text = context.getString(R.string.editor_subscriber_count, editor.subscriberCount)
        // The label follows isSubscribed only when setEditor is called again. A click does not
        // change it here.
        subscribe.setText(if (editor.isSubscribed) R.string.editor_subscribed else R.string.editor_subscribe)
    }

    /** A fixed editor can't be subscribed to: no toggle. */
    fun setSubscribable(subscribable: Boolean) {
        subscribe.visibility = if (subscribable) View.VISIBLE else View.GONE
    }

    fun setOnSubscribeClick(onClick: (View) -> Unit) {
        subscribe.setOnClickListener(onClick)
    }
}
