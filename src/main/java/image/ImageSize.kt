package image

/** The size of an image the app asks the image server for: [S] a thumbnail, [ORIGINAL] as uploaded. */
enum class ImageSize {
    S,
    ORIGINAL
}
