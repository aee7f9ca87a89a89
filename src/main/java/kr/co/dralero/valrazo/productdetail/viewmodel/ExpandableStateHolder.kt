/*
 * Keeps one check state per ad id. assignKeys creates each EventCheckState with a random UUID key.
 * The other methods then read or update that entry, looked up by the integer they are given.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import ad.event.dto.EventItemWrapper
import base.BaseViewModel
import java.util.UUID
import state.EventCheckState

class ExpandableStateHolder : BaseViewModel() {

    private val itemStates: HashMap<Int, EventCheckState> = HashMap()

    /**
     * Returns true only on the first call that finds firstFlag unset, and sets it then. A second
     * call for the same key returns false. A key with no stored state also returns false.
     */
    fun expandItem(position: Int): Boolean {
        val checkState = itemStates[position]
        return if (checkState != null) {
            val value = checkState.firstFlag.not()
            if (value) {
                checkState.firstFlag = true
            }
            value
        } else {
            false
        }
    }

    /**
     * Follows the same one-shot pattern as expandItem, but on secondFlag, which is tracked
     * independently.
     */
    fun selectItem(position: Int): Boolean {
        val checkState = itemStates[position]
        return if (checkState != null) {
            val value = checkState.secondFlag.not()
            if (value) {
                checkState.secondFlag = true
            }
            value
        } else {
            false
        }
    }

    /**
     * Items without adInfo are skipped. An adId seen again gets a new EventCheckState with a fresh
     * key, which replaces the earlier entry.
     */
    fun assignKeys(items: List<EventItemWrapper>) {
        items.map {
            it.adInfo?.let { adInfo ->
                val key = UUID.randomUUID().toString()
                itemStates[adInfo.adId] = EventCheckState(key)
            }
        }
    }

    fun getItemKey(position: Int): String {
        return itemStates[position]?.uuid ?: ""
    }

}
