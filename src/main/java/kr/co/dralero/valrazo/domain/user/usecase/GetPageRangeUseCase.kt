package kr.co.dralero.valrazo.domain.user.usecase

import androidx.paging.PagingData
import app.mypage.BenefitPointDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import td.PageState
import user.UserRepository

class GetPageRangeUseCase(
    private val userRepository: UserRepository,
) {
    /**
     * Index and limit go to the repository without any range check. The second flow reports each
     * loaded page's position and its error, if any.
     */
    fun getPageRange(index: Int, limit: Int): Pair<Flow<PagingData<BenefitPointDto>>, Flow<PageState>> {
        val states = MutableSharedFlow<PageState>(replay = 1)
        val pages = userRepository.getPageRange(index, limit).first
            .map { PagingData.from(it) }
            .onEach { states.emit(PageState(index, null)) }
            .catch { states.emit(PageState(index, it)); emit(PagingData.empty()) }
        return pages to states
    }
}
