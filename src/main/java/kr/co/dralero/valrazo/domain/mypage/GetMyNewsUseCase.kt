/*
 * Loads one page of news per collection and maps each DTO through toEntity. Missing ids and
 * timestamps become 0, and a missing type becomes UNKNOWN.
 */
package kr.co.dralero.valrazo.domain.mypage

import app.api.ApiService
import app.user.NewsDto
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kr.co.dralero.valrazo.domain.mypage.model.MyNewsEntity
import kr.co.dralero.valrazo.domain.mypage.model.MyNewsType

/** A page of the member's news (users/me/news) from [offset] rows on, as feed rows. */
class GetMyNewsUseCase(private val api: ApiService) {

    operator fun invoke(offset: Int): Flow<List<MyNewsEntity>> = flow {
        emit(api.getNews(offset).data.orEmpty().map(::toEntity))
    }

    companion object {
        /**
         * isNew is true whenever isRead is false or missing, and an unmatched type string maps to
         * UNKNOWN.
         */
        fun toEntity(dto: NewsDto) = MyNewsEntity(
            type = MyNewsType.of(dto.type),
            itemId = dto.itemId ?: 0,
            parentId = dto.parentId ?: 0,
            title = dto.title,
            content = dto.contents,
            isNew = dto.isRead != true,
            timestamp = dto.createdAt?.let {
                // The text is read in the device's default time zone. A createdAt that doesn't
                // match the pattern, or a null one, gives timestamp 0 instead of failing the page.
                runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA).parse(it)?.time }.getOrNull()
            } ?: 0L,
        )
    }
}
