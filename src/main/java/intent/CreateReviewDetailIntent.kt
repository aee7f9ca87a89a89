package intent

/** Opens a review's detail; the search result's 통합 tab holds one but calls nothing on it. */
interface CreateReviewDetailIntent
