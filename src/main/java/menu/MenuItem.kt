package menu

/**
 * A first-level category of the category tab's left column. [id] is the position of its header in
 * the sub menu list, so a tap scrolls the sub menus to `id - first id`.
 */
data class MenuItem(val id: Int, val name: String)

/** A row of the category tab's right column. */
sealed interface SubMenuItem

/** The heading of a menu's group: its image and name. */
data class HeaderSubMenuItem(val title: String, val imageUrl: String?) : SubMenuItem

/** A second-level category of the group. */
data class PlainTextSubMenuItem(val text: String) : SubMenuItem

/** The line between two groups. */
data object DividerSubMenuItem : SubMenuItem
