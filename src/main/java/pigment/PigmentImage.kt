package pigment

import pigment.similar.SimilarScope

/** One image of a pigment review: its file, its description and the similar-colour scope it opens with. */
data class PigmentImage(val image: Image, val description: String, val searchViewModel: SimilarScope? = null) {
    data class Image(val url: String)
}
