package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.search.ScrapReviewFragment

/**
 * My scraps (my page's "스크랩", createScrapIntent): the scrapped reviews (ScrapReviewFragment). The ValraZo+ tab
 * (ScrapValraZoPlusFragment) is not here yet.
 */
class ScrapActivity : ScrapActivityBase() {

    private lateinit var toolbarWrapper: CustomToolbarWrapper

    override fun getToolbar2(): Toolbar = toolbarWrapper.getToolbar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scrap)
        toolbarWrapper = ActivityCompat.requireViewById(this, R.id.toolbar_wrapper)
        toolbarWrapper.setLeftButton(CustomToolbarWrapper.ButtonType.BACK_BUTTON)
        toolbarWrapper.setTitle(R.string.scrap_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.scrap_container, ScrapReviewFragment.newInstance())
                .commit()
        }
    }
}
