/*
 * Holds one bottom bar item: its title, tag, Int icon ids for the selected and unselected states,
 * and an isNew flag.
 */
package kr.co.valrazo.designsystem.component.bottomBar

data class BottomBar(
    val title: String,
    val tag: String,
    val selectedSmallIcon: Int,
    val unselectedSmallIcon: Int,
    val isNew: Boolean,
) {
    override fun toString(): String =
        "HDSBottomBar(title=$title, tag=$tag, selectedSmallIcon=$selectedSmallIcon" +
            ", unselectedSmallIcon=$unselectedSmallIcon, isNew=$isNew)"
}
