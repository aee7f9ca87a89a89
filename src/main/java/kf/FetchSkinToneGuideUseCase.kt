package kf

import app.api.ApiService
import io.reactivex.Single
import pigment.SkinToneGuide

/** The skin tones of the personal-colour guide (makeup/pigment-images/skin-tones). */
class FetchSkinToneGuideUseCase(private val api: ApiService) {

    fun fetch(): Single<List<SkinToneGuide>> = api.getSkinTones().map { SkinToneGuide.toSkinToneGuides(it.data.orEmpty()) }
}
