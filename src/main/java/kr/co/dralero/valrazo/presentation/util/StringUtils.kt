package kr.co.dralero.valrazo.presentation.util

object StringUtils {

    /** [text] with its line breaks taken out, e.g. a pasted "my\nfolder" gives "myfolder". */
    @JvmStatic
    fun lineRemoved(text: String): String = text.replace("\r", "").replace("\n", "")
}
