/*
 * Gives the design system's icons as drawable ids wrapped in IconPainterSource, which a composable
 * turns into a Painter. The sealed families hold fixed data-object icons, while HDSIcons,
 * DesignIcon and TabIcons are lookups that reuse those objects, hold new instances or hold raw
 * ids. Callers pick an icon object, then call painterResource() inside composition or read the id
 * for view code.
 */
package icon

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import kr.co.dralero.valrazo.R

/** An icon of the design system: a drawable that components paint, tinted by their colours. */
open class IconPainterSource(@DrawableRes @get:JvmName("iconRes") val iconRes: Int) {

    /**
     * The property's JVM getter is renamed to iconRes(), so this explicit getIconRes() does not
     * clash with it; both return the same id.
     */
    @DrawableRes
    fun getIconRes(): Int = iconRes

    /**
     * Must run inside composition; the fully qualified call reaches the Compose function, not this
     * same-named member.
     */
    @Composable
    fun painterResource(): Painter = androidx.compose.ui.res.painterResource(iconRes)

    /** Glyph icons, tinted with the content colour. */
    sealed class IconResource(@DrawableRes iconRes: Int) : IconPainterSource(iconRes) {
        // Each entry is a data object: one shared instance per icon, with toString giving its
        // name, so a when can match on them.
        data object Search : IconResource(R.drawable.ic_search)
        data object QuestionMarkLine : IconResource(R.drawable.ic_question_mark_line)
        data object Left : IconResource(R.drawable.ic_arrow_left)
        data object HomeInactive : IconResource(R.drawable.ic_home_inactive)
        data object DeleteCircleFill : IconResource(R.drawable.ic_delete_circle_fill)
        data object ArrowUpFill : IconResource(R.drawable.ic_arrow_up_fill)
        data object ArrowDownFill : IconResource(R.drawable.ic_arrow_down_fill)
        data object SmileFill : IconResource(R.drawable.ic_smile_fill)
        data object ArrowRight : IconResource(R.drawable.ic_arrow_right)
        data object InfoLine : IconResource(R.drawable.ic_info_line)
        data object InfoFill : IconResource(R.drawable.ic_info_fill)
        data object Shoppingbag : IconResource(R.drawable.ic_shoppingbag)
        data object Reset : IconResource(R.drawable.ic_reset)
        data object Close : IconResource(R.drawable.ic_close)
    }

    /**
     * A family beside IconResource and Preset; a when over it needs only its single LiKeActive
     * case.
     */
    sealed class Type(@DrawableRes iconRes: Int) : IconPainterSource(iconRes) {
        data object LiKeActive : Type(R.drawable.ic_like_active)
    }

    /** Coloured icons drawn as they are. */
    sealed class Preset(@DrawableRes iconRes: Int) : IconPainterSource(iconRes) {
        data object RadiobuttonSelected : Preset(R.drawable.ic_radiobutton_selected)
        data object RadiobuttonUnselected : Preset(R.drawable.ic_radiobutton_unselected)
        data object RadiobuttonSelectedDisabled : Preset(R.drawable.ic_radiobutton_selected_disabled)
        data object RadiobuttonUnselectedDisabled : Preset(R.drawable.ic_radiobutton_unselected_disabled)
    }
}

/**
 * An alias, not a subtype: an HDSVectorIcon is an IconPainterSource in every use.
 */
typealias HDSVectorIcon = IconPainterSource

/** The icon sets by family. */
object HDSIcons {
    object Fill {
        val DeleteCircleFill: IconPainterSource = IconPainterSource.IconResource.DeleteCircleFill
    }

    object Glyph {
        /**
         * Fill and Glyph hand out the same DeleteCircleFill object, so the two compare equal.
         */
        val DeleteCircleFill: IconPainterSource = IconPainterSource.IconResource.DeleteCircleFill
    }

    object IconResource {
        val SmileFill: IconPainterSource = IconPainterSource.IconResource.SmileFill
    }

    object CheckboxIcon {
        /**
         * A plain IconPainterSource, not a data object: it equals only itself, and is made once
         * when CheckboxIcon is first used.
         */
        val CheckboxSelected: IconPainterSource = IconPainterSource(R.drawable.ic_checkbox_selected)
    }

    object WrinkleIcon {
        val FunctionalWrinkle: IconPainterSource = IconPainterSource(R.drawable.ic_wrinkle_functional)
    }
}

object DesignIcon {
    object Kind {
        val Search: IconPainterSource = IconPainterSource.IconResource.Search
    }
}

/** Drawables of the bottom navigation tabs and title arrows. */
object TabIcons {
    @JvmField @DrawableRes val success_solid: Int = R.drawable.ic_success_solid
    @JvmField @DrawableRes val caution_solid: Int = R.drawable.ic_caution_solid
    /**
     * The same drawable as IconResource.ArrowRight.
     */
    @JvmField @DrawableRes val arrow_right: Int = R.drawable.ic_arrow_right
    @JvmField @DrawableRes val category: Int = R.drawable.ic_tab_category
    @JvmField @DrawableRes val discovery_active: Int = R.drawable.ic_tab_discovery_active
    @JvmField @DrawableRes val discovery_inactive: Int = R.drawable.ic_tab_discovery_inactive
    @JvmField @DrawableRes val home_active: Int = R.drawable.ic_tab_home_active
    @JvmField @DrawableRes val home_inactive: Int = R.drawable.ic_tab_home_inactive
    @JvmField @DrawableRes val shopping_active: Int = R.drawable.ic_tab_shopping_active
    @JvmField @DrawableRes val shopping_inactive: Int = R.drawable.ic_tab_shopping_inactive
    @JvmField @DrawableRes val my_active: Int = R.drawable.ic_tab_my_active
    @JvmField @DrawableRes val my_inactive: Int = R.drawable.ic_tab_my_inactive
}
