package app.categories

/** Request body the app sends through app/api. No caller fills a field yet. */
class UserBlockRequest
