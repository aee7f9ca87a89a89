/*
 * Show carries the DialogType to display; Hide, a singleton, asks to close it.
 */
package kr.co.valrazo.designsystem.component.dialog

sealed class DialogEvent {
    data class Show(val dialogType: DialogType) : DialogEvent()

    object Hide : DialogEvent()
}
