/*
 * Exercises ShoppingViewModel with real use cases. Their repository's AI picks never emit and its
 * brand halls are empty, and the ApiService points at loopback port 1. loadShoppingSections runs,
 * then the main looper is idled so posted work lands before state and refreshing are read.
 * onViewEvent receives one ViewEvent and one plain UiEvent, and only the former should reach
 * events.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import android.os.Looper
import app.api.ApiService
import auth.Session
import benefit.BrandHallEntity
import benefit.DailySpecialsAIMetaEntity
import benefit.DailySpecialsCacheEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.emptyFlow
import kr.co.dralero.valrazo.domain.shopping.usecase.GetShoppingRecommendationsUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.ObserveRecommendationsUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetNicknameUseCase
import network.ApiServiceFactory
import network.MemoryPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import recommendation.GetRecommendationsUseCase
import repository.ShoppingRecommendationRepository
import shopping.ShoppingItem
import user.UserRepositoryImpl

/** The shopping home's view model: the sections' reload flag and the events it forwards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShoppingViewModelTest {

    /**
     * Single.never keeps the AI picks pending and emptyFlow completes with nothing, so the
     * sections row is built with no recommendation data.
     */
    private val picks = object : ShoppingRecommendationRepository {
        override fun getAiPicks(page: Int, size: Int) = Single.never<Pair<DailySpecialsAIMetaEntity, DailySpecialsCacheEntity>>()
        override fun getRecommendedBrandHalls() = emptyFlow<BrandHallEntity>()
    }
    private val session = Session(MemoryPreferences())
    /**
     * Points the API at loopback port 1, so the nickname and recommendation use cases reach no
     * real server.
     */
    private val api = ApiServiceFactory(session).create("http://127.0.0.1:1", ApiService::class.java)
    private val model = ShoppingViewModel(
        GetNicknameUseCase(UserRepositoryImpl(api, session)), GetRecommendationsUseCase(api),
        ObserveRecommendationsUseCase(picks), GetShoppingRecommendationsUseCase(picks)
    )

    @Test
    fun sectionsLoadPublishesOneSectionsRowAndEndsTheRefresh() {
        model.loadShoppingSections()
        // Runs the work loadShoppingSections posted to the main looper. Without this, state may
        // still hold its earlier value.
        shadowOf(Looper.getMainLooper()).idle()
        val items = (model.state.value as ShoppingViewModel.UiState.Result).items
        // There is exactly one row, the RecommendationSections item, even though the picks never
        // emit.
        assertEquals(1, items.size)
        // The remote-config shelves are off by default: every shelf of the row is left out.
        assertNull((items[0] as ShoppingItem.RecommendationSections).customRecommend)
        // The refresh flag must be cleared after the load even though pick data never arrives.
        assertEquals(false, model.refreshing.value)
    }

    @Test
    fun onlyViewEventsAreForwarded() {
        model.onViewEvent(ShoppingViewModel.ViewEvent.ClickBbpRecommendMore(7))
        // A bare qi.UiEvent must be ignored. If it were forwarded it would replace the earlier
        // value and the assertion below would fail.
        model.onViewEvent(object : qi.UiEvent {})
        // events holds a wrapper whose data is the last forwarded ViewEvent. ClickBbpRecommendMore
        // compares by value, so a new instance carrying 7 matches.
        assertEquals(ShoppingViewModel.ViewEvent.ClickBbpRecommendMore(7), model.events.value!!.data)
    }
}
