package kr.co.dralero.valrazo.presentation.pigment.model

import java.io.Serializable
import pigment.PigmentImage

/** A pigment image as the gallery shows it. */
data class Pigment(val url: String, val description: String) : Serializable {
    companion object {
        fun fromPigmentImages(images: List<PigmentImage>): List<Pigment> = images.map { Pigment(it.image.url, it.description) }
    }
}
