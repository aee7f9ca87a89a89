package textfieldmodel

import androidx.compose.ui.graphics.Color
import icon.IconPainterSource

/** States of the text field (HDSTextField): two error states, typing or not. */
enum class TextFieldState2 { Enabled, Focused, Typing, Filled, TypingError, FilledError, Disabled }

/** States of the password field: one error state. */
enum class TextFieldState { Enabled, Focused, Typing, Filled, Error, Disabled }

/** States of the text area. */
enum class TextAreaState { Enabled, Focused, Typing, Filled, Error, Disabled }

/** Label above a text field: none, or a standard label with its text. */
sealed class LabelState {
    data object None : LabelState()
    open class StandardLabelState(val label: String) : LabelState()
    class Label(label: String) : StandardLabelState(label)
    class Text(label: String) : StandardLabelState(label)
}

/** Help text under a text field. */
sealed class HelpTextState {
    data object None : HelpTextState()
    open class Enabled(val helpText: String) : HelpTextState()
    class Text(helpText: String) : Enabled(helpText)
}

/** "current/max" character count under a text field. */
sealed class CharacterCount {
    data object None : CharacterCount()
    open class Enabled(val currentText: String, val maxText: String) : CharacterCount()
    class Count(current: Int, max: Int) : Enabled(current.toString(), max.toString())
    class Visible(current: Int, max: Int) : Enabled(current.toString(), max.toString())
}

/** Colour state of a text field's label. */
enum class TextFieldLabelState { Enabled, Disabled }

/** Label above a text area: none, or one with its text ([icon] is the label's leading content). */
sealed class TextAreaType {
    data object None : TextAreaType()
    open class WithIcon(val icon: String) : TextAreaType()
    class Text(text: String) : WithIcon(text)
}

/** Help text under a text area. */
sealed class HelpText {
    data object None : HelpText()
    open class Label(val text: String) : HelpText()
    class Text(text: String) : Label(text)
}

/** Character count under a text area. */
sealed class TextCount {
    data object None : TextCount()
    class Count(currentCount: Int, maxLength: Int) : TextCount() {
        val count: String = currentCount.toString()
        val maxCount: String = maxLength.toString()
    }
}

/** Colour state of an input label. */
enum class TextLabelState { Enabled, Disabled }

/** An input label with or without a leading icon. */
sealed class TextLabelType {
    data object None : TextLabelType()
    class Icon(val iconPainterSource: IconPainterSource, val iconTintColor: Color? = null) : TextLabelType()
}

/** Text style of an input label. */
enum class TextLabelStyle { Default }

/** States of the dropdown field. */
enum class FieldState { ENABLED, FOCUSED, SELECTED, ERROR, DISABLED }

/** Title above a dropdown. */
sealed class TitleType {
    data object None : TitleType()
    open class Labeled(private val label: String) : TitleType() {
        fun text(): String = label
    }
    class Text(label: String) : Labeled(label)
}

/** Help text under a dropdown. */
sealed class HelpTextType {
    data object None : HelpTextType()
    open class Described(private val description: String) : HelpTextType() {
        fun text(): String = description
    }
    class Text(description: String) : Described(description)
}
