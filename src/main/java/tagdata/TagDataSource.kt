package tagdata

import io.reactivex.Single
import material.MaterialDomain

/** The functional materials of a (food) product. */
interface TagDataSource {
    fun fetchTags(id: Int): Single<List<MaterialDomain>>
}
