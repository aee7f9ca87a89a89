/*
 * Adds a folder-creation area to the folder list dialog: an input row above the list and a
 * two-button row below it. Tapping the input row switches it from a label to a text field, clears
 * the field, focuses it, raises the keyboard and shows the buttons. The second button trims the
 * typed name and passes it to onFolderNamed if it is not blank; otherwise it shows a toast. The
 * first button returns to the label. Every show also returns to the label state. The
 * addingNewFolder flag keeps these state changes from running twice.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatEditText
import kr.co.dralero.valrazo.presentation.util.DimensionUtil as DimensionUtils
import kr.co.dralero.valrazo.presentation.util.StringUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.R

abstract class AddFolderDialog(context: Context) : ItemListDialog(context) {
    /**
     * True while the text field is showing. showInput checks it because setEditing(true) clears
     * the field, so a second tap would wipe a half-typed name.
     */
    private var addingNewFolder = false

    /**
     * Receives the line-stripped, trimmed, non-blank name. The input row stays in edit mode after
     * this call.
     */
    abstract fun onFolderNamed(name: String)

    /**
     * Built with the dialog. A click on the row, outside the text field, enters edit mode.
     */
    private val inputMethodContainer = FolderInputRow(context).apply {
        setOnClickListener { showInput() }
    }
    /**
     * Created on first use, which is setupContent or an earlier hideInput call.
     */
    val addFolderButtonContainer by lazy {
        ButtonRow(context)
    }

    override fun setupContent() {
        // The super call must come first because it assigns the lateinit body. Reading body before
        // that would throw.
        super.setupContent()
        body.let {
            // Index 0 puts the input row above the views the layout already holds in body. The
            // button row is appended last.
            it.addView(inputMethodContainer, 0)
            it.addView(addFolderButtonContainer)
        }
    }

    override fun show() {
        super.show()
        // This runs after super.show because the first show triggers onCreate and builds the
        // views. It leaves the typed text in place until the next showInput clears it.
        hideInput()
    }

    open fun showInput() {
        if (addingNewFolder) return
        addingNewFolder = true
        inputMethodContainer.setEditing(true)
        addFolderButtonContainer.visibility = View.VISIBLE
    }

    /**
     * Resets without checking the flag, so it is safe to call in any state.
     */
    fun hideInput() {
        addingNewFolder = false
        inputMethodContainer.setEditing(false)
        addFolderButtonContainer.visibility = View.GONE
    }

    /**
     * The name is passed through StringUtils.lineRemoved and then trimmed. A field of only spaces
     * becomes "" and falls to the toast branch.
     */
    private fun submitFolderName() {
        StringUtils.lineRemoved(inputMethodContainer.text).trim().let {
            if (it.isNotBlank()) {
                onFolderNamed(it)
            } else {
                ToastUtils.showToast(
                    context,
                    R.string.enter_folder_name
                )
            }
        }
    }

    /**
     * Inner so the button clicks can reach hideInput and submitFolderName.
     */
    inner class ButtonRow(context: Context) : LinearLayout(context) {

        init {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            setBackgroundResource(R.drawable.border_top_gray)
            // The 1dp top inset keeps the buttons' own backgrounds from covering the top border of
            // the row's background.
            setPadding(0, DimensionUtils.dpToPx(context, 1), 0, 0)

            addView(ActionButton(context).apply {
                text = "취소"
                setOnClickListener { hideInput() }
            })

            // A 1dp-wide, full-height divider between the two buttons.
            addView(FrameLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    DimensionUtils.dpToPx(context, 1),
                    LinearLayout.LayoutParams.MATCH_PARENT
                )

                setBackgroundColor(Color.parseColor("#eeeeee"))
            })

            addView(ActionButton(context).apply {
                text = "확인"
                setOnClickListener { submitFolderName() }

            })
        }

        inner class ActionButton(context: Context) : AppCompatTextView(context) {
            init {

                // Zero width with weight 1 lets the two buttons split the space left after the
                // divider equally.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )

                gravity = Gravity.CENTER

                setBackgroundResource(R.drawable.list_click_mint)

                setPadding(0, DimensionUtils.dpToPx(context, 10), 0, DimensionUtils.dpToPx(context, 10))
                textSize = 15f
            }
        }
    }

    /**
     * Holds an icon, a label and a text field. setEditing keeps exactly one of the label and the
     * field visible.
     */
    inner class FolderInputRow(context: Context) : LinearLayout(context) {

        private val addLabel: AddFolderLabel
        private val editText: FolderNameEditText

        init {
            editText = FolderNameEditText(context)
            addLabel = AddFolderLabel(context)

            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )

            setBackgroundResource(R.drawable.border_bottom_gray_ee)
            setPadding(
                DimensionUtils.dpToPx(context, 20),
                DimensionUtils.dpToPx(context, 15),
                DimensionUtils.dpToPx(context, 15),
                DimensionUtils.dpToPx(context, 15)
            )

            addView(
                ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    setImageResource(R.drawable.folder_icon_new_favorite_product_folder)
                })

            addView(addLabel)

            addView(editText)

            // Starts in the label state, so the text field stays hidden until showInput.
            setEditing(false)
        }

        /**
         * Entering edit mode clears the text, focuses the field and asks the input method to show
         * the keyboard. Leaving edit mode only swaps visibility.
         */
        fun setEditing(editing: Boolean) {
            if (editing) {
                addLabel.visibility = View.GONE
                editText.visibility = View.VISIBLE
                editText.setText("")
                editText.requestFocus()
                editText.setTextColor(Color.BLACK)
                val inputMethodManager =
                    editText.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.showSoftInput(editText, 1)
            } else {
                addLabel.visibility = View.VISIBLE
                editText.visibility = View.GONE
            }
        }

        /**
         * Read live from the field, so it reflects whatever is typed at the moment of submission.
         */
        val text get() = editText.text.toString()

        inner class FolderNameEditText(context: Context) : AppCompatEditText(context) {
            init {
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                setPadding(
                    DimensionUtils.dpToPx(context, 10),
                    0,
                    0,
                    0
                )
                setBackgroundColor(Color.TRANSPARENT)
                textSize = 15f
                maxLines = 1
                setLines(1)
                // A single-line text class, together with maxLines and setLines, keeps the name on
                // one line.
                inputType = InputType.TYPE_CLASS_TEXT
                hint = context.getString(R.string.enter_folder_name)
                includeFontPadding = false
                isCursorVisible = true
                // Caps the name at 20 characters, so longer typed or pasted text is truncated.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            }
        }

        /**
         * Uses the same weight and padding as the text field, so swapping the two does not shift
         * the row.
         */
        inner class AddFolderLabel(context: Context) : AppCompatTextView(context) {
            init {
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }

                setPadding(DimensionUtils.dpToPx(context, 10), 0, 0, 0)
                includeFontPadding = false
                textSize = 15f
                text = "새폴더 추가"
            }
        }
    }
}
