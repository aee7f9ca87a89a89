/*
 * Emits the user's commerce point balance as a Point, or 0 when the response has no data or no
 * point.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import app.api.CommerceApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rg.Point

class GetUserPointUseCase(
    private val commerceApi: CommerceApi,
) {
    operator fun invoke(): Flow<Point> = flow { emit(Point(commerceApi.getUserPoint().data?.point ?: 0)) }
}
