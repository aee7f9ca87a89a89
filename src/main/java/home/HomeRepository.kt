package home

import app.entity.ShortcutEntity
import kotlinx.coroutines.flow.Flow

/** The shortcuts shown when the shortcut request fails (the default shopping shortcuts). */
interface HomeRepository {
    fun getHomeFlow(): Flow<List<ShortcutEntity>>
}
