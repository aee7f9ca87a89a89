package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.ConcernViewModel
import register.RegisterType

/**
 * The first step of a provider's sign-up (Kakao, Naver, Google...): shows the address the provider gave
 * and asks for the agreements; the wizard then goes on as for an e-mail sign-up, from the nickname.
 */
class ThirdPartySignUpFragment : Hilt_ThirdPartySignUpFragment() {

    private val concernViewModel: ConcernViewModel by activityViewModels()
    private val agreementSheet by lazy { PrivacyBottomSheetFragment.newInstance() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_third_party_sign_up, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val registerType = requireArguments().getSerializable(KEY_REGISTER_TYPE) as RegisterType
        val email = requireArguments().getString(KEY_EMAIL)
        concernViewModel.email = email
        view.findViewById<TextView>(R.id.third_party_title)!!.text =
            getString(R.string.third_party_sign_up_title, registerType.displayName)
        view.findViewById<TextView>(R.id.third_party_email)!!.text = email
        view.findViewById<View>(R.id.third_party_start)!!.setOnClickListener {
            // The agreements sheet posts the next step when confirmed.
            if (!agreementSheet.isAdded) agreementSheet.show(childFragmentManager, null)
        }
    }

    companion object {
        private const val KEY_REGISTER_TYPE = "registerType"
        private const val KEY_EMAIL = "email"

        fun newInstance(registerType: RegisterType, email: String) = ThirdPartySignUpFragment().apply {
            arguments = bundleOf(KEY_REGISTER_TYPE to registerType, KEY_EMAIL to email)
        }
    }
}
