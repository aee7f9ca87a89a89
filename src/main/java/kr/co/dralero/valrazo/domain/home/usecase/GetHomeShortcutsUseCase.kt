/*
 * Narrows the shared shortcut lookup to the HOME type, so the home feed receives only its own
 * shortcuts.
 */
package kr.co.dralero.valrazo.domain.home.usecase

import app.entity.ShortcutEntity
import kotlinx.coroutines.flow.Flow

/** The shortcuts of the home feed. */
class GetHomeShortcutsUseCase(private val getShortcutsUseCase: GetShortcutsUseCase) {
    operator fun invoke(): Flow<List<ShortcutEntity>> =
        getShortcutsUseCase.getShortcuts(ShortcutEntity.ShortcutType.HOME)
}
