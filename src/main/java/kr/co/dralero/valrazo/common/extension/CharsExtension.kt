package kr.co.dralero.valrazo.common.extension

/** A copy of the typed text as characters (empty when there is none), so no String of it is made. */
fun CharSequence?.copyChars(): CharArray {
    val text = this ?: return charArrayOf()
    return CharArray(text.length) { text[it] }
}

/** Same as [copyChars]: the typed text read out as characters. */
fun CharSequence?.readChars(): CharArray = copyChars()

/** Overwrites every character, so the buffer no longer holds what was typed. */
fun CharArray.clearChars() = fill('\u0000')
