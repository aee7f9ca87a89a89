package kr.co.valrazo.designsystem.component.topBar

/** What the slots of a top bar hold: icon buttons (with their click), the title, and actions with a badge. */
sealed class TopBarItem {
    /** Left-hand navigation of a top bar. */
    sealed class Navigation(val onClick: () -> Unit) : TopBarItem() {
        class Close(onClick: () -> Unit) : Navigation(onClick)
        class Back(onClick: () -> Unit) : Navigation(onClick)
    }

    /** Icon buttons used as navigation or action items. */
    sealed class Button(val onClick: () -> Unit) : TopBarItem() {
        class Back(onClick: () -> Unit) : Button(onClick)
        class Close(onClick: () -> Unit) : Button(onClick)
    }

    /** Plain icons used as navigation or action states. */
    sealed class Icon(val onClick: () -> Unit) : TopBarItem() {
        class Back(onClick: () -> Unit) : Icon(onClick)
        class Share(onClick: () -> Unit) : Icon(onClick)
    }

    sealed class Title : TopBarItem() {
        data class Text(val text: String) : Title()
    }

    /** Right-hand actions that carry a badge. */
    sealed class Action(val onClick: () -> Unit) : TopBarItem() {
        /** [badge] is drawn on the bell while not null (for example "N"). */
        class Notification(val badge: String? = null, onClick: () -> Unit) : Action(onClick)

        /** [count] is drawn on the cart while above zero. */
        class Cart(val count: Int = 0, onClick: () -> Unit) : Action(onClick)
    }
}
