/*
 * The ranking detail screen. On a fresh start it loads themes for the ranking_id and category_id
 * extras, passing -1 when an extra is absent. It logs a view each time the selected theme changes.
 * Its RankingDetailRoute callbacks turn taps into activity starts and show RankingBottomSheet.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.intent.CategoryRepository
import app.intent.IdIntentFactoryM
import app.intent.ProductIntentFactory2
import app.intent.ThreeStringIntentFactory
import database.UserDao
import logging.AppLogger
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker

/**
 * A ranking theme: opened by createComposeRankingDetailIntent with ranking_id and category_id; shows the
 * theme's category chips and the chosen category's ranked products (RankingDetailRoute).
 */
class RankingDetailActivity : Hilt_RankingDetailActivity() {

    /**
     * The lateinit collaborators below are read only inside click and observer lambdas, so they
     * must be set before the first event fires.
     */
    lateinit var productIntentFactory: ProductIntentFactory2

    lateinit var idIntentFactory: IdIntentFactoryM

    lateinit var categoryRepository: CategoryRepository

    lateinit var threeStringIntentFactory: ThreeStringIntentFactory

    lateinit var userDao: UserDao

    lateinit var rankingViewTracker: RankingViewTracker

    lateinit var brazeEventTracker: BrazeEventTracker

    /** The address of the rankings' introduction, opened by the banner. */
    @JvmField
    var rankingKey: String? = null

    private val viewModel: RankingThemeViewModel by viewModels()

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("ranking_detail")
        // A recreated activity gets back the same view model with its themes, so themes load only
        // on a fresh start.
        if (savedInstanceState == null) {
            viewModel.loadThemes(intent.getIntExtra(EXTRA_RANKING_ID, -1), intent.getIntExtra(EXTRA_CATEGORY_ID, -1))
        }
        // Null themes are skipped; the view is logged by englishName, falling back to title when
        // that is null.
        viewModel.selectedTheme.observe(this) { ranking ->
            ranking?.let { rankingViewTracker.trackRankingView(this, it.englishName ?: it.title) }
        }
        setContent {
            // Product and good taps open the same "ranking" product intent. A banner tap does
            // nothing while rankingKey is null. Each top-bar tap shows a new RankingBottomSheet.
            RankingDetailRoute(
                viewModel = viewModel,
                onBackClick = ::finish,
                onError = { AppLogger.logError(it) },
                onBrandClick = { _, brand -> startActivity(idIntentFactory.createIntent(this, brand.id)) },
                onProductClick = { _, detail -> startActivity(productIntentFactory.newIntent(this, detail.id, null, "ranking", false)) },
                onGoodClick = { _, detail -> startActivity(productIntentFactory.newIntent(this, detail.id, null, "ranking", false)) },
                onBannerClick = { rankingKey?.let { startActivity(threeStringIntentFactory.newIntent(this, it, null, null)) } },
                onSearchProductClick = { startActivity(categoryRepository.createIntent(this, true)) },
                onTopBarRankingClick = { RankingBottomSheet().show(supportFragmentManager, RankingBottomSheet.TAG) },
            )
        }
    }

    companion object {
        const val EXTRA_RANKING_ID = "ranking_id"
        const val EXTRA_CATEGORY_ID = "category_id"
    }
}
