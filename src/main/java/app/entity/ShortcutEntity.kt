/*
 * Shortcut with title, image, badge and deep link; id may be null.
 */
package app.entity

data class ShortcutEntity(
    val id: Int?,
    val title: String,
    val imageUrl: String,
    val badge: String,
    val deepLink: String
) {
    enum class ShortcutType(val query: String) {
        HOME("home"),
        SHOPPING("shopping")
    }
}
