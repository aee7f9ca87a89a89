/*
 * Implements TagDataSource with one call: it fetches functional material info for an id, runs it
 * through applyApiTransformer and maps each MaterialDto to MaterialDomain. A null data field makes
 * checkNotNull throw IllegalStateException, which fails the Single.
 */
package app.repository

import app.api.ApiService
import app.dto.MaterialDto
import rxutil.applyApiTransformer
import tagdata.TagDataSource
import material.MaterialDomain
import ua.ApplyResponse
import io.reactivex.Single

internal class TagRepository(private val webservice: ApiService) : TagDataSource {

    override fun fetchTags(id: Int): Single<List<MaterialDomain>> {
        return webservice.getFoodMaterialFunctionalInfo(id)
            .applyApiTransformer()
            .map(TagListExtractor::extract)
    }

    private object TagListExtractor {
        fun extract(response: ApplyResponse<List<MaterialDto>>): List<MaterialDomain> {
            return checkNotNull(response.data)
                .let { process(it) }
        }

        private fun process(dtos: List<MaterialDto>): List<MaterialDomain> {
            // Order and size of the input list are kept.
            return dtos.map { it.toDomain() }
        }
    }
}
