/*
 * Hosts the profile-edit screen as Compose content and connects its callbacks to native popups,
 * dialogs and MyPageViewModel. onCreate starts collecting password-change results and registers
 * LiveData observers before it sets the content, so view-model events become toasts, error
 * handling or a save confirmation. A password change goes from PasswordChangePopup through
 * changePassword to the view model, and a Success result closes that popup. A navigation event
 * carrying a ProfileUpdateRequest opens a yes/no dialog, and only its positive button calls
 * updateMyProfile.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import ih.BaseViewModel
import databinding.PopupBirthYearBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.mypage.mypage.ModifyUserInformationScreen
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyPageViewModel
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyPageViewModel.PasswordChangeResult
import kr.co.dralero.valrazo.presentation.mypage.mypage.PasswordChangePopup
import kr.co.dralero.valrazo.presentation.mypage.mypage.PersonalColorGuideDialog
import kr.co.dralero.valrazo.presentation.review.YearPickerPopup
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import app.intent.CartIntentFactory
import usermodel.UpdateProfileRequest as ProfileUpdateRequest
import kr.co.dralero.valrazo.R

class ModifyUserInformationActivity : BaseModifyUserInformationActivity() {

    override fun getScreenName() = "my_profile_edit"

    private val viewModel: MyPageViewModel by viewModels()

    override fun getActionBarToolbar(): Toolbar? {
        return null
    }

    /**
     * Lazy, so one instance is reused for the activity's lifetime, which lets
     * showPersonalColorGuide check isAdded on the same fragment each time.
     */
    private val personalColorGuideDialog: PersonalColorGuideDialog by lazy { PersonalColorGuideDialog.newInstance() }

    @Inject
    lateinit var userRepository: UserRepositoryImpl
    @Inject
    lateinit var userUseCase: GetUserTokenUseCase

    /**
     * Builds an explicit intent for this activity with no extras, so callers can launch it through
     * the CartIntentFactory interface.
     */
    class IntentFactory : CartIntentFactory {
        override fun createIntent(context: Context): Intent {
            return Intent(context, ModifyUserInformationActivity::class.java)
        }
    }

    /**
     * Created on first use and then kept; its submit callback forwards both passwords to
     * changePassword, and collectUserState dismisses this same instance on success.
     */
    private val passwordPopup: PasswordChangePopup by lazy {
        PasswordChangePopup(this@ModifyUserInformationActivity) { currentPassword, newPassword ->
            changePassword(
                currentPassword,
                newPassword
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both are called once per activity creation, so collectors and observers exist before any
        // Compose callback can trigger a view-model call.
        collectUserState()
        observeViewModel()

        setContent {
            ModifyUserInformationScreen(
                viewModel = viewModel,
                callPasswordPopup = { callPasswordPopup() },
                callBirthYearPopup = { currentBirth, birthProp ->
                    callBirthYearPopup(currentBirth, birthProp)
                },
                onFinish = { finish() },
                callPersonalColorInfoPopup = { showPersonalColorGuide() }
            )
        }
    }

    @SuppressLint("InflateParams")
    private fun callBirthYearPopup(currentBirth: Int, birthProp: (Int) -> Unit) {
        // The current year is passed as text, so 1995 becomes "1995"; a picked year goes back
        // through birthProp to the caller's state before the popup is dismissed.
        val popup = YearPickerPopup(this, currentBirth.toString())
        popup.setOnYearSelectedListener { popup, i ->
            birthProp.invoke(i)
            popup.dismiss()
        }

        // Inflated with a null parent, which is why InflateParams is suppressed; its root view is
        // what show receives.
        val inflater = PopupBirthYearBinding.inflate(layoutInflater, null, false)

        popup.show(inflater.root)
    }

    private fun callPasswordPopup() {
        passwordPopup.showPopup()
    }

    private fun changePassword(currentPassword: String, newPassword: String) {
        viewModel.changePassword(currentPassword, newPassword)
    }

    private fun showPersonalColorGuide() {
        // The guard keeps a repeated tap from adding the already-attached fragment to the manager
        // a second time.
        if (personalColorGuideDialog.isAdded.not()) {
            personalColorGuideDialog.show(supportFragmentManager, null)
        }
    }

    private fun collectUserState() {
        lifecycleScope.launch {
            // Collection runs in lifecycleScope until the activity is destroyed; any result not
            // matched by the three branches is ignored.
            viewModel.passwordChangeResults.collect {
                when {
                    it == PasswordChangeResult.Error -> {
                        KeyboardUtils.handleRequestError(this@ModifyUserInformationActivity)
                    }

                    it == PasswordChangeResult.InvalidCurrentPasswordError -> {
                        ToastUtils.showToast(
                            this@ModifyUserInformationActivity,
                            R.string.invalid_current_password
                        )
                    }

                    it == PasswordChangeResult.Success -> {
                        // The popup is dismissed only if it is still showing, but the success
                        // toast is shown either way.
                        if (passwordPopup.isShowing) {
                            passwordPopup.dismiss()
                        }
                        ToastUtils.showToast(this@ModifyUserInformationActivity, R.string.complete_modify)
                    }
                }
            }
        }
    }

    /**
     * The positive button dismisses first and then sends the request for saving; the negative
     * button only dismisses, so nothing is saved.
     */
    private fun showSaveMemberDialog(request: ProfileUpdateRequest) {
        AlertDialogBuilder(this)
            .setMessage(R.string.save_member)
            .setPositiveButton("예") { dialog, _, _ ->
                dialog.dismiss()
                viewModel.updateMyProfile(request)
            }
            .setNegativeButton("아니요") { dialog, _, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun observeViewModel() {
        viewModel.errorStateLive.observe(this) {
            // A null content fails the is check, so handleError runs only for content that is an
            // ErrorState.
            if (it.getContentIfNotHandled() is BaseViewModel.ErrorState) {
                KeyboardUtils.handleError(this)
            }
        }

        // Message events carry a string resource id that is shown as a toast.
        viewModel.message.observe(this) { resource ->
            resource.getContentIfNotHandled()?.let { resourceId ->
                ToastUtils.showToast(this, resourceId)
            }
        }

        // Navigation events here carry a ProfileUpdateRequest, which is held until the user
        // confirms the save dialog.
        viewModel.navigation.observe(this) { resource ->
            resource.getContentIfNotHandled()?.let { request ->
                showSaveMemberDialog(request)
            }
        }
    }
}
