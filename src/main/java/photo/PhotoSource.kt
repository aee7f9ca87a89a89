package photo

/** The screen that opens the photo picker. */
enum class PhotoSource { SMART_REVIEW_WRITE }
