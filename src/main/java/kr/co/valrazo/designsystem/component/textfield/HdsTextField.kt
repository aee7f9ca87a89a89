package kr.co.valrazo.designsystem.component.textfield

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import textfieldmodel.CharacterCount
import textfieldtype.HdsTextFieldHelpMessage
import textfieldtype.HdsTextFieldLabel
import textfieldtype.HdsTextFieldMode
import textfieldtype.HdsTextFieldTrailing

/** The text field (HDSTextField) in the brand-input dialog's terms; [trailing] None only. */
@Composable
fun HdsTextField(
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    label: HdsTextFieldLabel,
    requirement: Boolean,
    helpMessage: HdsTextFieldHelpMessage,
    trailing: HdsTextFieldTrailing,
    mode: HdsTextFieldMode,
    placeholder: String,
    modifier: Modifier = Modifier,
) = HDSTextField(textFieldValue, onValueChange, label.model, requirement, helpMessage.model, CharacterCount.None, mode.model, modifier, placeholder)
