package kr.co.dralero.valrazo.data.hwahaeplus.repo

import ad.event.dto.SuccessResponse
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.hwahaeplus.ContentItem
import app.hwahaeplus.EditorSubscribeRequest
import io.reactivex.Single
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor
import kr.co.dralero.valrazo.data.hwahaeplus.model.EditorCollection
import kr.co.dralero.valrazo.data.hwahaeplus.model.ValraZoPlusCollection
import scrap.ScrapContent

/** ValraZo+ contents from the server. */
class ValrazoPlusRepository(private val apiService: ApiService) {

    /** The page of [collection]'s contents after the first [currentItemCount]. */
    fun getContents(currentItemCount: Int, collection: ValraZoPlusCollection): Single<List<ContentItem>> =
        apiService.getValrazoPlusContents(currentItemCount, collection.themeIndex, collection.editorIndex)
            .map { page -> page.map(ContentItem::from) }

    private val editorMap = MutableLiveData<Map<String?, Editor>>(emptyMap())

    /** The editors known to the app, by their collections key. */
    fun getEditorMap(): LiveData<Map<String?, Editor>> = editorMap

    /** The page of the editor's contents after the first [currentItemCount]. */
    fun getEditorCollectionItems(currentItemCount: Int, editorCollection: EditorCollection): Single<List<ContentItem>> =
        getContents(currentItemCount, editorCollection)

    /** Subscribes to the editor [editorIndex], or unsubscribes when [isSubscribe] is false. */
    fun updateEditor(editorIndex: Int, isSubscribe: Boolean): Single<SuccessResponse> =
        apiService.subscribeEditor(editorIndex, EditorSubscribeRequest(isSubscribe))

    /** The editors the member [userId] subscribes to (the my-page list). */
    fun getEditors(userId: String): Single<List<Editor>> = apiService.getSubscribedEditors(userId)

    /** The signed-in user's scrapped contents (the my-page scraps). */
    fun getScraps(): Single<List<ScrapContent>> = apiService.getBeautyOnScraps()
        .map { r -> r.data.orEmpty().map { ScrapContent(it.id, it.type, it.title.orEmpty(), it.imageUrl) } }
}
