/*
 * Wires each settings row to its action in onCreate and reads the lateinit fields there, so they
 * must be set before onCreate runs. The push switches take two coroutine steps: one loads the
 * current subscription and builds the popup, and each toggle in the popup launches its own save.
 * When a save throws, the toggle is flipped back and a toast is shown. The popup is kept in
 * pushSettingPopup so that this revert path and onDestroy can reach it.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.intent.ContextIntentFactoryG
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.AppVersionPopup
import kr.co.dralero.valrazo.presentation.mypage.mypage.PushSettingPopup
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.PushSettingRepository
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import logging.AppLogger
import signin.SignInManager

/**
 * Settings (설정): push switches, the app version, the servers in use, the dev-tool entry and sign-out.
 * Opened with the extra "section" = "push_setting" it shows the push switches at once (DL:PUSH_SETTING).
 */
class SettingActivity : SettingActivityBase() {

    /**
     * All of these are lateinit, so reading one before it is assigned throws. onCreate reads
     * serverDomain, commerceDomain and gatewayDomain directly.
     */
    lateinit var applicationUtil: ApplicationUtil
    lateinit var commerceDomain: String
    lateinit var commerceWebViewDomain: String
    lateinit var gatewayDomain: String
    lateinit var serverDomain: String
    lateinit var createDevToolIntent: ContextIntentFactoryG
    lateinit var signInManager: SignInManager
    lateinit var pushSettingRepository: PushSettingRepository

    /** The push-switch popup while it is shown. */
    var pushSettingPopup: PushSettingPopup? = null

    /**
     * Looked up on every access; the !! throws if this is called before setContentView or if the
     * layout lacks toolbar_wrapper.
     */
    private val toolbarWrapper: CustomToolbarWrapper
        get() = findViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper)!!

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        setScreenName("setting")
        toolbarWrapper.setupToolbar()
        toolbarWrapper.setTitle(R.string.setting_title)

        findViewById<TextView>(R.id.setting_version)!!.setOnClickListener {
            // A null versionName is passed to the popup as an empty string.
            AppVersionPopup(this, packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()).showFullWidth()
        }
        findViewById<TextView>(R.id.setting_server)!!.text =
            getString(R.string.setting_server, serverDomain, commerceDomain, gatewayDomain)
        findViewById<TextView>(R.id.setting_push)!!.setOnClickListener { showPushSetting() }
        findViewById<TextView>(R.id.setting_dev_tool)!!.setOnClickListener {
            startActivity(createDevToolIntent.newIntent(this))
        }
        findViewById<TextView>(R.id.setting_logout)!!.setOnClickListener {
            // Signs out, then finishAffinity closes this activity and those below it in the task
            // that share its affinity.
            signInManager.logout(this, true)
            finishAffinity()
        }

        if (intent.getStringExtra("section") == "push_setting") {
            // the popup needs the window's size: show it once the screen is laid out
            window.decorView.post { showPushSetting() }
        }
    }

    /** Loads the member's switches and shows them; each change is saved at once (and undone if saving fails). */
    private fun showPushSetting() {
        lifecycleScope.launch {
            try {
                // If loading fails, no popup is built and only the toast below is shown.
                val subscription = pushSettingRepository.get()
                // Called for each toggle change. Every change launches its own coroutine, so
                // several saves can be in flight at once.
                val popup = PushSettingPopup(this@SettingActivity) { type, subscribed ->
                    lifecycleScope.launch {
                        try {
                            pushSettingRepository.update(type, subscribed)
                        } catch (e: Exception) {
                            AppLogger.w(e)
                            // Restores the previous state: a switch turned on (subscribed = true)
                            // whose save throws is set back to off.
                            pushSettingPopup?.setToggleChecked(type, !subscribed)
                            Toast.makeText(this@SettingActivity, R.string.data_receive_fail, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Stored before binding so that the failure path of a toggle can reach the popup.
                pushSettingPopup = popup
                popup.bindSubscription(subscription)
            } catch (e: Exception) {
                AppLogger.w(e)
                Toast.makeText(this@SettingActivity, R.string.data_receive_fail, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        pushSettingPopup?.dismiss()
        super.onDestroy()
    }
}
