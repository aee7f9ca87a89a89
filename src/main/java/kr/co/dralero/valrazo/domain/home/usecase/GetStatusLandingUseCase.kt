/*
 * Reads the landing status once per collection and wraps it in a StatusLandingEntity for the home
 * top bar.
 */
package kr.co.dralero.valrazo.domain.home.usecase

import app.api.ApiService
import app.entity.StatusLandingEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The landing status (status/landing) as the home top bar reads it: the newest notice's time. */
class GetStatusLandingUseCase(private val apiService: ApiService) {
    operator fun invoke(): Flow<StatusLandingEntity> = flow {
        val status = apiService.getLandingStatus().data
        // Only newNoticeTime comes from the server, and it is empty when data is null. Every other
        // field is a fixed value, so needUpdate is always false and the splash is always turned
        // off.
        emit(
            StatusLandingEntity(
                needUpdate = false,
                marketLink = "",
                updateMessage = "",
                newValraZoPlusTime = "",
                newEventTime = "",
                newNoticeTime = status?.newNoticeTime.orEmpty(),
                imageUpdateTime = "",
                splash = StatusLandingEntity.SplashEntity(false, "", ""),
            )
        )
    }
}
