package kr.co.dralero.valrazo.data.user

import rg.PushSubscription
import wb.DataSnapshot
import wb.SnapshotConverter

private object SnapshotToModelMapper {

    fun toModel(it: DataSnapshot): PushSubscription {
        // This adds no checks of its own; all conversion rules belong to SnapshotConverter.
        return SnapshotConverter.convert(it)
    }
}
