package kr.co.dralero.valrazo.common.extension

object IntExtension {
    /** A count or id as the screens print it. */
    fun formatId(value: Int): String = value.toString()
}
