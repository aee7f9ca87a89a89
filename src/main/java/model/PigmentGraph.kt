package model

/** One bar of the pigment graph: a shade, its colour and how many pigment photos show it. */
class PigmentGraph(private val name: String, private val color: String, private val pigmentCount: Int) {
    fun name() = name
    fun color() = color
    fun pigmentCount() = pigmentCount
}
