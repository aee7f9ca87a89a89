package ad.event.dto

/**
 * An answer to one survey question: a [TextAnswer] for subjective questions or a
 * [SatisfactionAnswer] for the satisfaction scale.
 */
abstract class SurveyAnswer
