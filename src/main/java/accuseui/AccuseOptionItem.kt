package accuseui

import app.accuse.AccuseOptionDto

/** A report reason as the reason list shows it. */
data class AccuseOptionItem(
    val id: Int,
    val name: String,
) {
    companion object {
        fun from(dto: AccuseOptionDto) = AccuseOptionItem(dto.id, dto.name.orEmpty())
    }
}
