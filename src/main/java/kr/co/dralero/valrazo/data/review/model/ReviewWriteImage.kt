package kr.co.dralero.valrazo.data.review.model

import yf.ReviewDetail
import yf.ReviewDraftImage

/** A photo of the review being written: a local file [path] and how it was taken ([type]). */
data class ReviewWriteImage(val path: String, val type: Type) {

    val isDefault: Boolean get() = type == Type.Default

    /** Where the photo is shown from: its file. */
    val url: String get() = path

    /** Default = a normal photo; the others are the guide photos, in the order they are shown. */
    enum class Type(private val serverName: String) {
        Default("DEFAULT"),
        Guide("GUIDE");

        fun getServerTypeName(): String = serverName

        /** The label shown on a guide photo's thumbnail. */
        val typeName: String get() = name

        companion object {
            fun toDraftImageType(type: Type): String = type.name

            fun toReviewWriteImage(image: ReviewDraftImage): ReviewWriteImage =
                ReviewWriteImage(image.path, entries.firstOrNull { it.name == image.type } ?: Default)

            fun fromReviewImage(image: ReviewDetail.Image): Type =
                entries.firstOrNull { it.serverName == image.type } ?: Guide
        }
    }
}
