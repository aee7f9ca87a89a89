/*
 * Projects each SnapshotItem to its value, keeping the list's order and size.
 */
package kr.co.dralero.valrazo.data.user

import wb.SnapshotItem

private object ItemValueMapper {

    fun extractValues(items: List<SnapshotItem>): List<Any?> {
        return items.map { it.value }
    }
}
