package app.protocol.dailyusers

/** Request body the app sends through app/api. No caller fills a field yet. */
class SaleRequestDto
