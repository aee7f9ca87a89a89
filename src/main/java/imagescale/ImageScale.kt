package imagescale

/** The width an image is asked for in (the image server scales it). */
enum class ImageScale(val width: Int) {
    S(200),
}
