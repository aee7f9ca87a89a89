package buttonmodel

import icon.IconPainterSource

/** Primary (filled, brand) or secondary (quiet) emphasis of a button. */
sealed class ButtonVariant {
    data object Primary : ButtonVariant()
    data object Secondary : ButtonVariant()
}

/** State of the on/off button: it toggles between selected and unselected. */
sealed class ButtonState {
    data object Selected : ButtonState()
    data object Unselected : ButtonState()
    data object Disabled : ButtonState()
}

/** State of the action buttons: Loading shows a spinner in place of the content. */
sealed class ActionButtonState {
    data object Enabled : ActionButtonState()
    data object Disabled : ActionButtonState()
    data object Loading : ActionButtonState()
}

sealed class EnabledState {
    data object Enabled : EnabledState()
    data object Disabled : EnabledState()
}

enum class ButtonSize { XS, S, M, L, XL }

/** Sizes of the text buttons. */
enum class TextButtonSize { S, M }

enum class IconSize { XS, S, M, L, XL }

/** An icon before (Leading) or after (Trailing) the text of a button, or none. */
sealed class ButtonIcon {
    data object None : ButtonIcon()

    data class Leading(val icon: IconPainterSource) : ButtonIcon() {
        val source: IconPainterSource get() = icon
    }

    data class Trailing(val icon: IconPainterSource) : ButtonIcon() {
        val source: IconPainterSource get() = icon
    }
}

/** Icon of a text button: before (Forward) or after (Backward) the text. */
sealed class TextButtonIcon {
    data object None : TextButtonIcon()
    data class Forward(val vectorIcon: IconPainterSource) : TextButtonIcon()
    data class Backward(val vectorIcon: IconPainterSource) : TextButtonIcon()
}

/** Label of an on/off button, under (Bottom) or beside (Right) its icon. */
sealed class ButtonText(private val text: String) {
    fun label(): String = text

    class Bottom(text: String) : ButtonText(text)
    class Right(text: String) : ButtonText(text)
}

/** Kinds of icon button: filled, outlined, or on a light container. */
sealed class ButtonType {
    /** Heading of the type in the simulator. */
    val name: String get() = this::class.simpleName.orEmpty()

    data object SolidButton : ButtonType()
    data object LineButton : ButtonType()
    data object ContainerIconButton : ButtonType()
}

/** The icon an icon button shows. */
class IconChange(private val source: IconPainterSource) {
    fun icon(): IconPainterSource = source
}
