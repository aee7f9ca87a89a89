package app.sample

/** Request body the app sends through app/api. No caller fills a field yet. */
class SampleSurveyRequest
