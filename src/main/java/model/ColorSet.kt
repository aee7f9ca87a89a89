package model

/** The colours of the check-colour screen's skin tone section: the title highlight, the pigment text and the move-to-product button. */
class ColorSet(
    private val highlightColor: String,
    private val pigmentColor: String,
    private val textColor: String,
    private val backgroundColor: String,
    private val strokeColor: String,
) {
    fun highlightColor() = highlightColor
    fun pigmentColor() = pigmentColor
    fun textColor() = textColor
    fun backgroundColor() = backgroundColor
    fun strokeColor() = strokeColor
}
