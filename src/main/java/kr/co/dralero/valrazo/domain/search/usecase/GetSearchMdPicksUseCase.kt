package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import app.product.MdPickDto
import io.reactivex.Single

/** The MD picks of the search entrance (goods/search-mdpicks); a pick without goods is left out. */
class GetSearchMdPicksUseCase(private val apiService: ApiService) {

    operator fun invoke(): Single<List<MdPickDto>> =
        apiService.getMdPicks().map { response -> response.data.orEmpty().filter { it.goods != null } }
}
