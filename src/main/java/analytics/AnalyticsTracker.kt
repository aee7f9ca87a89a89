package analytics

/** The analytics events a screen sends; screens log through EventTracker, this is what the component injects. */
class AnalyticsTracker
