package checkboxstyle

/** Whether a check box takes taps. */
enum class CheckBoxState { ENABLED, DISABLED }
