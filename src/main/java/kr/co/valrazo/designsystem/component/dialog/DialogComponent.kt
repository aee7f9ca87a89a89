package kr.co.valrazo.designsystem.component.dialog

import androidx.compose.runtime.Composable

/** Shows [dialogType] as the design system's dialog (DesignSystemDialog). */
@Composable
fun DialogComponent(dialogType: DialogType) = DesignSystemDialog(dialog = dialogType)
