/*
 * Shows a product's name, a quantity stepper and the total price for the chosen quantity. Quantity
 * is not stored here: the caller passes it in and receives increase and decrease clicks through
 * callbacks, so nothing on screen changes until the caller supplies a new quantity.
 * QuantityController draws the stepper and drops decrease clicks at quantity 1. GoodsQuantitySheet
 * places the stepper in a row with a label and the total, computed from the current quantity.
 */
package kr.co.dralero.valrazo.productdetail.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.IconPainterSource
import designsystem.Typography
import designsystem.textStyle
import app.color.ColorRoles
import palette.PrimaryColor
import kr.co.dralero.valrazo.R

@Composable
fun GoodsQuantitySheet(
    name: String,
    discountRate: Int,
    price: Int,
    quantity: Int,
    onClickIncrease: () -> Unit,
    onClickDecrease: () -> Unit,
    modifier: Modifier = Modifier,
    hasCoupon: Boolean = false,
    isSample: Boolean = false,
) {
    Column(modifier) {
        Text(
            text = name,
            style = textStyle(Typography.title, ColorRoles.highlight)
        )
        Spacer(Modifier.size(16.dp))
        // The coupon notice is right-aligned within the column and appears only when hasCoupon is
        // true, which is false by default.
        if (hasCoupon) {
            Text(
                text = stringResource(R.string.coupon_apply_yet),
                modifier = Modifier.align(Alignment.End),
                style = textStyle(Typography.caption, ColorRoles.subtle)
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            QuantityController(
                quantity = quantity,
                onClickIncrease = onClickIncrease,
                onClickDecrease = onClickDecrease,
            )
            // The weighted spacer takes up the leftover width, so the label and price are pushed
            // to the right end of the row.
            Spacer(Modifier.weight(1f))
            // The sample label takes precedence over the discount: with isSample true and
            // discountRate 10, only the sample text shows. The discount text appears only for a
            // rate above zero.
            if (isSample) {
                Text(
                    text = stringResource(R.string.sample_goods_experience),
                    style = textStyle(Typography.bodyBold, PrimaryColor),
                )

                Spacer(Modifier.size(8.dp))
            }
            else if (discountRate > 0) {
                Text(
                    text = stringResource(R.string.format_discountrate, discountRate),
                    style = textStyle(Typography.bodyBold, ColorRoles.active),
                )

                Spacer(Modifier.size(8.dp))
            }


            // The total is the unit price times the quantity, for example 1500 × 3 = 4500, given
            // as the format argument.
            Text(
                text = stringResource(R.string.point_amount, price * quantity),
                style = textStyle(Typography.bodyBold, ColorRoles.highlight)
            )
            Text(
                text = stringResource(R.string.price_unit_won),
                style = textStyle(Typography.bodySmall, ColorRoles.highlight)
            )
        }
    }
}

/**
 * Holds no state of its own; what it shows depends only on the quantity passed in.
 */
@Composable
fun QuantityController(
    quantity: Int,
    onClickIncrease: () -> Unit,
    onClickDecrease: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // At quantity 1 or below, the minus icon switches to its disabled variant, matching the
        // click guard below.
        Image(
            painter = painterResource(if (quantity > 1) IconPainterSource.IconType.Subtract.iconRes else IconPainterSource.IconType.SubtractDisable.iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = {
                    // The quantity never goes below one.
                    if (quantity > 1) {
                        onClickDecrease()
                    }
                }),

        )
        Text(
            text = quantity.toString(),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = textStyle(Typography.body, ColorRoles.highlight)
        )
        // No upper limit is checked here, so any cap on quantity is left to the caller's
        // onClickIncrease.
        Image(

            painter = painterResource(IconPainterSource.IconType.Add.iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = { onClickIncrease() }),
        )
    }
}
