package shopping

import benefit.DailySpecialsAIMetaEntity

/** The AI picks' meta as the logs report it: the model's variant and whether it is the reference model. */
data class DailySpecialsAIMeta(val testVariant: String, val value: Boolean)

typealias RecommendMeta = DailySpecialsAIMeta

object DailySpecialsAIMetaMapper {
    fun map(entity: DailySpecialsAIMetaEntity) = DailySpecialsAIMeta(entity.type, entity.isReferenceModel)
}
