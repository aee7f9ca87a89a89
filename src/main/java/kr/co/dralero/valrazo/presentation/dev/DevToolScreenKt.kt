/*
 * A developer-tools screen built in Compose: a fixed top bar sits above a scrolling column of
 * switches and text-entry rows. Switch states come from the view model's LiveData and read as off
 * until a value arrives. The product-detail switch writes straight back to the view model, while
 * the two overlay switches hand their new value to callbacks from the caller. Each input row keeps
 * its own text and passes it on only when it parses as an Int or is not blank.
 */
package kr.co.dralero.valrazo.presentation.dev

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import color.TextColor
import color.screenBackground
import divider.DividerOrientation
import divider.DividerThickness
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.topBar.TopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarItem
import kr.co.dralero.valrazo.R
import typography.FontToken
import typography.designTextStyle

@Composable
fun DevToolScreen(
    viewModel: DevToolViewModel,
    moveToProductDetailByGoodsId: (Int) -> Unit,
    moveToProductDetailByProductId: (Int) -> Unit,
    moveToProductDetailByEncryptedProductId: (String) -> Unit,
    onActivityNameCheckedChange: (Boolean) -> Unit,
    onOverlayLogCheckedChange: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground),
    ) {
        TopBar(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            title = TopBarItem.Title.Text(stringResource(id = R.string.dev_tool_title)),
        )

        Divider(
            thickness = DividerThickness.THIN,
            orientation = DividerOrientation.HORIZONTAL,
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // observeAsState yields null before the LiveData has a value, so the elvis fallback
            // renders the switch as off instead of failing.
            val isProductDetailEnabled = viewModel.productDetailEnabled.observeAsState().value ?: false
            DevToolSwitch(
                title = stringResource(id = R.string.dev_tool_product_detail),
                checked = isProductDetailEnabled,
                onCheckedChange = { viewModel.setProductDetailEnabled(it) },
            )

            // The start padding here adds to the row's own 24dp horizontal padding, indenting
            // these inputs to 48dp under the product-detail switch.
            DevToolInputAndMove(
                hint = stringResource(id = R.string.dev_tool_product_detail_goods_hint),
                keyboardType = KeyboardType.Number,
                modifier = Modifier.padding(start = 24.dp),
                onClick = {
                    if (it.toIntOrNull() != null) {
                        moveToProductDetailByGoodsId(it.toInt())
                    }
                },
            )

            DevToolInputAndMove(
                hint = stringResource(id = R.string.dev_tool_product_detail_product_hint),
                keyboardType = KeyboardType.Number,
                modifier = Modifier.padding(start = 24.dp),
                onClick = {
                    if (it.toIntOrNull() != null) {
                        moveToProductDetailByProductId(it.toInt())
                    }
                },
            )

            DevToolInputAndMove(
                hint = stringResource(id = R.string.dev_tool_product_detail_encrypted_product_hint),
                keyboardType = KeyboardType.Text,
                modifier = Modifier.padding(start = 24.dp),
                onClick = {
                    if (it.isBlank().not()) {
                        moveToProductDetailByEncryptedProductId(it)
                    }
                },
            )

            Divider(
                thickness = DividerThickness.THICK,
                orientation = DividerOrientation.HORIZONTAL,
            )

            // The shown checked state comes only from this LiveData, so toggling has no visible
            // effect unless the caller's callback causes activityNameOverlayEnabled to emit the
            // new value.
            val isEnabledActivityName = viewModel.activityNameOverlayEnabled.observeAsState().value ?: false
            DevToolSwitch(
                title = stringResource(id = R.string.dev_tool_activity_name),
                checked = isEnabledActivityName,
                onCheckedChange = { onActivityNameCheckedChange(it) },
            )

            // Like the activity-name switch, this reflects logOverlayEnabled and only changes when
            // that LiveData changes.
            val isEnabledOverlayLog = viewModel.logOverlayEnabled.observeAsState().value ?: false
            DevToolSwitch(
                title = stringResource(id = R.string.dev_tool_overlay_log),
                checked = isEnabledOverlayLog,
                onCheckedChange = { onOverlayLogCheckedChange(it) },
            )
        }
    }
}

/**
 * Sends the raw current text to onClick on the trailing button or the keyboard Go action; checking
 * the text is left to the caller.
 */
@Composable
fun DevToolInputAndMove(
    hint: String,
    keyboardType: KeyboardType,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
) {
    // The caller's modifier comes first in the chain, so any padding it carries is added to this
    // row's own padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text survives recomposition but is not cleared after a submit, so the same value can
        // be sent again.
        var input by remember { mutableStateOf("") }

        // Shared by the keyboard action and the trailing button.
        val onKeyboardAction: () -> Unit = {
            onClick(input)
        }

        // Because singleLine is set, Enter triggers the Go action instead of inserting a newline.
        TextField(
            value = input,
            onValueChange = { input = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = designTextStyle(FontToken.input, TextColor.primary),
            placeholder = {
                Text(
                    text = hint,
                    style = designTextStyle(FontToken.hint, TextColor.hint),
                )
            },
            trailingIcon = {
                IconButton(
                    onClick = { onKeyboardAction() },
                    modifier = Modifier.size(32.dp)
                ) {
                    // With a null contentDescription, accessibility services get no label for this
                    // button.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_enter),
                        contentDescription = null,
                    )
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Go),
            keyboardActions = KeyboardActions(onGo = { onKeyboardAction() }),
            singleLine = true,
        )
    }
}

/**
 * Stateless: the caller owns checked and must feed back the new value, or the switch stays where
 * it was.
 */
@Composable
fun DevToolSwitch(
    title: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
            text = title,
            style = designTextStyle(FontToken.label, TextColor.primary),
        )

        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}
