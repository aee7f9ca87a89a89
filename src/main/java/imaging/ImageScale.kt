package imaging

/** The size an image is asked at (S = small thumbnails). */
enum class ImageScale { S, M, L, ORIGINAL }
