package app.repository

import app.api.ApiService
import app.dto.MaterialDto
import rxutil.applyApiTransformer
import tagdata.TagDataSource
import ua.c_2
import io.reactivex.Single

internal class TagRepository(private val webservice: ApiService) : TagDataSource {

    /**
     * Each MaterialDto maps to one domain string, and map keeps the server order.
     */
    override fun fetchTags(id: Int): Single<List<String>> {
        return webservice.getFoodMaterialFunctionalInfo(id)
            .applyApiTransformer()
            .map(TagListExtractor::extract)
    }

    private object TagListExtractor {
        fun extract(it: c_2<List<MaterialDto>>): List<String> {
            // checkNotNull throws IllegalStateException when this is null, so a null never turns
            // into an empty list.
            return checkNotNull(it.a())
                .let { process(it) }
        }

        private fun process(it: List<MaterialDto>): List<String> {
            return it.map { it.toDomain() }
        }
    }
}
