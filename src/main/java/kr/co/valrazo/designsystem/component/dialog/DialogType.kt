/*
 * Describes one dialog's texts and callbacks as a sealed hierarchy. Every subtype passes true for
 * cancelable. The base leaves title and cancelText null unless a subtype overrides them, so the
 * one-button types without a title keep both null. The last two types take differently named
 * parameters and map them onto the abstract members through getters. Since data class equality
 * compares lambdas by reference, two instances built with separately created but identical lambdas
 * are not equal.
 */
package kr.co.valrazo.designsystem.component.dialog

sealed class DialogType(open val cancelable: Boolean) {
    open val title: String? = null
    abstract val content: String
    abstract val onConfirmClick: () -> Unit
    abstract val onCancelClick: () -> Unit
    abstract val onDismiss: () -> Unit
    abstract val confirmText: String
    open val cancelText: String? = null

    /**
     * The default onCancelClick is a no-op, since this type has no cancel text.
     */
    data class TypeContentOneButton(
        override val content: String,
        override val confirmText: String,
        override val onConfirmClick: () -> Unit = {},
        override val onCancelClick: () -> Unit = {},
        override val onDismiss: () -> Unit,
    ) : DialogType(true)

    data class TypeContentTwoButton(
        override val content: String,
        override val confirmText: String,
        override val onConfirmClick: () -> Unit,
        override val cancelText: String,
        override val onCancelClick: () -> Unit,
        override val onDismiss: () -> Unit,
    ) : DialogType(true)

    data class TypeTitleContentOneButton(
        override val title: String,
        override val content: String,
        override val confirmText: String,
        override val onConfirmClick: () -> Unit = {},
        override val onCancelClick: () -> Unit = {},
        override val onDismiss: () -> Unit,
    ) : DialogType(true)

    data class TypeTitleContentTwoButton(
        override val title: String,
        override val content: String,
        override val confirmText: String,
        override val onConfirmClick: () -> Unit,
        override val cancelText: String,
        override val onCancelClick: () -> Unit,
        override val onDismiss: () -> Unit,
    ) : DialogType(true)

    /** The title-content-one-button dialog as the review write screen names it: [buttonText] runs [onClickButton]. */
    data class TitleContentOneButton(
        override val title: String,
        override val content: String,
        val buttonText: String,
        val onClickButton: () -> Unit,
        override val onDismiss: () -> Unit,
    ) : DialogType(true) {
        // For example, TitleContentOneButton("A", "B", "OK", f, g) reports confirmText "OK" and
        // onConfirmClick f.
        override val confirmText: String get() = buttonText
        override val onConfirmClick: () -> Unit get() = onClickButton
        // Each read returns a new no-op lambda. It is not a constructor property, so it plays no
        // part in equals.
        override val onCancelClick: () -> Unit get() = {}
    }

    /** The title-content-two-button dialog as the review write screen names it. */
    data class TitleContentTwoButton(
        override val title: String,
        override val content: String,
        override val confirmText: String,
        val onConfirm: () -> Unit,
        override val cancelText: String,
        val onCancel: () -> Unit,
        override val onDismiss: () -> Unit,
    ) : DialogType(true) {
        /**
         * Renames onConfirm and onCancel to the base members. Only the constructor versions take
         * part in equality and copy.
         */
        override val onConfirmClick: () -> Unit get() = onConfirm
        override val onCancelClick: () -> Unit get() = onCancel
    }
}
