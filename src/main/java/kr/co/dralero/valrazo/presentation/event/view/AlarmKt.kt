/*
 * Renders the benefit alarm card in Compose and builds the remembered callbacks that turn its
 * clicks and impressions into view intents. Alarm takes lambdas rather than values, so it reads
 * the BenefitAlarm and the receive flag itself each time it calls them. It emits nothing when no
 * alarm is supplied. AlarmClick and AlarmAreaImpression wrap a dispatchViewIntent function into
 * the alarmClick and alarmAreaImpression arguments that Alarm expects.
 */
package kr.co.dralero.valrazo.presentation.event.view

import benefitui.BenefitAlarm
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonType
import image.ImageSize
import mvi.ViewIntent
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract
import kr.co.dralero.valrazo.presentation.image.coil.AsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.button.HDSSolidButton
import kr.co.valrazo.designsystem.component.title.SectionTitle
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import app.color.BorderColors
import palette.TextColors
import typography.TypographyTokens
import typography.textStyle

@Composable
fun Alarm(
    benefitAlarm: () -> BenefitAlarm?,
    alarmReceiveEnable: () -> Boolean,
    alarmClick: () -> Unit,
    alarmAreaImpression: () -> Unit
) {
    // Returning before anything is emitted leaves no space for the card; the !! below depends on
    // this check, because benefitAlarm is called again rather than stored.
    if (benefitAlarm() == null) return

    // The impression modifier gets the BenefitAlarm and wraps the whole column, so the title area
    // counts toward the impression, not just the row.
    val impressionModifier = Modifier
        .fillMaxWidth()
        .impression(benefitAlarm()!!) {
            alarmAreaImpression.invoke()
        }
    Column(modifier = impressionModifier) {
        Spacing(SpacingToken.SPACING_16)
        SectionTitle(stringResource(id = R.string.alarm_benefit_title))
        Spacing(SpacingToken.SPACING_16)
        // The padding before the background sets the white rounded card 16dp in from the screen
        // edges; the padding after the border keeps the content 16dp inside the outline.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 16.dp)
                .background(colorResource(id = R.color.white), RoundedCornerShape(8.dp))
                .border(1.dp, BorderColors.primary, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AlarmGif()
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = stringResource(id = R.string.alarm_benefit_description),
                modifier = Modifier.weight(1f, true),
                style = textStyle(TypographyTokens.body, TextColors.secondary)
            )
            Spacer(modifier = Modifier.size(4.dp))
            // The receive flag is read three times: for the label, for the state and again inside
            // onClick. With true, the button reads notification_receive and is Enabled; with
            // false, it reads alarm_already_received and is Disabled. A click is ignored if the
            // flag is false when it happens.
            HDSSolidButton(
                text = stringResource(
                    id = if (alarmReceiveEnable.invoke()) R.string.notification_receive else R.string.alarm_already_received
                ),
                priority = ButtonType.Primary,
                size = ButtonSize.S,
                state = if (alarmReceiveEnable.invoke()) ButtonState.Enabled else ButtonState.Disabled,
                onClick = {
                    if (alarmReceiveEnable.invoke()) {
                        alarmClick.invoke()
                    }
                }
            )
        }
    }
}

@Composable
private fun AlarmGif() {
    // Loads the ic_common_alarm drawable into a 24dp square and crops it to fill.
    AsyncImageWithFallback(
        R.drawable.ic_common_alarm,
        null,
        ImageSize.S,
        Modifier
            .width(24.dp)
            .height(24.dp),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun AlarmClick(dispatchViewIntent: (ViewIntent) -> Unit): () -> Unit {
    // remember has no keys, so the lambda made on first composition is kept and keeps calling the
    // dispatchViewIntent it captured then.
    return remember {
        {
            // One click sends two effects in this order: the popup close button effect, then the
            // detail page push button effect.
            dispatchViewIntent(EventViewModelContract.Effect.clickPushNotificationPopUpCloseButton)
            dispatchViewIntent(EventViewModelContract.Effect.clickPushInDetailPageButton)
        }
    }
}

@Composable
fun AlarmAreaImpression(dispatchViewIntent: (ViewIntent) -> Unit): () -> Unit {
    return remember {
        {
            // Each invocation dispatches one impressionPushArea effect.
            dispatchViewIntent(EventViewModelContract.Effect.impressionPushArea)
        }
    }
}
