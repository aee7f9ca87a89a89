/*
 * Shows a search entry screen whose action-bar field works as a button: tapping it starts the
 * suggestions screen, and the body holds the entrance fragment. onCreate inflates the binding,
 * sets it as content and configures the bar and the fragment. Then, only on a fresh start with the
 * showKeyboard extra set to true, it launches the suggestions screen at once. The nested factory
 * builds the intent that carries that flag.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.binding.SearchActivityBinding
import kr.co.dralero.valrazo.R
import app.intent.CategoryRepository
import app.intent.StringFlagIntentFactory
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent

class SearchEntranceActivity : SearchEntranceActivityBase() {

    /**
     * Must be set before the field is tapped, and before onCreate when the showKeyboard extra is
     * true; reading it while unset throws.
     */
    lateinit var createSearchSuggestionsIntent: StringFlagIntentFactory

    val binding by lazy {
        SearchActivityBinding.inflate(layoutInflater)
    }

    class SearchEntranceIntentFactory : CategoryRepository {

        override fun createIntent(context: Context, showKeyboard: Boolean): Intent =
            Intent(context, SearchEntranceActivity::class.java)
                .putExtra("showKeyboard", showKeyboard)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        // A null bundle means a fresh start, so recreation after a configuration change does not
        // launch the suggestions screen a second time.
        if (savedInstanceState == null) openSearchIfRequested()
    }

    private fun openSearchIfRequested() {
        if (intent.getBooleanExtra("showKeyboard", false)) {
            startActivity(
                createSearchSuggestionsIntent.createIntent(this, "", false, null, null)
            )
        }
    }

    fun setupViews() {
        setupSearchBar()
        setupFragment()
    }

    fun setupFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container,
                SearchProductEntranceFragment.newInstance()
            )
            .commit()
    }


    fun setupSearchBar() {
        binding.actionbar.actionbarSearchProductEdittext.apply {
            // With touch focus off, a tap runs the click listener instead of raising the keyboard,
            // so no text is ever typed into this field here.
            isFocusableInTouchMode = false
            setOnClickListener {
                startActivity(
                    createSearchSuggestionsIntent
                        .createIntent(this@SearchEntranceActivity, "", false, null, null)
                )
            }
            setText("")
        }
        binding.actionbar.backButton.setOnClickListener { onBackPressed() }
        binding.actionbar.extraView.visibility = View.GONE
        binding.actionbar.actionbarSearchProductEdittextClearBtn.visibility = View.GONE
    }

    override fun onBackPressed() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.SCREEN_BACK,
            bundleOf("ui_name" to "back_btn")
        )
        super.onBackPressed()
    }

    override fun getActionBarToolbar(): Toolbar? = null

    override fun getStatusBarColor(): Int =
        R.color.primary

    companion object

}
