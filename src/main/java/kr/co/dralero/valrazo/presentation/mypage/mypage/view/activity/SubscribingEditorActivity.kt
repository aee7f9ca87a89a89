/*
 * Shows the editors the user subscribes to, lets the user open an editor's detail screen or flip a
 * subscription from each row, and logs each of these clicks. onCreate builds the adapter and then
 * starts observing both the view model's subscribed-editor list and its list-changed signal, and
 * each of them pushes viewModel.editors into the binding. A subscription toggle shows a spinner,
 * calls updateSubscription and, when that succeeds, refreshes only the tapped row. The view
 * model's detail-opened flag is set to true just before a detail screen starts and is reset to
 * false on every resume.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import databinding.ActivitySubscribingEditorBinding
import app.intent.ContextIntentFactoryH
import app.intent.CreateValraZoPlusIntent
import app.intent.EditorIntentFactory
import app.intent.TabIntentFactory
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.log.logTypedEvent
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.adaptor.SubscribingEditorAdapter
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.EditorListViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kr.co.dralero.valrazo.R
import yb.onFailure
import result.onSuccess
import ui.EditorActionListener

class SubscribingEditorActivity :
    SubscribingEditorActivityBase() {

    private val binding by lazy {
        ActivitySubscribingEditorBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<EditorListViewModel>()

    /**
     * Builds an explicit intent for this screen with no extras.
     */
    class IntentFactory: ContextIntentFactoryH {
        override fun newIntent(context: Context): Intent {
            return Intent(context, SubscribingEditorActivity::class.java)
        }
    }

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("editor_subscription_list")
        setContentView(binding.root)

        binding.toolbarWrapper.apply {
            configure()
            setTitle(R.string.subscribingeditor)
        }

        initAdapter()
        observeEditors()
        observeSubscriptionChanges()

    }

    /**
     * Re-creates the adapter and attaches another editor-list observer, while the list-changed
     * observer registered in onCreate stays in place.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initAdapter()
        observeEditors()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a detail screen, so it clears the flag
        // that onItemClick set.
        viewModel.setDetailOpened(false)
    }

    /**
     * Assigned in initAdapter, which onCreate calls before any row click or toggle can read it.
     */
    private lateinit var subscribingEditorAdapter: SubscribingEditorAdapter

    private fun initAdapter() {
        subscribingEditorAdapter =
            SubscribingEditorAdapter(
                ArrayList(),
                object: EditorActionListener
                {
                    override fun onItemClick(view: View, position: Int, editor: Editor) {
                        val intent = createValraZoPlusEditorDetailIntent.newIntent(this@SubscribingEditorActivity, editor)
                        // The flag is set before the detail activity starts, and onResume clears
                        // it again.
                        viewModel.setDetailOpened(true)
                        startActivity(intent)

                        logTypedEvent(LogEventType.UI_CLICK, Bundle().apply {
                            putString("event_name_hint", "editor_content_list_view")
                            putString("ui_name", "editor_item")
                            putString("item_id", editor.id)
                        })
                    }

                    override fun onSubscribeClick(view: View, position: Int, editor: Editor) {
                        // Branches on the state before the toggle: a subscribed editor logs a
                        // cancel click, any other editor logs a subscribe event, and in both cases
                        // the toggle runs afterwards.
                        if(editor.isSubscribed) {
                            logTypedEvent(LogEventType.UI_CLICK, Bundle().apply {
                                putString("event_name_hint", "content_editor_subscription_cancel")
                                putString("ui_name", "subscribe_cancel_btn")
                                putString("item_id", editor.id)
                            })
                        } else {
                            logTypedEvent(LogEventType.CONTENT_EDITOR_SUBSCRIBE, Bundle().apply {
                                putString("item_id", editor.id)
                            })
                        }

                        toggleSubscription(editor, position)
                    }
                }
            )

        binding.recyclerView.apply {
            adapter = subscribingEditorAdapter
            // The count check keeps repeated initAdapter calls (from onNewIntent) from stacking
            // spacing decorations. The spacing is 1dp converted to pixels, with an all-zero Rect.
            if (itemDecorationCount == 0) addItemDecoration(SpacingDecoration(Rect(0, 0, 0, 0), KeyboardUtils.dpToPx(this@SubscribingEditorActivity, 1)))
            // A zero change duration makes the notifyItemChanged call after a toggle redraw the
            // row without the default cross-fade.
            if (itemAnimator != null) itemAnimator!!.changeDuration = 0
        }

        binding.gotoContentListButton.setOnClickListener {
            logTypedEvent(LogEventType.UI_CLICK, Bundle().apply {
                putString("event_name_hint", "content_list_view")
                putString("ui_name", "goto_content_list_btn")
            })
            startActivity(createValraZoPlusIntent.createIntent(this))
        }
    }

    /**
     * These lateinit factories must be assigned before the click handler that uses them runs, or
     * the access throws.
     */
    lateinit var createValraZoPlusIntent: CreateValraZoPlusIntent

    lateinit var tabIntentFactory: TabIntentFactory

    lateinit var createValraZoPlusEditorDetailIntent: EditorIntentFactory

    /**
     * Each call registers a new observer. On success it binds viewModel.editors instead of the
     * emitted value.
     */
    fun observeEditors() {
        viewModel.subscribingEditors()
            .observe(this) {
                it.onSuccess {
                    binding.setEditors(viewModel.editors)
                }.onFailure {
                    KeyboardUtils.showError(this)
                }
            }
    }


    /**
     * Only a true emission rebinds the list; false is ignored.
     */
    fun observeSubscriptionChanges() {
        viewModel.editorListChanged()
            .observe(this) {
                    if(it) {
                        binding.setEditors(viewModel.editors)
                    }
                }
    }

    private fun toggleSubscription(editor: Editor, position: Int) {
        val progressDialog = LoadingSpinnerDialog.createAndShow(this)
        // The requested state is the inverse of the current one. For example, a subscribed editor
        // sends false and later shows the "off" toast.
        val isSubscribed = !editor.isSubscribed

        viewModel.updateSubscription(editor.id, isSubscribed)
            .observe(this) {
                // The spinner is dismissed before the result is inspected, so it closes on success
                // and on failure alike.
                progressDialog.dismiss()
                it.onSuccess {
                    // A call that succeeds can still report success as false, and that case shows
                    // the same error as a failure. Only true refreshes the row.
                    when (it.success) {
                        true -> {
                            subscribingEditorAdapter.notifyItemChanged(position)
                            ToastUtils.showToast(
                                this,
                                if(isSubscribed)
                                    R.string.editorinformation_toastsubscribe_on
                                else R.string.editorinformation_toastsubscribe_off
                            )
                        }
                        else -> KeyboardUtils.showError(this)
                    }
                }.onFailure {
                    KeyboardUtils.showError(this)
                }
            }
    }

}
