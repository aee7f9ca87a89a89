/*
 * Converts a PushSubscriptionDto to the PushSubscription model by delegating to toPushSubscription
 * from the remote package.
 */
package kr.co.dralero.valrazo.data.user

import app.user.PushSubscriptionDto
import remote.toPushSubscription
import rg.PushSubscription

private object SnapshotToModelMapper {

    fun toModel(dto: PushSubscriptionDto): PushSubscription {
        return toPushSubscription(dto)
    }
}
