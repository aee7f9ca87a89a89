package app.quamebex.dto

/** Request body the app sends through app/api. No caller fills a field yet. */
class PrizesDrawRequest
