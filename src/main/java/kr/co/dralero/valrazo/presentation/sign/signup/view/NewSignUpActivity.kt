/*
 * Runs a multi-step sign-up flow. It reads the register type, email and third-party id from the
 * launching intent, validates them, requests sign-up data and places the first step fragment in
 * the container. SignUpEvent values from signupViewModel then replace it with the nickname,
 * gender, skin or scalp step on the back stack. When the sort view model submits, the request is
 * passed through each step's view model in turn and sent to signupViewModel, whose Complete event
 * identifies the user to Braze and opens the post-sign-up screen. Social login and sign-in
 * callbacks go through SocialLoginLauncher and SignInManager, and errorDialog keeps at most one
 * error dialog on screen.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import signin.SignInListener
import signin.SignInManager
import user.User
import app.intent.CreateSignUpIntent
import app.intent.SignupIntentFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivity
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.SignInSessionViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.ConcernViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.NicknameViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpEvent
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignupViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpRequestViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SkinSignUpViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SimilarColorProductAdapter
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SortViewModel
import kr.co.dralero.valrazo.presentation.signup.model.SignupUser
import kr.co.dralero.valrazo.presentation.thirdparty.ThirdPartyFailure
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.SocialLoginLauncher
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import app.binding.ActivityNewSignUpBinding
import kr.co.dralero.valrazo.R.anim as AnimRes
import kr.co.dralero.valrazo.R.string as StringRes
import register.RegisterType
import signin.SignInType

/**
 * handleResult from SignUpResultInjector starts a social login for the given type, using the same
 * listener as onRegisterRequired.
 */
class NewSignUpActivity : Hilt_NewSignUpActivity(), SignUpResultInjector {
    private val screenName = ""

    /**
     * Each view model is scoped to this activity, so it survives configuration changes and holds
     * its step's input until observeViewModels assembles the final request.
     */
    private val signupViewModel: SignUpRequestViewModel by viewModels()
    private val signInViewModel: SignInSessionViewModel by viewModels()
    private val similarColorViewModel: SimilarColorProductAdapter by viewModels()
    private val concernViewModel: ConcernViewModel by viewModels()
    private val nicknameViewModel: NicknameViewModel by viewModels()
    private val registerViewModel: SignUpViewModel by viewModels()
    private val sortViewModel: SortViewModel by viewModels()
    private val skinViewModel: SkinSignUpViewModel by viewModels()
    private val submitViewModel: SignupViewModel by viewModels()

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later
     * binding read sees the same view tree.
     */
    private val binding by lazy {
        ActivityNewSignUpBinding.inflate(layoutInflater)
    }

    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
     * signInManager is needed during onCreate, and staticDomain is needed when a privacy policy
     * event arrives.
     */
    lateinit var signInManager: SignInManager
    lateinit var internalLinkManager: DeepLinkRouter
    lateinit var createAfterCompleteSignUpIntent: SignupIntentFactory
    lateinit var myBraze: BrazeEventTracker
    lateinit var staticDomain: String

    private var toolbar: Toolbar? = null

    /**
     * One launcher instance serves the whole activity, so the instance that starts an external
     * login is also the one that receives its result in onActivityResult.
     */
    private val kakaoLoginLauncher: SocialLoginLauncher by lazy {
        SocialLoginLauncher(this)
    }

    private var loadingDialog: Dialog? = null
    private var errorDialog: Dialog? = null

    private val socialLoginListener by lazy {
        object : SocialLoginLauncher.SocialLoginListener {
            override fun onFailure(failure: ThirdPartyFailure) {
                // The failure code goes to SignInManager, and the failure message is shown to the
                // user in a dialog.
                SignInManager.showSignInFailure(this@NewSignUpActivity, false, code = failure.code)
                DialogBuilder.show(this@NewSignUpActivity, failure.message)
            }

            override fun onIntentRequired(intent: Intent, requestCode: Int) {
                // Started from the activity so that the result returns through onActivityResult
                // and is forwarded to the launcher.
                startActivityForResult(intent, requestCode)
            }

            override fun onEmailLogin(registerType: RegisterType, email: String, thirdPartyUserId: String?) {
                // A social login that resolves to an email account continues as a normal sign-in
                // rather than a sign-up.
                registerUser(email, thirdPartyUserId, registerType)
            }
        }
    }

    companion object {}

    override fun getActionBarToolbar(): Toolbar? {
        return toolbar
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun handleResult(registerType: RegisterType) {
        kakaoLoginLauncher.login(registerType, this, socialLoginListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initView, because initSignUpType looks up fragments
        // by the binding's container id.
        setContentView(binding.root)
        initView()
        initBackPressed()
        initSignInManager()
        observeViewModels()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the launcher can finish any third-party login it started with
        // startActivityForResult.
        kakaoLoginLauncher.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both dialogs are dismissed and released so that no window outlives the activity.
        loadingDialog?.dismiss()
        loadingDialog = null
        errorDialog?.dismiss()
        errorDialog = null
    }

    private fun initView() {
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        initSignUpType()
    }

    /**
     * The intent must pass three checks before a fragment is shown. A null type fails. KAKAO with
     * an empty thirdPartyUserId fails. KAKAO with an id but a null email fails the email check.
     * EMAIL with a null email passes, because only non-EMAIL types need an email.
     */
    private fun initSignUpType() {
        val registerType: RegisterType?
        val email: String?
        val thirdPartyUserId: String?
        if (intent != null) {
            registerType = intent.getSerializableExtra("registerType") as? RegisterType
            email = intent.getStringExtra("email")
            thirdPartyUserId = intent.getStringExtra("thirdPartyUserId")
        } else {
            registerType = null
            email = null
            thirdPartyUserId = null
        }
        if (registerType == null) {
            showSignUpErrorDialog()
            return
        }
        // Social sign-ups need the id issued by the third party.
        when (registerType) {
            RegisterType.FACEBOOK, RegisterType.KAKAO, RegisterType.NAVER, RegisterType.GOOGLE -> {
                if (thirdPartyUserId.isNullOrEmpty()) {
                    showSignUpErrorDialog()
                    return
                }
            }
            else -> Unit
        }
        if (registerType != RegisterType.EMAIL && email.isNullOrEmpty()) {
            showSignUpErrorDialog()
            return
        }
        // Requested before the restore check, so a recreated activity still reloads the sign-up
        // data.
        signupViewModel.requestSignUpData(registerType, thirdPartyUserId)
        // Fragments restored from saved state already hold the flow.
        if (supportFragmentManager.findFragmentById(binding.container.id) != null) {
            return
        }
        if (registerType == RegisterType.EMAIL) {
            addEmailSignUpFragment()
        } else {
            // The non-null assertion holds because the email check above rejects a null or empty
            // email for every non-EMAIL type.
            addThirdPartySignUpFragment(registerType, email!!)
        }
    }

    private fun initSignInManager() {
        signInManager.setSignInListener(object : SignInListener {
            override fun onSignInSuccess(user: User) {
                // The user is refreshed through signInViewModel first. Only a non-null result
                // signs in automatically and then sends any pending deep-link intent.
                signInViewModel.signInWithUser(user).observe(this@NewSignUpActivity) { refreshedUser ->
                    if (refreshedUser != null) {
                        signInManager.signIn(this@NewSignUpActivity, refreshedUser, SignInType.SIGN_IN_AUTO)
                        internalLinkManager.sendPendingIntent(this@NewSignUpActivity)
                    }
                }
            }

            override fun onRegisterRequired(registerType: RegisterType) {
                // An account that still needs registering restarts the social login with the
                // shared listener.
                kakaoLoginLauncher.login(registerType, this@NewSignUpActivity, socialLoginListener)
            }
        })
    }

    private fun observeViewModels() {
        // Content is read through getContentIfNotHandled, so an event that was already consumed
        // yields null and opens nothing. The path is joined to staticDomain with no separator
        // added.
        submitViewModel.privacyPolicyUrls.observe(this) { event ->
            event.getContentIfNotHandled()?.let { link ->
                openWebPage(staticDomain + link.path)
            }
        }
        signupViewModel.signUpEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { signUpEvent ->
                when (signUpEvent) {
                    // Each Show event pushes the matching step onto the back stack. Complete hands
                    // the created user to completeSignUp.
                    SignUpEvent.ShowNickname -> showNicknameSignUpFragment()
                    SignUpEvent.ShowGender -> showGenderSignUpFragment()
                    SignUpEvent.ShowSkin -> showSkinSignUpFragment()
                    SignUpEvent.ShowScalp -> showScalpSignUpFragment()
                    is SignUpEvent.Complete -> completeSignUp(signUpEvent.signupUser)
                    else -> Unit
                }
            }
        }
        signupViewModel.errorEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { throwable ->
                val builder = DialogBuilder(this@NewSignUpActivity)
                // Falls back to a generic receive-failure string when the throwable carries no
                // message.
                val message = throwable.message ?: getString(StringRes.data_receive_fail)
                builder.setMessage(message).build()?.showSingle()
            }
        }
        sortViewModel.submitEvent.observe(this) { event ->
            if (event.getContentIfNotHandled() != null) {
                // Each step's view model adds its input to the sign-up request.
                val request = if (signupViewModel.isEmailRegistration) {
                    similarColorViewModel.createSignUpRequest()
                } else {
                    concernViewModel.createSignUpRequest()
                }
                val withNickname = nicknameViewModel.withNickname(request)
                val withRegister = registerViewModel.applyTo(withNickname)
                val withSort = sortViewModel.applyTo(skinViewModel.applyTo(withRegister))
                val withSubmit = submitViewModel.applyTo(withSort)
                signupViewModel.signUp(withSubmit)
            }
        }
        signupViewModel.isLoadingLive.observe(this) { isLoading ->
            if (isLoading) {
                // Each true value creates and stores a new spinner. A false value dismisses only
                // the most recently stored one.
                loadingDialog = LoadingSpinnerDialog.createAndShow(this)
            } else {
                loadingDialog?.dismiss()
            }
        }
    }

    private fun initBackPressed() {
        // Every back press logs out of the intent's social provider, even one that only pops a
        // step. Back pops one step while any remain on the back stack and finishes the activity at
        // the first step.
        onBackPressedDispatcher.addCallback(this) {
            val registerType = intent.getSerializableExtra("registerType") as? RegisterType
            if (registerType != null) {
                kakaoLoginLauncher.logout(registerType)
            }
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    private fun registerUser(email: String, thirdPartyUserId: String?, registerType: RegisterType) {
        // The spinner closes on the first result. A null result ends the attempt with nothing else
        // done.
        val progress = LoadingSpinnerDialog.createAndShow(this)
        signInViewModel.signIn(email, thirdPartyUserId, null, registerType).observe(this) { result ->
            progress.dismiss()
            if (result != null) {
                // The trailing lambda passed to SignInManager logs the provider session out for
                // this register type.
                signInManager.handleSignInResult(this, result) {
                    kakaoLoginLauncher.logout(registerType)
                }
            }
        }
    }

    /**
     * Added without a back stack entry, so this first step is the base, and pressing back on it
     * finishes the activity.
     */
    fun addEmailSignUpFragment() {
        supportFragmentManager.beginTransaction()
            .add(binding.container.id, EmailSignUpFragment.create(this))
            .commit()
    }

    fun showGenderSignUpFragment() {
        // The last two animations play on pop, so going back slides the previous step in from the
        // left.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(AnimRes.slide_in_right, AnimRes.slide_out_left, AnimRes.slide_in_left, AnimRes.slide_out_right)
            .replace(binding.container.id, GenderSignUpFragment.create())
            .addToBackStack(null)
            .commit()
    }

    fun showNicknameSignUpFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(AnimRes.slide_in_right, AnimRes.slide_out_left, AnimRes.slide_in_left, AnimRes.slide_out_right)
            .replace(binding.container.id, NicknameSignUpFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    fun showScalpSignUpFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(AnimRes.slide_in_right, AnimRes.slide_out_left, AnimRes.slide_in_left, AnimRes.slide_out_right)
            .replace(binding.container.id, ScalpSignUpFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    fun showSkinSignUpFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(AnimRes.slide_in_right, AnimRes.slide_out_left, AnimRes.slide_in_left, AnimRes.slide_out_right)
            .replace(binding.container.id, SkinSignUpFragment.create())
            .addToBackStack(null)
            .commit()
    }

    fun addThirdPartySignUpFragment(registerType: RegisterType, email: String) {
        supportFragmentManager.beginTransaction()
            .add(binding.container.id, ThirdPartySignUpFragment.newInstance(registerType, email))
            .commit()
    }

    fun showSignUpErrorDialog() {
        // create may return null, in which case no dialog is shown.
        val dialog = AlertDialogBuilder(this).setMessage(StringRes.kill_by_sign_up_error).create()
        dialog?.showSingle()
    }

    // Dismisses the dialog shown before so that only one is visible.
    fun AlertDialog.showSingle() {
        if (errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
        }
        errorDialog = this
        show()
    }

    fun completeSignUp(signupUser: SignupUser) {
        // The Braze identify call runs on the IO dispatcher. The activity then starts the next
        // screen and finishes back on lifecycleScope's main dispatcher. The coroutine is cancelled
        // if the activity is destroyed first.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                myBraze.identifyUser(this@NewSignUpActivity, signupUser.userId)
            }
            startActivity(createAfterCompleteSignUpIntent.createIntent(this@NewSignUpActivity, signupUser))
            finish()
        }
    }

    fun openWebPage(url: String) {
        val intent = Intent(this, ValraZoSimpleWebActivity::class.java)
        // SINGLE_TOP avoids stacking a second web activity when that activity is already on top.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("intent_key_url", url)
        intent.putExtra("intent_key_title", getString(StringRes.view_detail))
        intent.putExtra("intent_key_mode", ValraZoSimpleWebActivity.Mode.POPUP.value)
        intent.putExtra("is_slide_up_transition", true)
        startActivity(intent)
        // Matches the slide-up transition flag put in the extras above.
        overridePendingTransition(AnimRes.slide_in_up, AnimRes.no_anim)
    }

    /**
     * Builds the intent this activity reads in initSignUpType and initBackPressed, using the same
     * extra keys. Email and thirdPartyUserId are added only when they are non-null. registerType
     * is always added.
     */
    class IntentFactory : CreateSignUpIntent {
        override fun create(
            context: Context,
            registerType: RegisterType,
            email: String?,
            thirdPartyUserId: String?
        ): Intent {
            val intent = Intent(context, NewSignUpActivity::class.java)
            if (email != null) {
                intent.putExtra("email", email)
            }
            if (thirdPartyUserId != null) {
                intent.putExtra("thirdPartyUserId", thirdPartyUserId)
            }
            intent.putExtra("registerType", registerType)
            return intent
        }
    }
}
