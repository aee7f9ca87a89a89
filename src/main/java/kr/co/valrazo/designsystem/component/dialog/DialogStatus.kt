package kr.co.valrazo.designsystem.component.dialog

/** Whether a Compose dialog shows, and which ([DialogEvent] as the review write dialogs name it). */
sealed class DialogStatus {
    data class Show(val dialogType: DialogType) : DialogStatus()

    object Hide : DialogStatus()
}
