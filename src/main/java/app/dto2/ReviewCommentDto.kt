package app.dto2

/** Body the app reads through app/api. No caller reads a field yet. */
class ReviewCommentDto
