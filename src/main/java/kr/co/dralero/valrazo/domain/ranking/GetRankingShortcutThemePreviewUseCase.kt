package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import app.ranking.RankingDto
import io.reactivex.Single

/**
 * The ranking home's themes (GET rankings): every theme is a shortcut ([items]); the themes other than
 * the category rankings, which the category chips show, are previewed with their first products ([previews]).
 */
class GetRankingShortcutThemePreviewUseCase(private val apiService: ApiService) {

    class ShortcutThemePreview(val items: List<RankingDto>, val previews: List<RankingDto>)

    operator fun invoke(): Single<ShortcutThemePreview> = apiService.getRankings().map { response ->
        val rankings = response.data.orEmpty()
        ShortcutThemePreview(items = rankings, previews = rankings.filter { it.type != "CATEGORY" })
    }
}
