/*
 * Holds a type label plus the isReferenceModel boolean flag.
 */
package benefit

data class DailySpecialsAIMetaEntity(
    val type: String,
    val isReferenceModel: Boolean
)
