package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view

import androidx.appcompat.widget.Toolbar
import dagger.hilt.internal.UnsafeCasts

/**
 * Hilt base of [PigmentReviewDetailActivity]: the screen's [getToolbar] becomes the action bar, and its fields are
 * injected through [PigmentReviewDetailInjector].
 */
abstract class PigmentReviewDetailBaseActivity : PigmentReviewBaseActivity() {

    abstract fun getToolbar(): Toolbar

    override fun getActionBarToolbar(): Toolbar? = getToolbar()

    override fun inject(component: Any) {
        (component as PigmentReviewDetailInjector)
            .injectPigmentReviewDetailActivity(UnsafeCasts.unsafeCast<PigmentReviewDetailActivity>(this))
    }
}
