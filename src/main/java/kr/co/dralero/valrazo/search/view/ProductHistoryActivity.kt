/*
 * Hosts a ProductHistoryFragment and drives its edit mode from the toolbar's right text button.
 * onCreate reads the selectionRequest extra before historyFragment is first accessed, because the
 * lazy property passes that value to newInstance. After recreation, the existing fragment is found
 * in the container instead. The button toggles edit mode. Back press, onPause and the fragment's
 * onEditFinished callback all return the label to appbar_edit, and the first two also clear the
 * fragment's flag. IntentFactory writes the extra under the same key that getExtras reads.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import kr.co.dralero.valrazo.R
import app.binding.ActivityProductHistoryBinding
import app.intent.ProductListRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.common.fragment.EditControlFragment
import kr.co.dralero.valrazo.search.ProductHistoryFragment

@AndroidEntryPoint
class ProductHistoryActivity :
    ProductHistoryActivityBase(),
    EditControlFragment.OnEditStateListener {

    /**
     * Whichever fragment the first access finds or creates is kept for the activity's lifetime. If
     * that access happened before getExtras, newInstance would receive 0.
     */
    private val historyFragment: ProductHistoryFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.fragment_container) as? ProductHistoryFragment
            ?: ProductHistoryFragment.newInstance(selectionRequest)
    }

    private var selectionRequest: Int = 0

    override fun getActionBarToolbar(): Toolbar? = binding.toolbar.toolbar
    lateinit var binding: ActivityProductHistoryBinding

    /**
     * Flips the fragment's flag. The label reads appbar_done while editing and appbar_edit
     * otherwise.
     */
    private val editClickListener = View.OnClickListener { view ->
        val isEditMode = !historyFragment.isEditMode

        historyFragment.isEditMode = isEditMode

        val buttonText = if (isEditMode) R.string.appbar_done else R.string.appbar_edit

        binding.toolbar.setRightTextButtonText(buttonText)
    }

    override fun onEditFinished() {
        binding.toolbar.setRightTextButtonText(R.string.appbar_edit)
    }

    private fun setEditButtonVisible(isVisible: Boolean) {
        val toolbar = binding.toolbar

        if (isVisible) {
            toolbar.setRightTextButtonText(R.string.appbar_edit)
            toolbar.setRightTextButtonVisibility(View.VISIBLE)
        } else {
            toolbar.setRightTextButtonVisibility(View.GONE)
        }
    }

    /**
     * In edit mode, a back press only leaves edit mode. The next back press goes to the default
     * handling.
     */
    override fun onBackPressed() {
        if (historyFragment.isEditMode) {
            binding.toolbar.setRightTextButtonText(R.string.appbar_edit)
            historyFragment.isEditMode = false
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProductHistoryBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.toolbar.apply {
            setup()
            setTitle(getString(R.string.producthistory_title))
            setRightTextButton(
                R.string.appbar_edit,
                Color.parseColor("#5e6666"),
                onClickListener = editClickListener
            )
        }

        // This must run before historyFragment is first touched in the transaction below.
        getExtras()

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, historyFragment)
            }.commit()
        }
    }

    private fun getExtras() {
        if (intent != null) {
            // An absent extra gives 0, the same as the field's default.
            selectionRequest = intent.getIntExtra("selectionRequest", 0)
        }
    }

    /**
     * Leaving the screen drops edit mode, so the screen never resumes with the button showing
     * appbar_done.
     */
    override fun onPause() {
        if (historyFragment.isEditMode) {
            binding.toolbar.setRightTextButtonText(R.string.appbar_edit)
            historyFragment.isEditMode = false
        }
        super.onPause()
    }

    class IntentFactory @Inject constructor() : ProductListRepository {

        override fun createIntent(context: Context, selectionRequest: Int?): Intent =
            Intent(context, ProductHistoryActivity::class.java).apply {
                // A null selectionRequest puts no extra, so the activity reads 0.
                selectionRequest?.let { putExtra("selectionRequest", it) }
            }
    }

    companion object
}
