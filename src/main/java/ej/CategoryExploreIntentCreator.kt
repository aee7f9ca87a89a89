package ej

import androidx.compose.ui.graphics.Color
import recommendation.RecommendationItem

/**
 * One shelf drawn as a header card over a product carousel: the card's [title] (in [titleColor], over
 * [imageUrls]), where "more" goes ([moreLink], else the shelf's list of inventory [sectionId] under
 * [moreQuery]) and its [items]; the header kinds also show a [subtitle] and [tags], and "more" only when [showMore].
 */
data class CategoryExploreIntentCreator(
    val sectionId: String,
    val title: String,
    val imageUrls: List<String>,
    val titleColor: Color = Color.Unspecified,
    val moreLink: String? = null,
    val moreQuery: String? = null,
    val reverseVertical: Boolean = false,
    val items: List<RecommendationItem>,
    val subtitle: String = "",
    val tags: List<String> = emptyList(),
    val showMore: Boolean = false,
)
