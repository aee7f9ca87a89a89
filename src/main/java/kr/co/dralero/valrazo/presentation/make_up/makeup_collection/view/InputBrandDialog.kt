/*
 * Shows a brand-entry popup over a dimmed backdrop only while the view model's
 * isShowInputBrandDialog LiveData holds true. The popup has a text field, a cancel button and a
 * confirm button. The text is kept in local Compose state, and the confirm button's enabled state
 * is derived from it. Both buttons call onDismiss, and clicks and the backdrop impression are
 * logged through EventTracker. The confirm button also shows a snackbar that is composed outside
 * the visibility check, so it can still appear after the popup has gone.
 */
package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel

import buttontype.HdsButtonSize
import buttontype.HdsButtonState
import buttontype.HdsButtonStyle
import buttontype.HdsSecondaryButtonSize
import buttontype.HdsSecondaryButtonState
import buttontype.HdsSecondaryButtonStyle

import designcolor.OverlayColor
import designcolor.TextColor
import designcolor.kColorRefWhite

import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.viewmodel.MakeUpCollectionViewModel
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.onImpression
import kr.co.valrazo.designsystem.component.button.HdsButton
import kr.co.valrazo.designsystem.component.button.HdsSecondaryButton
import kr.co.valrazo.designsystem.component.snackbar.PermissionSnackBar
import kr.co.valrazo.designsystem.component.snackbar.rememberPermissionSnackBarState
import kr.co.valrazo.designsystem.component.textfield.HdsTextField

import kr.co.dralero.valrazo.R

import textfieldtype.HdsTextFieldHelpMessage
import textfieldtype.HdsTextFieldLabel
import textfieldtype.HdsTextFieldMode
import textfieldtype.HdsTextFieldTrailing

import typography.HdsTypography
import typography.typographyStyle

@Composable
internal fun InputBrandDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    viewModel: MakeUpCollectionViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // observeAsState yields null until the LiveData has emitted, and the elvis turns that into
    // false, so the popup stays hidden until the view model sets a value.
    val isShowDialog = viewModel.isShowInputBrandDialog.observeAsState().value ?: false
    // The snackbar state and coroutine scope are remembered at the top level, outside the if
    // block, so they are not dropped when the popup leaves composition.
    val snackBarState = rememberPermissionSnackBarState()
    val coroutineScope = rememberCoroutineScope()

    if (isShowDialog) {
        // Full-screen dimmed backdrop that logs an impression when shown
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(OverlayColor.dim)
                .onImpression("InputBrandDialog") {
                    EventTracker.logTypedEvent(
                        context,
                        LogEvent.LogEventType.UI_IMPRESSION,
                        bundleOf("ui_name" to "register_new_item_brand_popup")
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            // The text state is remembered inside the if block, so it is discarded when
            // isShowDialog turns false. Reopening the popup therefore starts again from an empty
            // TextFieldValue.
            var text by remember {
                mutableStateOf(TextFieldValue(""))
            }
            // derivedStateOf recomputes only when text changes. It checks only for non-empty text,
            // so a single space (length 1) already enables the confirm button.
            val confirmBtnState by remember {
                derivedStateOf { text.text.isNotEmpty() }
            }
            // Remembering the lambda hands HdsTextField the same callback instance on every
            // recomposition instead of a new one each time.
            val onValueChange = remember {
                { newText: TextFieldValue -> text = newText }
            }
            // onDismissRequest is empty, so a back press or an outside tap does not close the
            // popup. It closes only when the caller reacts to onDismiss from one of the buttons.
            Dialog(
                onDismissRequest = {},
            ) {
                Column(
                    modifier = Modifier
                        .width(300.dp)
                        .background(kColorRefWhite, RoundedCornerShape(8.dp))
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.input_brand_dialog_title),
                        style = typographyStyle(HdsTypography.title, TextColor.primary)
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The two unnamed arguments, false and HdsTextFieldTrailing.None, bind by
                    // their position in HdsTextField's parameter list, so reordering the named
                    // arguments around them can change which parameters they fill.
                    HdsTextField(
                        textFieldValue = text,
                        onValueChange = onValueChange,
                        label = HdsTextFieldLabel.Text(stringResource(R.string.input_brand_dialog_input_label)),
                        false,
                        helpMessage = HdsTextFieldHelpMessage.Text(stringResource(R.string.input_brand_dialog_input_help)),
                        HdsTextFieldTrailing.None,
                        mode = HdsTextFieldMode.Enabled,
                        placeholder = stringResource(R.string.input_brand_dialog_input_placeholder)
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Row {
                        // Cancel runs onDismiss first and then logs the click. It does not show
                        // the snackbar.
                        HdsSecondaryButton(
                            style = HdsSecondaryButtonStyle.Primary,
                            size = HdsSecondaryButtonSize.M,
                            state = HdsSecondaryButtonState.Enabled,
                            text = stringResource(R.string.cancel),
                            modifier = Modifier
                                .weight(1f)
                                .height(44.dp),
                            onClick = {
                                onDismiss()
                                EventTracker.logTypedEvent(
                                    context,
                                    LogEvent.LogEventType.UI_CLICK,
                                    bundleOf("ui_name" to "cancel_new_item_brand")
                                )
                            },
                        )
                        Spacer(
                            modifier = Modifier
                                .width(8.dp)
                        )
                        // The button's state follows confirmBtnState. On click it calls onDismiss,
                        // then starts the snackbar in the outer coroutineScope, then logs. Because
                        // that scope belongs to this composable and not the popup, the snackbar
                        // keeps running after the popup closes.
                        HdsButton(
                            style = HdsButtonStyle.Primary,
                            size = HdsButtonSize.M,
                            state = if (confirmBtnState) HdsButtonState.Enabled else HdsButtonState.Disabled,
                            text = stringResource(R.string.input_brand_dialog_confirm_button),
                            modifier = Modifier
                                .weight(1f)
                                .height(44.dp),
                            onClick = {
                                onDismiss()
                                snackBarState.show(coroutineScope)
                                EventTracker.logTypedEvent(
                                    context,
                                    LogEvent.LogEventType.UI_CLICK,
                                    bundleOf("ui_name" to "register_new_item_brand")
                                )
                            },
                        )
                    }
                }
            }
        }
    }
    // The snackbar host is composed whether or not the popup is visible, which lets the confirm
    // message outlive the popup. The 150.dp bottom padding positions it above the bottom of the
    // screen.
    PermissionSnackBar(
        messageResString = stringResource(R.string.input_brand_dialog_confirm_snack_bar),
        snackbarHostState = snackBarState,
        bottomPadding = 150.dp
    )
}
