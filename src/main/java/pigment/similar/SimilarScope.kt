package pigment.similar

/** The scope of the similar-colour lists that the pigment review screens are opened with. No caller reads a value yet. */
enum class SimilarScope
