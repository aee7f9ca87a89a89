package app.pigment

import pigment.similar.PigmentProfile

/** Body the app reads through app/api. No caller reads a field yet. */
class PromotionTextsDto {
    fun toDomain(): PigmentProfile = PigmentProfile()
}
