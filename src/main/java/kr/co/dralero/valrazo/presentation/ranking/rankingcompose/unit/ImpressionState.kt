package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.flow.Flow

/**
 * What the impression modifier reports to ([VisibilityTracker]): the bounds of an item, its leaving;
 * [getEvents] emits the key of an item once it has been seen long enough.
 */
interface SubscribingEditorAdapter {
    fun getEvents(): Flow<Any>

    fun onBoundsChanged(key: Any, size: IntSize, boundsRect: Rect, composeViewRect: Rect)

    fun cancelVisible(key: Any)

    /** The item of [key] left the composition. */
    fun onDispose(key: Any) = cancelVisible(key)
}

/** The impression modifier's name for [SubscribingEditorAdapter]. */
typealias ImpressionState = SubscribingEditorAdapter

val SubscribingEditorAdapter.events: Flow<Any> get() = getEvents()
