/*
 * Streams the shopping shortcuts; if that flow fails, it emits the first value of the home flow
 * once as a default.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import app.entity.ShortcutEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kr.co.dralero.valrazo.domain.home.usecase.GetShortcutsUseCase

class ShoppingShortcutsFlowUseCase constructor(
    private val getShortcutsUseCase: GetShortcutsUseCase,
    private val getDefaultShoppingShortcutsUseCase: HomeUseCase
) {
    fun shortcuts(): Flow<List<ShortcutEntity>> = getShortcutsUseCase
        .getShortcuts(ShortcutEntity.ShortcutType.SHOPPING)
        .catch {
            // first() suspends until the home flow yields one value.
            emit(value = getDefaultShoppingShortcutsUseCase.getHomeFlow().first())
        }
}
