/*
 * Builds the sign-in entrance screen as one scrolling column: a close bar, logo, title, an
 * optional bubble about the previous sign-in method, a wide social button, a row of round social
 * buttons and email sign-up and sign-in links. Each tap becomes an EntranceViewModel.Intent handed
 * to dispatchIntent, so the composables here only render and forward events. On first composition
 * one effect asks the view model for the previous register type, whose state drives the bubble.
 * Another effect shows a bottom sheet of optional permissions when SignInSessionViewModel reports
 * it has not been shown, then records that it was.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import androidx.hilt.navigation.compose.hiltViewModel
import color.BackgroundGray
import color.Black
import color.ContentColors
import color.LineGray
import color.TextPrimary
import color.TextSecondary
import color.White
import kr.co.dralero.valrazo.presentation.home.viewmodel.EntranceViewModel
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.SignInSessionViewModel
import kr.co.valrazo.designsystem.component.buttons.ButtonOrientation
import kr.co.valrazo.designsystem.component.buttons.ButtonSize
import kr.co.valrazo.designsystem.component.topBar.TopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarItem
import kr.co.valrazo.designsystem.foundation.shadow.dropShadow
import kr.co.valrazo.designsystem.foundation.spacing.HDSVerticalSpacer
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.foundation.spacing.size
import kr.co.valrazo.designsystem.template.bottomSheet.HDSBottomSheet
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import kr.co.dralero.valrazo.R
import shadow.ShadowType
import theme.AppIcon
import typography.AppTypography
import typography.toTextStyle
import kotlin.math.roundToInt

/**
 * Both view models come from hiltViewModel by default, so a caller can pass its own instances
 * instead. This composable reads state and launches effects, while the private composables below
 * take only plain values and callbacks.
 */
@Composable
fun EntranceScreen(
    modifier: Modifier = Modifier,
    viewModel: EntranceViewModel = hiltViewModel(),
    signInViewModel: SignInSessionViewModel = hiltViewModel()
) {
    // collectAsState with no initial value starts from the flow's current value and recomposes the
    // screen on every new register type state.
    val registerTypeState by viewModel.registerTypeState.collectAsState()

    // The fixed gaps add up to 269dp (40 + 60 + 12 + 20 + 40 + 97), plus 40dp of title padding.
    // verticalScroll lets this content scroll on short screens instead of being cut off.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(White)
            .verticalScroll(rememberScrollState())
    ) {
        TopBar(
            navigation = TopBarItem.Navigation.Close(
                onClick = { viewModel.dispatchIntent(EntranceViewModel.Intent.CloseClick) }
            )
        )
        Spacer(modifier = Modifier.size(40.dp))
        Logo()
        Text(
            text = stringResource(R.string.entrance_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 40.dp),
            color = TextPrimary,
            textAlign = TextAlign.Center,
            style = AppTypography.headline.toTextStyle()
        )
        Spacer(modifier = Modifier.size(60.dp))
        // The bubble stays hidden until the previous register type is known
        if (registerTypeState != EntranceViewModel.RegisterTypeState.Loading) {
            // Any state other than Loading or Success falls back to the empty message, so the
            // bubble still appears once loading ends.
            val message = if (registerTypeState is EntranceViewModel.RegisterTypeState.Success) {
                // The explicit cast is needed because registerTypeState is a delegated property,
                // and Kotlin cannot smart-cast a delegated property after the is check.
                val registerType = (registerTypeState as EntranceViewModel.RegisterTypeState.Success).registerType
                // The format string receives the type's displayName and particle as its first and
                // second arguments, in that order.
                stringResource(R.string.entrance_signininfo, registerType.displayName, registerType.particle)
            } else {
                stringResource(R.string.entrance_signininfo_empty)
            }
            LoginInfoBubbleMessage(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                message = message
            )
            Spacer(modifier = Modifier.size(12.dp))
        }
        // Passing a method reference hands each child the view model's dispatchIntent directly, so
        // a child only needs to know which Intent to send.
        KakaoButton(dispatchEvent = viewModel::dispatchIntent)
        Spacer(modifier = Modifier.size(20.dp))
        SnsButtons(dispatchEvent = viewModel::dispatchIntent)
        Spacer(modifier = Modifier.size(40.dp))
        EmailLogin(dispatchEvent = viewModel::dispatchIntent)
        Spacer(modifier = Modifier.size(97.dp))
    }

    // The same sheet state is shared by the sheet's button, which hides it, and the launch effect
    // below, which shows it.
    val optionalPermissionPopupState = rememberBottomSheetState()
    HDSBottomSheet(
        state = optionalPermissionPopupState,
        buttonGroupType = ButtonOrientation.HORIZONTAL,
        buttonGroupSize = ButtonSize.XL,
        primaryButton = stringResource(R.string.check) to { optionalPermissionPopupState.hide() }
    ) {
        OptionalPermissionPopup()
    }

    // Keyed on Unit, so the fetch runs when the screen enters composition and again only if it
    // leaves composition and returns.
    LaunchedEffect(Unit) {
        viewModel.fetchRegisterType()
    }

    // The optional permission popup is shown only once
    LaunchedEffect(Unit) {
        // The shown flag is written only after show() has been called, so the popup counts as seen
        // only once it has actually been triggered.
        if (!signInViewModel.isOptionalPermissionPopupShown()) {
            optionalPermissionPopupState.show()
            signInViewModel.setOptionalPermissionPopupShown()
        }
    }
}

/**
 * Centers the logo in a full-width box with 20dp above and below. The null contentDescription
 * marks the image as decorative for accessibility services.
 */
@Composable
private fun Logo() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(AppIcon.Logo.Symbol3DEngText.iconRes),
            contentDescription = null
        )
    }
}

/**
 * Draws a white pill with a card shadow around a single line of HTML-formatted caption text. The
 * default message is the empty variant used when no previous register type is known.
 */
@Composable
private fun LoginInfoBubbleMessage(
    modifier: Modifier = Modifier,
    message: String = stringResource(R.string.entrance_signininfo_empty)
) {
    // The shadow comes before the background so it sits behind the pill. Compose shrinks a 50dp
    // corner radius to fit a short row, which gives the pill fully round ends.
    Row(
        modifier = modifier
            .dropShadow(ShadowType.CARD, 50.dp)
            .background(White, RoundedCornerShape(50.dp))
            .padding(horizontal = 12.dp, vertical = 4.dp)
    ) {
        // The Compose caption style is read here so its size and line height can be copied onto
        // the TextView's own pixel-based settings.
        val style = AppTypography.caption.toTextStyle()
        // The message contains HTML markup, so it is rendered by a TextView
        AndroidView(
            factory = { context ->
                TextView(context).apply {
                    // FROM_HTML_MODE_LEGACY turns the markup into spans the TextView can draw, and
                    // separates block elements with two newlines.
                    text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    // The TextView textSize setter treats a float as sp, so the Compose sp value
                    // carries over unchanged; for example, 12.sp becomes 12f.
                    textSize = style.fontSize.value
                    // Only an sp line height is copied, and an em or unspecified value leaves the
                    // TextView default. setLineHeight takes pixels, so a 16sp value at density 2
                    // and font scale 1 becomes 32px.
                    if (style.lineHeight.isSp) {
                        TextViewCompat.setLineHeight(
                            this,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                style.lineHeight.value,
                                resources.displayMetrics
                            ).roundToInt()
                        )
                    }
                    // toArgb turns the Compose color into the packed ARGB int that TextView
                    // expects.
                    setTextColor(TextSecondary.toArgb())
                }
            },
            modifier = modifier
        )
    }
}

/**
 * Draws a full-width 52dp button with rounded corners, an icon at the start and a label centered
 * in the space left over.
 */
@Composable
private fun KakaoButton(dispatchEvent: (EntranceViewModel.Intent) -> Unit = {}) {
    // The outer 20dp padding comes before the size, so it insets the button from the screen edges,
    // while the inner 18dp padding insets the content. clip comes before clickable to keep the
    // ripple inside the 8dp corners. The background comes after clickable, so the ripple is drawn
    // over the fill.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { dispatchEvent(EntranceViewModel.Intent.KakaoClick) }
            .background(Color(0xFFFEE500), RoundedCornerShape(8.dp))
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(AppIcon.Sns.Kakao.iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        // weight(1f) gives the label the width left after the 20dp icon, so the text is centered
        // in that space rather than across the whole button.
        Text(
            text = stringResource(R.string.kakao_start),
            modifier = Modifier.weight(1.0f),
            color = Black,
            textAlign = TextAlign.Center,
            style = AppTypography.subtitle.toTextStyle()
        )
    }
}

/**
 * Three 56dp circles with 16dp gaps take 200dp (3 × 56 + 2 × 16), centered as a group in the
 * full-width row.
 */
@Composable
private fun SnsButtons(dispatchEvent: (EntranceViewModel.Intent) -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
    ) {
        SnsButton(
            iconRes = AppIcon.Sns.Naver.iconRes,
            iconTint = White,
            backgroundColor = Color(0xFF03C75A),
            onClick = { dispatchEvent(EntranceViewModel.Intent.NaverClick) }
        )
        // No tint is given, so this icon keeps its own colors while the other two are drawn in
        // white.
        SnsButton(
            iconRes = AppIcon.Sns.Google.iconRes,
            backgroundColor = Color(0x1A999999),
            onClick = { dispatchEvent(EntranceViewModel.Intent.GoogleClick) }
        )
        SnsButton(
            iconRes = AppIcon.Sns.Facebook.iconRes,
            iconTint = White,
            backgroundColor = Color(0xFF1877F2),
            onClick = { dispatchEvent(EntranceViewModel.Intent.FacebookClick) }
        )
    }
}

/**
 * Draws one round icon button. A null iconTint means no ColorFilter is applied, so the image keeps
 * the colors of its drawable.
 */
@Composable
private fun SnsButton(
    iconRes: Int,
    iconTint: Color? = null,
    backgroundColor: Color,
    onClick: () -> Unit = {}
) {
    // clip comes before clickable, so the press ripple stays inside the circle painted by the
    // background.
    Box(
        modifier = Modifier
            .size(56.dp)
            .background(backgroundColor, CircleShape)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = iconTint?.let { ColorFilter.tint(it) }
        )
    }
}

/**
 * IntrinsicSize.Min gives the row a definite height, equal to the taller text. That gives the
 * divider's fillMaxHeight a height to fill, even though the parent column scrolls without a height
 * limit.
 */
@Composable
private fun EmailLogin(dispatchEvent: (EntranceViewModel.Intent) -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.sign_up_by_email),
            modifier = Modifier.clickable { dispatchEvent(EntranceViewModel.Intent.SignUpByEmailClick) },
            color = TextPrimary,
            textAlign = TextAlign.Center,
            style = AppTypography.body.toTextStyle()
        )
        // The 1dp divider is inset 3dp at the top and the bottom, so it is 6dp shorter than the
        // row.
        Box(
            modifier = Modifier
                .padding(vertical = 3.dp)
                .width(1.dp)
                .fillMaxHeight()
                .background(LineGray, RoundedCornerShape(50.dp))
        )
        Text(
            text = stringResource(R.string.sign_in_by_email),
            modifier = Modifier.clickable { dispatchEvent(EntranceViewModel.Intent.SignInByEmailClick) },
            color = TextPrimary,
            textAlign = TextAlign.Center,
            style = AppTypography.body.toTextStyle()
        )
    }
}

/**
 * Fills the sheet with a scrolling column of title, subtitle, a grey card of three permission rows
 * and a closing note. A white gradient is laid over the bottom edge.
 */
@Composable
private fun OptionalPermissionPopup() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // One spacing token sets the column's bottom padding, the gap under the title and the
        // gradient's height, so changing it moves all three together.
        val bottomSpacing = SpacingToken.SPACING_24
        // The bottom padding comes after verticalScroll, so it pads the scrolled content itself.
        // The last text can then scroll clear of the gradient, which has the same height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
                .padding(bottom = bottomSpacing.size),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.optional_permission_popup_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                textAlign = TextAlign.Start,
                style = AppTypography.title.toTextStyle(ContentColors.primary)
            )
            HDSVerticalSpacer(bottomSpacing)
            Text(
                text = stringResource(R.string.optional_permission_popup_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                textAlign = TextAlign.Start,
                style = AppTypography.body.toTextStyle(ContentColors.tertiary)
            )
            HDSVerticalSpacer(SpacingToken.SPACING_8)
            // A grey card with 16dp corners, 20dp inner padding and 20dp between rows groups the
            // permission entries.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(BackgroundGray, RoundedCornerShape(16.dp))
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // The three permission rows always appear in this fixed order: picture, location,
                // alarm.
                OptionalPermission(
                    icon = AppIcon.Common.Picture,
                    title = stringResource(R.string.optional_permission_popup_picture),
                    description = stringResource(R.string.optional_permission_popup_picture_description)
                )
                OptionalPermission(
                    icon = AppIcon.Common.Location,
                    title = stringResource(R.string.optional_permission_popup_location),
                    description = stringResource(R.string.optional_permission_popup_location_description)
                )
                OptionalPermission(
                    icon = AppIcon.Common.Alarm,
                    title = stringResource(R.string.optional_permission_popup_alarm),
                    description = stringResource(R.string.optional_permission_popup_alarm_description)
                )
            }
            HDSVerticalSpacer(SpacingToken.SPACING_16)
            // The closing note is centered, unlike the start-aligned text above it.
            Text(
                text = stringResource(R.string.optional_permission_popup_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                textAlign = TextAlign.Center,
                style = AppTypography.body.toTextStyle(ContentColors.tertiary)
            )
        }
        // Fades the scrolled content out above the bottom edge
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bottomSpacing.size)
                .background(Brush.verticalGradient(listOf(White.copy(alpha = 0.0f), White)))
        )
    }
}

/**
 * Draws one permission row with an icon tinted in TextPrimary, followed by a title over a
 * description.
 */
@Composable
private fun OptionalPermission(
    icon: AppIcon,
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon.iconRes),
            contentDescription = null,
            colorFilter = ColorFilter.tint(TextPrimary)
        )
        // An unweighted child of a Row is measured against the width still free, so fillMaxWidth
        // here takes what remains after the icon and the 12dp gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                textAlign = TextAlign.Start,
                style = AppTypography.subtitle.toTextStyle(ContentColors.primary)
            )
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                textAlign = TextAlign.Start,
                style = AppTypography.body.toTextStyle(ContentColors.secondary)
            )
        }
    }
}
