package designtoken

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import typography.TypographyToken
import typography.TypographyTokens

/** Named styles of list rows: a row's title, bold while it is open. */
object HdsTypography {
    val title: TypographyToken = TypographyTokens.bodyMedium
    val emphasizedTitle: TypographyToken = TypographyTokens.bodyBold
}

fun TypographyToken.toTextStyle(color: Color = Color.Unspecified): TextStyle = typography.textStyleOf(this, color)

/** The design system's 3D model icons. */
object IconPainterSource {
    sealed class Model3DType(iconRes: Int) : icon.IconPainterSource(iconRes) {
        data object Man3D : Model3DType(kr.co.dralero.valrazo.R.drawable.ic_model_man_3d)
        data object Baby3D : Model3DType(kr.co.dralero.valrazo.R.drawable.ic_model_baby_3d)
    }

    /** Glyph icons of the guide-photo gallery: a slot's plus and a photo's delete mark. */
    sealed class IconResource(iconRes: Int) : icon.IconPainterSource(iconRes) {
        data object Plus : designtoken.IconPainterSource.IconResource(kr.co.dralero.valrazo.R.drawable.ic_plus)
        data object DeleteCircleFill : designtoken.IconPainterSource.IconResource(kr.co.dralero.valrazo.R.drawable.ic_delete_circle_fill)
    }
}
