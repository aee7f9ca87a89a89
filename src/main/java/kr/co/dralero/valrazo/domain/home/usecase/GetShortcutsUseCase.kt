package kr.co.dralero.valrazo.domain.home.usecase

import app.api.ApiService
import app.entity.ShortcutEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The shortcut bar of the home or shopping tab (shortcuts?type=), in the server's order. */
class GetShortcutsUseCase(private val apiService: ApiService) {
    fun getShortcuts(type: ShortcutEntity.ShortcutType): Flow<List<ShortcutEntity>> = flow {
        emit(apiService.getShortcuts(type.name).data.orEmpty().map { it.toEntity() })
    }
}
