/*
 * Lists the member's pigment uploads. onCreate inflates the screen, observes
 * PigmentHistoryViewModel.histories and then asks it to load. Each emission rebuilds the list,
 * with one image item per upload bound to the photo URL and product name. inject hands the
 * activity to the component, cast as PigmentHistoryInjector.
 */
package kr.co.dralero.valrazo.presentation.make_up.pigmentHistory.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.intent.ContextOnlyIntentFactory
import app.intent.ContextOnlyIntentFactoryI
import dagger.hilt.internal.UnsafeCasts
import databinding.ItemPigmentReviewImageBinding
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewBaseActivity
import kr.co.dralero.valrazo.presentation.make_up.pigmentHistory.view_model.PigmentHistoryViewModel

/**
 * The member's pigment (swatch) uploads (valrazo://pigment_upload_history, and the upload-complete page's history
 * button): each the uploaded photo and its product's name.
 */
class PigmentHistoryActivity : PigmentReviewBaseActivity() {

    private val viewModel: PigmentHistoryViewModel by viewModels()

    override fun getActionBarToolbar(): Toolbar? = null

    override fun inject(component: Any) {
        (component as PigmentHistoryInjector)
            .injectPigmentHistoryActivity(UnsafeCasts.unsafeCast<PigmentHistoryActivity>(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pigment_history)
        val list = requireViewById<LinearLayout>(R.id.pigment_history_list)
        // removeAllViews comes first, so a later emission replaces the rows rather than adding to
        // them.
        viewModel.histories.observe(this) { histories ->
            list.removeAllViews()
            histories.forEach { history ->
                ItemPigmentReviewImageBinding.inflate(layoutInflater, list, true).run {
                    imageUrl = history.image.url
                    description = history.product.name
                }
            }
        }
        viewModel.loadHistories()
    }

    /** The upload-complete page's createPigmentHistoryIntent and the router's pigmentHistoryIntent. */
    class IntentFactory : ContextOnlyIntentFactory, ContextOnlyIntentFactoryI {
        /**
         * The intent carries no extras; the screen loads the signed-in member's uploads itself.
         */
        override fun createIntent(context: Context): Intent = Intent(context, PigmentHistoryActivity::class.java)
    }
}
