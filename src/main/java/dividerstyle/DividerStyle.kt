package dividerstyle

/** A divider's thickness and direction as the review product row names them (divider's). */
enum class DividerThickness(val model: divider.DividerThickness) { THIN(divider.DividerThickness.THIN), THICK(divider.DividerThickness.THICK) }

enum class DividerOrientation(val model: divider.DividerOrientation) {
    HORIZONTAL(divider.DividerOrientation.HORIZONTAL), VERTICAL(divider.DividerOrientation.VERTICAL)
}
