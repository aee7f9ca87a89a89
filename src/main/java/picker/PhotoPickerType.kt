package picker

/** What a photo pick is for; the review write screen's default photos. */
enum class PhotoPickerType {
    DEFAULT_REVIEW_WRITE,
}
