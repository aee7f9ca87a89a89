package af

/** A one-off event for the screen. */
sealed class UiEvent {
    class Message(val message: String) : UiEvent()
}
