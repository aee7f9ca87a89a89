package app.makeup

/** Request body the app sends through app/api. No caller fills a field yet. */
class PigmentReviewRequestDto
