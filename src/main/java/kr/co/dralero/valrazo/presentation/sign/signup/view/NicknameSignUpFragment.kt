/*
 * Shows the nickname step of sign-up and forwards the user's actions to two activity-scoped view
 * models, which it shares with sibling screens of the same activity. After the view is created, it
 * sets up the input field and buttons, then observes the NicknameViewModel state. Each state sets
 * the input border and helper text, and an error state also opens a dialog. The fragment holds at
 * most one dialog reference, and closes it when the view is destroyed.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.NicknameSignUpBinding
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder2
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.NicknameViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.NicknameState
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpRequestViewModel
import kr.co.dralero.valrazo.presentation.util.EmailInputFilter
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.R

@AndroidEntryPoint
class NicknameSignUpFragment : Hilt_NicknameSignUpFragment() {
    fun getScreenName(): String = "sign_up2"

    /**
     * Holds the last dialog created by presentDialog so it can be dismissed before being replaced
     * or when the view goes away.
     */
    private var dialog: Dialog? = null

    /**
     * Inflated on first access and kept for the fragment's lifetime, so every onCreateView call
     * returns the same root view.
     */
    private val binding by lazy {
        NicknameSignUpBinding.inflate(layoutInflater)
    }

    private fun logGenerateClick() {
        context?.let {
            EventTracker.logTypedEvent(it, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "nickname_generate_btn"))
        }
    }

    private fun logCompleteClick() {
        context?.let {
            EventTracker.logTypedEvent(it, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "nickname_complete"))
        }
    }

    /**
     * Both view models are scoped to the host activity, so values typed here survive this fragment
     * being replaced.
     */
    private val signUpViewModel: NicknameViewModel by activityViewModels()
    private val nicknameViewModel: SignUpRequestViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.apply {
        // The layout variable signUpViewModel takes the NicknameViewModel, and
        // signUpNicknameViewModel takes the SignUpRequestViewModel. Keep these pairings if either is
        // renamed.
        signUpViewModel = this@NicknameSignUpFragment.signUpViewModel
        signUpNicknameViewModel = nicknameViewModel
        lifecycleOwner = viewLifecycleOwner
    }.root

    override fun onDestroyView() {
        super.onDestroyView()

        // Dismisses a still-visible dialog so that it does not stay on screen after this
        // fragment's view is gone.
        dialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and filters are attached before the observer starts, so the first state
        // delivered already meets a configured input.
        setupViews()
        observeState()
    }

    private fun setupViews() = with(binding) {
        scrollToTop()

        with(signUpInputNickname) {
            // Input passes EmailInputFilter and is then limited to 12 characters; text beyond the
            // twelfth is rejected.
            filters = arrayOf(EmailInputFilter(), InputFilter.LengthFilter(12))
            // The keyboard request waits 100 ms on the view's message queue instead of running
            // during view setup.
            postDelayed({ showKeyboard(this) }, 100)
        }

        buttonGenerateNickname.setOnClickListener {
            signUpViewModel.fetchRandomNickname()
            logGenerateClick()
        }

        buttonRegisterNickname.setOnClickListener {
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            // Completion is reported to SignUpRequestViewModel, not to the NicknameViewModel that
            // produced the nickname.
            nicknameViewModel.postEventOne()
            logCompleteClick()
        }
    }

    private fun scrollToTop() {
        // Posting defers the scroll until the contents layout has been measured, so the offset of
        // 0,0 is applied to the laid-out view.
        binding.layoutContents.post {
            with(binding.layoutContents) {
                scrollTo(0, 0)
            }
        }
    }

    private fun showKeyboard(editText: EditText) {
        // Does nothing once the fragment is detached, which can happen during the 100 ms delay.
        activity?.let {
            KeyboardUtils.showKeyboard(editText)
        }
    }

    private fun observeState() {
        signUpViewModel.run {
            state.observe(viewLifecycleOwner) { state ->
                when (state) {
                    // Empty and Valid both clear the helper text and restore the neutral border,
                    // so a valid nickname shows no message.
                    NicknameState.Empty, NicknameState.Valid -> {
                        showHelperMessage()
                    }
                    is NicknameState.Available -> {
                        showHelperMessage(state.message)
                    }
                    NicknameState.InvalidLength -> {
                        showErrorMessage(getString(R.string.nickname_sign_up_validation_length_error))
                    }
                    is NicknameState.Duplicate -> {
                        showErrorMessage(state.message)
                    }
                    NicknameState.InvalidPattern -> {
                        showErrorMessage(getString(R.string.nickname_sign_up_validation_special_error))
                    }
                    is NicknameState.Error -> {
                        // A fetch or check failure turns the border red with no inline text and
                        // reports the failure through a dialog.
                        showErrorMessage()
                        presentDialog(
                            DialogBuilder(context).setMessage(R.string.data_receive_fail)
                        )
                    }
                    else -> { }
                }
            }
        }
    }

    private fun showHelperMessage(message: String = "") {
        binding.run {
            signUpInputNickname.setBackgroundResource(R.drawable.selector_input_validation)
            textSignUpMsg.run {
                // An empty message hides the text view completely rather than leaving a blank
                // line; for example, the default argument hides it.
                visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
                text = message
                // isSelected false tells the text's state-based styling that this is a helper
                // message, not an error.
                isSelected = false
            }
        }
    }

    private fun showErrorMessage(message: String = "") {
        binding.run {
            signUpInputNickname.setBackgroundResource(R.drawable.round_coners_8dp_border_ff5555_1dp)
            textSignUpMsg.run {
                visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
                text = message
                // isSelected true switches the same text view to its error styling.
                isSelected = true
            }
        }
    }

    private fun presentDialog(builder: DialogBuilder2) {
        // Only one dialog is visible at a time: a dialog still on screen is dismissed before the
        // new one replaces the reference.
        dialog?.run {
            if (isShowing) {
                dismiss()
            }
        }

        dialog = builder.create()
        dialog?.show()
    }

    companion object {
        fun newInstance(): NicknameSignUpFragment {
            return NicknameSignUpFragment()
        }
    }
}
