package kr.co.dralero.valrazo.data.hwahaeplus.repo

import app.api.ApiService
import app.hwahaeplus.ContentItem
import io.reactivex.Single
import kr.co.dralero.valrazo.data.hwahaeplus.model.ValraZoPlusCollection

/** ValraZo+ contents from the server. */
class ValrazoPlusRepository(private val apiService: ApiService) {

    /** The page of [collection]'s contents after the first [currentItemCount]. */
    fun getContents(currentItemCount: Int, collection: ValraZoPlusCollection): Single<List<ContentItem>> =
        apiService.getValrazoPlusContents(currentItemCount, collection.themeIndex, collection.editorIndex)
            .map { page -> page.map(ContentItem::from) }
}
