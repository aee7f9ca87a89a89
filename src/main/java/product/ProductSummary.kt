package product

object ProductSummary {

    /**
     * The writer's skin line of a review: age group, skin type and the skin flags that are set,
     * joined by " · ". Example: ("30", "지성", true, false, true) gives "30대 · 지성 · 민감성 · 트러블".
     */
    fun formatSkinInfo(age: String?, skinType: String?, sensitive: Boolean, atopy: Boolean, trouble: Boolean): CharSequence =
        listOfNotNull(
            age?.toIntOrNull()?.let { "${it / 10 * 10}대" } ?: age?.takeIf { it.isNotBlank() },
            skinType?.takeIf { it.isNotBlank() },
            "민감성".takeIf { sensitive },
            "아토피".takeIf { atopy },
            "트러블".takeIf { trouble },
        ).joinToString(" · ")
}
