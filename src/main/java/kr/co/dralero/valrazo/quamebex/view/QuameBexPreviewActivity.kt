/*
 * Shows QuameBexFragment full screen as a preview. IntentFactory writes three extras, and
 * handleIntent reads them back under the same keys. showPreview then copies them into the
 * fragment's arguments before adding it to the container. A null intent finishes the activity. A
 * missing popupId or popupLoadingImage leaves it open with an empty container.
 */
package kr.co.dralero.valrazo.quamebex.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityQuameBexPreviewBinding
import app.quamebex.AnimationType
import app.intent.StringPairIntentFactory

@AndroidEntryPoint
class QuameBexPreviewActivity : BaseToolbarActivity() {

    private var toolbar: Toolbar? = null
    private val binding by lazy { ActivityQuameBexPreviewBinding.inflate(layoutInflater) }
    /**
     * Lazy, so the fragment is only created when showPreview first needs it.
     */
    private val previewFragment by lazy { QuameBexFragment.newInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // On recreation the fragment manager restores the fragment it already added, so running
        // this again would add a second copy.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun provideToolbar(): Toolbar? = toolbar

    private fun handleIntent(intent: Intent?) {
        intent ?: run {
            finish()
            return
        }

        intent.getStringExtra("popupId")?.let { popupId ->
            intent.getStringExtra("popupLoadingImage")?.let { popupLoadingImage ->
                val animationType = intent.getIntExtra(
                    "animationType",
                    AnimationType.getType(AnimationType.DEFAULT_TYPE)
                )
                showPreview(popupId, popupLoadingImage, animationType)
            }
        }
    }

    private fun showPreview(id: String, imageUrl: String, animationType: Int) {
        // These keys repeat the intent's extra names, so the fragment receives exactly the values
        // the caller passed.
        previewFragment.arguments = bundleOf(
            "popupId" to id,
            "popupLoadingImage" to imageUrl,
            "animationType" to animationType
        )
        supportFragmentManager
            .beginTransaction()
            .add(binding.fragmentContainer.id, previewFragment)
            .commit()
    }

    class IntentFactory : StringPairIntentFactory {
        override fun createIntent(
            context: Context,
            popupId: String,
            popupLoadingImage: String,
            animationType: Int
        ): Intent {
            return Intent(context, QuameBexPreviewActivity::class.java).apply {
                // These keys must match those read in handleIntent, or the preview is silently not
                // shown.
                putExtra("popupId", popupId)
                putExtra("popupLoadingImage", popupLoadingImage)
                putExtra("animationType", animationType)
            }
        }
    }

    companion object
}
