package image

/** The size an image is asked at. */
enum class ImageScale { S, M, L, ORIGINAL }
