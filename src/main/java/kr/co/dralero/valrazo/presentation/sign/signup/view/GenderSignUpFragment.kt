/*
 * Runs one step of a sign-up flow: an input section inside a scroll view, shared state from two
 * activity-scoped view models, and a next button that posts an event. onCreateView attaches the
 * view models to the layout binding, then onViewCreated wires keyboard, scroll and click listeners
 * and starts observing sign-up events. A bottom spacer is resized after each layout change so the
 * input section can be scrolled near the top. Validation events switch the input container between
 * a normal and an error style.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.binding.GenderSignUpBinding
import kr.co.dralero.valrazo.common.extension.toPx
import kr.co.dralero.valrazo.presentation.component.SoftKeyboardDecoratorView
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpEvent
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpRequestViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.R

class GenderSignUpFragment : Hilt_GenderSignUpFragment() {

    companion object {
        fun create() = GenderSignUpFragment()
    }

    fun getScreenName(): String {
        return "sign_up3"
    }

    /**
     * Inflated on first access and kept for this fragment instance, so every onCreateView call on
     * the instance returns the same root view.
     */
    val binding: GenderSignUpBinding by lazy {
        GenderSignUpBinding.inflate(layoutInflater)
    }

    /**
     * Both view models are scoped to the host activity, so other fragments in that activity see
     * the same instances and state.
     */
    val signUpViewModel by activityViewModels<SignUpViewModel>()
    private val genderViewModel by activityViewModels<SignUpRequestViewModel>()

    /**
     * Queued with no delay, so the reset is queued ahead of the 50 ms measurement in
     * adjustSpacerAndScroll.
     */
    fun collapseSpacerLater() {
        binding.spacer.post {
            binding.spacer.layoutParams = binding.spacer.layoutParams.apply { height = 0 }
        }
    }

    fun adjustSpacerAndScroll(after: () -> Unit = {}) {
        // 스크롤 여분(spacer) 삭제
        collapseSpacerLater()

        // Gap kept above the input section: 40 converted to pixels plus half the fading edge.
        val spacerPadding = 40.toPx() + binding.scrollView.verticalFadingEdgeLength / 2

        binding.scrollView.postDelayed({
            val availableScroll = binding.scrollView.getChildAt(0).height - binding.scrollView.height
            // Extra height needed for scrolling to reach the input section minus the gap; e.g. top
            // 900, gap 120, available scroll 300 gives a 480 px spacer.
            val spacerTarget = binding.inputSection.top - spacerPadding - availableScroll

            // The spacer only grows here, and after runs only when it grew; otherwise the callback
            // is dropped.
            if (spacerTarget > 0 && binding.spacer.height < spacerTarget) {
                binding.spacer.layoutParams = binding.spacer.layoutParams.apply {
                    height = spacerTarget
                }

                after.invoke()
            }
        }, 50)
    }

    /**
     * Order matters: scroll is reset to the top before the spacer is measured and the listeners
     * start reacting.
     */
    fun bindViews(binding: GenderSignUpBinding) {
        resetScrollPositionLater()

        adjustSpacerAndScroll()

        binding.keyboardDecorator.setOnKeyboardListener(object : SoftKeyboardDecoratorView.OnKeyboardListener {
            override fun onKeyboardShown() {
                adjustSpacerAndScroll {
                    // 키보드가 완전히 보여진 다음에 포커스가 있다면 다시 스크롤 조절
                    if (binding.inputContainer.hasFocus()) {
                        scrollToInput()
                    }
                }
            }

            override fun onKeyboardHidden() {
                adjustSpacerAndScroll()
            }
        })

        // Starts selected because the scroll position begins at 0.
        binding.scrollUpIndicator.isSelected = true
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY: Int, _, _ ->
            binding.contentAnchor.bottom.let { threshold ->
                binding.scrollUpIndicator.isSelected = scrollY < threshold
                binding.scrollDownIndicator.isSelected = scrollY > threshold
            }
        })

        // Hides the keyboard, posts the event to the request view model, then logs the click.
        binding.nextButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())

            genderViewModel.postEventFour()

            logBasicInfoComplete()
        }
    }

    /**
     * Only scrolls downward to the input section, never back up; posting lets pending layout
     * settle before scrollY and top are read.
     */
    fun scrollToInput() {
        binding.scrollView.apply {
            post {
                if (scrollY < binding.inputSection.top) {
                    smoothScrollTo(0, binding.inputSection.top, 500)
                }
            }
        }
    }

    private fun resetScrollPositionLater() {
        binding.scrollView.post {
            binding.scrollView.scrollTo(0, 0)
        }
    }

    private fun logBasicInfoComplete() {
        // With no attached context the log event is skipped.
        context?.let { ctx ->
            EventTracker.logTypedEvent(
                ctx,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "basic_info_complete")
            )
        }
    }

    private fun observeViewModels() {
        // Idle and valid events clear the error; age events show their messages; an empty input
        // shows the error style with blank text; other events are ignored.
        signUpViewModel.signUpEvents().observe(viewLifecycleOwner) { event ->
            when (event) {
                SignUpEvent.IdleEvent -> updateError()
                is SignUpEvent.ValidEvent -> updateError()
                SignUpEvent.UnderAgeErrorEvent -> showError(getString(R.string.birth_sign_up_validation_error_less14))
                SignUpEvent.OverAgeErrorEvent -> showError(getString(R.string.birth_sign_up_validation_error_more100))
                SignUpEvent.EmptyInputEvent -> showError("")
                else -> Unit
            }
        }

        signUpViewModel.signUpResult().observe(viewLifecycleOwner) {
            // Only a result carrying non-null data scrolls the input into view.
            it?.data?.let {
                scrollToInput()
            }
        }
    }

    /**
     * With the default empty message the error text is hidden and the normal selector background
     * returns.
     */
    fun updateError(errorMessage: String = "") {
        binding.apply {
            inputContainer.setBackgroundResource(R.drawable.selector_input_validation)
            errorText.isVisible = errorMessage.isNotEmpty()
            errorText.text = errorMessage
            errorText.isSelected = false
        }
    }

    fun showError(errorMessage: String) {
        binding.apply {
            inputContainer.setBackgroundResource(R.drawable.round_coners_8dp_border_ff5555_1dp)
            errorText.isVisible = true
            errorText.text = errorMessage
            errorText.isSelected = true
        }
    }

    /**
     * Setting lifecycleOwner lets the layout's data bindings follow LiveData in the view models.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.apply {
            this.signUpViewModel = this@GenderSignUpFragment.signUpViewModel
            this.genderViewModel = this@GenderSignUpFragment.genderViewModel
            this.lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and observers are attached only once the view exists, and observers stop with
        // the view's lifecycle.
        bindViews(binding)

        observeViewModels()
    }
}
