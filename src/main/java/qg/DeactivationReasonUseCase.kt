package qg

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ti.MyPageItem

/** The reasons a leaving member may tick (support/deactivations/options), each unticked. */
class DeactivationReasonUseCase(private val apiService: ApiService) {
    fun flow(): Flow<List<MyPageItem>> = flow {
        emit(apiService.getDeactivationOptions().data.orEmpty().map { MyPageItem.Checkable(it.id, it.name.orEmpty()) })
    }
}
