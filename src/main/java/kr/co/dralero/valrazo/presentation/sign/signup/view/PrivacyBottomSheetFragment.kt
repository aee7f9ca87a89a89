/*
 * Shows the service agreement as a bottom-sheet dialog. On confirm, it posts an event to the
 * activity-scoped SignUpRequestViewModel, logs a UI click and dismisses itself. onCreateView
 * inflates the binding and hands it the shared SignupViewModel. onViewCreated then registers the
 * impression callback, wires the listeners and attaches the impression lifecycle observer, which
 * onDestroy detaches. When the dialog shows, the sheet's peek height is set to its own measured
 * height so it opens at full size.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.binding.PrivacyBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference
import kr.co.dralero.valrazo.presentation.impression.ImpressionLifecycleObserver
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignupViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpRequestViewModel
import com.google.android.material.R.id as IdRes
import kr.co.dralero.valrazo.R.style as StyleRes

class PrivacyBottomSheetFragment: HiltBottomSheetSignUpFragment() {

    companion object {
        fun newInstance() = PrivacyBottomSheetFragment()
    }

    lateinit var binding: PrivacyBottomSheetBinding

    val viewModel: SignupViewModel by activityViewModels()

    private val activityViewModel: SignUpRequestViewModel by activityViewModels()

    /**
     * Lazy, so the window is captured at first read in onViewCreated, once the dialog exists; an
     * earlier read would keep a null window for good.
     */
    private val impressionTracker by lazy {
        ImpressionLifecycleObserver(WeakReference(dialog?.window))
    }

    private fun addImpressionObserver() {
        lifecycle.addObserver(impressionTracker)
    }

    private fun removeImpressionObserver() {
        lifecycle.removeObserver(impressionTracker)
    }

    private fun setupListeners() {
        // Registered in onViewCreated, before the dialog is shown, so the callback fires on the
        // first show.
        dialog?.setOnShowListener {
            setBottomSheetPeekHeight(it)
        }

        binding.confirmButton.setOnClickListener(::onConfirmClicked)
    }

    fun setBottomSheetPeekHeight(di: DialogInterface) {
        dialog?.apply {
            val bottomSheet =
                findViewById<View>(IdRes.design_bottom_sheet) ?: return

            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Peek height equals the sheet's laid-out height at show time, so the collapsed state
            // already shows all content; the parent relayout applies it.
            bottomSheetBehavior.peekHeight = bottomSheet.height
            bottomSheet.parent.requestLayout()
        }
    }

    private fun onConfirmClicked(view: View) {
        activityViewModel.postEventTwo()
        logUiClick()
        dismiss()
    }

    private fun setupImpressionTracking() {
        ImpressionTracker.track(binding.container) {
            EventTracker.logTypedEvent(
                context = requireContext(),
                event = LogEvent.LogEventType.UI_IMPRESSION,
                logData = bundleOf("ui_name" to "service_agreement_bottom_margin"),
            )
        }
    }

    fun logUiClick() {
        EventTracker.logTypedEvent(
            context = requireContext(),
            event = LogEvent.LogEventType.UI_CLICK,
            logData = bundleOf("ui_name" to "service_agreement_bottom_margin"),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, or the style has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.AwardBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PrivacyBottomSheetBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Ties data-binding observers to the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        removeImpressionObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupImpressionTracking()
        setupListeners()
        addImpressionObserver()
    }
}
