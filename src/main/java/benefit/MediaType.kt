package benefit

/** Kind of media a brand hall cover shows. */
enum class MediaType {
    IMAGE,
    VIDEO,
}
