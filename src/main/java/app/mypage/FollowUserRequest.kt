package app.mypage

/** Request body the app sends through app/api. No caller fills a field yet. */
class FollowUserRequest
