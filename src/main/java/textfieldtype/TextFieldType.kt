package textfieldtype

import textfieldmodel.HelpTextState
import textfieldmodel.LabelState
import textfieldmodel.TextFieldState2

/** The text field's label, help text, trailing content and mode as the brand-input dialog names them (textfieldmodel's). */
sealed class HdsTextFieldLabel(val model: LabelState) {
    class Text(text: String) : HdsTextFieldLabel(LabelState.Text(text))
}

sealed class HdsTextFieldHelpMessage(val model: HelpTextState) {
    class Text(text: String) : HdsTextFieldHelpMessage(HelpTextState.Text(text))
}

sealed class HdsTextFieldTrailing {
    data object None : HdsTextFieldTrailing()
}

enum class HdsTextFieldMode(val model: TextFieldState2) { Enabled(TextFieldState2.Enabled) }
