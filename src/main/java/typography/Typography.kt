package typography

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.color.ColorRoles
import androidx.compose.ui.text.font.FontWeight as ComposeFontWeight

/** Weights of the design system's type scale. */
enum class FontWeight(val weight: ComposeFontWeight) {
    REGULAR(ComposeFontWeight.Normal),
    MEDIUM(ComposeFontWeight.Medium),
    SEMI_BOLD(ComposeFontWeight.SemiBold),
    BOLD(ComposeFontWeight.Bold),
}

/**
 * One step of the type scale: size and line height in sp, weight and letter spacing. Components
 * turn it into a Compose [TextStyle] with [toTextStyle] and a colour.
 */
data class TypographyToken(
    val fontSize: Int,
    val fontWeight: FontWeight,
    val lineHeight: Int,
    val letterSpacing: Float = 0.0f,
) {
    companion object {
        val caption: TypographyToken get() = TypographyTokens.caption
    }
}

typealias ProviderFactory = TypographyToken
typealias TypographyStyle = TypographyToken
typealias HDSTextStyle = TypographyToken

/** The type scale. */
object TypographyTokens {
    val titleLarge = TypographyToken(fontSize = 20, fontWeight = FontWeight.BOLD, lineHeight = 28)
    val titleMedium = TypographyToken(fontSize = 18, fontWeight = FontWeight.BOLD, lineHeight = 26)
    val titleSmall = TypographyToken(fontSize = 16, fontWeight = FontWeight.BOLD, lineHeight = 24)
    val subTitle = TypographyToken(fontSize = 13, fontWeight = FontWeight.MEDIUM, lineHeight = 18)
    val body = TypographyToken(fontSize = 14, fontWeight = FontWeight.REGULAR, lineHeight = 21)
    val bodyMedium = TypographyToken(fontSize = 14, fontWeight = FontWeight.MEDIUM, lineHeight = 21)
    val bodyBold = TypographyToken(fontSize = 14, fontWeight = FontWeight.BOLD, lineHeight = 21)
    val caption = TypographyToken(fontSize = 12, fontWeight = FontWeight.REGULAR, lineHeight = 18)
    val label = TypographyToken(fontSize = 13, fontWeight = FontWeight.MEDIUM, lineHeight = 19)
    val labelXSmall = TypographyToken(fontSize = 11, fontWeight = FontWeight.REGULAR, lineHeight = 16)

    /** Label under the icon of an on/off button. */
    val bottomLabel = TypographyToken(fontSize = 11, fontWeight = FontWeight.MEDIUM, lineHeight = 14)

    /** Label to the right of the icon of an on/off button. */
    val rightLabel = TypographyToken(fontSize = 14, fontWeight = FontWeight.MEDIUM, lineHeight = 20)

    /** Keyboard button label. */
    fun defaultToken(): TypographyToken = TypographyToken(fontSize = 16, fontWeight = FontWeight.BOLD, lineHeight = 24)

    /** Text button label, size S. */
    fun defaultS(): TypographyToken = TypographyToken(fontSize = 13, fontWeight = FontWeight.MEDIUM, lineHeight = 18)

    /** Text button label, size M. */
    fun defaultM(): TypographyToken = TypographyToken(fontSize = 14, fontWeight = FontWeight.MEDIUM, lineHeight = 20)
}

/** Named styles of the components (radio buttons, text inputs, text areas). */
object HDSTypography {
    val heading = TypographyTokens.titleSmall
    val regular = TypographyTokens.body
    val emphasized = TypographyTokens.bodyBold
    val bodyBold = TypographyTokens.bodyBold
    val bodyRegular = TypographyTokens.body
    val bodyStrongSmall = TypographyToken(fontSize = 13, fontWeight = FontWeight.BOLD, lineHeight = 19)
    val titleNormal = TypographyTokens.titleSmall
    val inputLabel = TypographyToken(fontSize = 13, fontWeight = FontWeight.MEDIUM, lineHeight = 19)
    val requirementMark = TypographyToken(fontSize = 13, fontWeight = FontWeight.MEDIUM, lineHeight = 19)
    val body1 = TypographyTokens.body
    val body2 = TypographyToken(fontSize = 13, fontWeight = FontWeight.REGULAR, lineHeight = 19)
    val body2Bold = TypographyToken(fontSize = 13, fontWeight = FontWeight.BOLD, lineHeight = 19)
    val caption1 = TypographyTokens.caption
}

/** Label of grouped buttons. */
object TextTokens {
    val buttonLabel = TypographyToken(fontSize = 14, fontWeight = FontWeight.BOLD, lineHeight = 20)
}

/** Roles of the tab texts. */
object TextsStyleRole {
    val title = TypographyTokens.titleSmall
    val bodyStrong = TypographyTokens.bodyBold
    val body = TypographyTokens.body
}

/** Styles of the simulator's screens. */
object TextStyles {
    val heading = TypographyTokens.titleMedium
    val body = TypographyTokens.body
    val label = TypographyTokens.label
}

object TextStyleTokens {
    val label = TypographyTokens.label
}

object AppTypography {
    val descriptionStyle = TypographyTokens.caption
    val headline = TypographyTokens.titleLarge
    val title = TypographyTokens.titleSmall
    val subtitle = TypographyTokens.subTitle
    val body = TypographyTokens.body
    val caption = TypographyTokens.caption
}

/** A named step of the type scale as the simulator lists it; its metrics are editable copies. */
data class TypographyItem(val name: String, val style: TypographyToken) {
    val fontSize: Float get() = style.fontSize.toFloat()
    val lineHeight: Float get() = style.lineHeight.toFloat()
    val letterSpacing: Float get() = style.letterSpacing

    companion object {
        val items: List<TypographyItem> = listOf(
            TypographyItem("Title Large", TypographyTokens.titleLarge),
            TypographyItem("Title Medium", TypographyTokens.titleMedium),
            TypographyItem("Title Small", TypographyTokens.titleSmall),
            TypographyItem("Sub Title", TypographyTokens.subTitle),
            TypographyItem("Body", TypographyTokens.body),
            TypographyItem("Body Medium", TypographyTokens.bodyMedium),
            TypographyItem("Body Bold", TypographyTokens.bodyBold),
            TypographyItem("Label", TypographyTokens.label),
            TypographyItem("Caption", TypographyTokens.caption),
        )
    }
}

/** Text styles named after the design file. */
enum class ComposeTypography(val token: TypographyToken) {
    Body1Regular(TypographyTokens.body),
    Caption1Regular(TypographyTokens.caption),
}

/** The app's single font family (the system font). */
enum class FontFamilies(private val family: FontFamily) {
    Default(FontFamily.Default);

    fun fontFamily(): FontFamily = family
}

/** Search field text styles. */
object Typography {
    fun body(): TypographyToken = TypographyTokens.body
}

fun TypographyToken.toTextStyle(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
        color = color,
        fontSize = fontSize.sp,
        fontWeight = fontWeight.weight,
        fontFamily = FontFamily.Default,
        lineHeight = lineHeight.sp,
        letterSpacing = letterSpacing.sp,
    )

fun toTextStyle(token: TypographyToken): TextStyle = token.toTextStyle()

fun TypographyToken.asTextStyle(color: Color = Color.Unspecified): TextStyle = toTextStyle(color)

/** Without a colour the text takes the default text colour (highlight). */
fun TypographyToken.withColor(color: Color = ColorRoles.highlight): TextStyle = toTextStyle(color)

fun TypographyToken.withDefaultColor(): TextStyle = toTextStyle(ColorRoles.highlight)

fun TypographyToken.colored(color: Color = ColorRoles.textSecondary): TextStyle = toTextStyle(color)

fun ComposeTypography.getCompose(color: Color = ColorRoles.highlight): TextStyle = token.toTextStyle(color)

fun textStyleOf(token: TypographyToken, color: Color = Color.Unspecified): TextStyle = token.toTextStyle(color)

fun hdsTextStyle(token: TypographyToken, color: Color = Color.Unspecified): TextStyle = token.toTextStyle(color)

fun textStyle(token: TypographyToken, color: Color = Color.Unspecified): TextStyle = token.toTextStyle(color)

/** A body-sized style in the given family and colour. */
fun textStyle(fontFamily: FontFamily, color: Color): TextStyle =
    TypographyTokens.body.toTextStyle(color).copy(fontFamily = fontFamily)

@Suppress("FunctionName")
fun ButtonTextStyle(typography: TypographyToken, color: Color): TextStyle = typography.toTextStyle(color)

/** The Compose style of a token (no colour: the caller's colour applies). */
fun resolveTextStyle(token: TypographyToken): TextStyle = token.toTextStyle()
