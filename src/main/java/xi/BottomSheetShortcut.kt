package xi

import app.ranking.RankingDto
import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

/** A theme shortcut of the ranking home: a ranking theme, or a deep link when [deepLink] is set. */
data class BottomSheetShortcut(
    val id: Int,
    val themeId: Int,
    val name: String,
    val imageUrl: String,
    val categoryId: Int? = null,
    val englishName: String? = null,
    val deepLink: String? = null,
) {
    val isDeepLink: Boolean get() = deepLink != null
    val title: String get() = name

    companion object {
        fun fromRanking(ranking: Ranking): BottomSheetShortcut =
            BottomSheetShortcut(ranking.id, ranking.id, ranking.title, "", ranking.categoryId, ranking.englishName)

        fun fromRankingItem(dto: RankingDto): BottomSheetShortcut =
            BottomSheetShortcut(dto.id, dto.id, dto.name.orEmpty(), dto.imageUrl.orEmpty(), dto.categoryId, dto.englishName, dto.deepLink)
    }
}
