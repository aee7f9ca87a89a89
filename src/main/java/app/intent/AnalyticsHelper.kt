package app.intent

/** Analytics of a screen; the search result's 통합 tab holds one but calls nothing on it. */
interface AnalyticsHelper
