package kr.co.dralero.valrazo.presentation.review

/** Which review photos a gallery shows; [key] is the server's "type" (null: every photo). */
enum class ImageType(val key: String?) {
    ALL(null);

    companion object {
        fun defaultKey() = ALL.key
    }
}
