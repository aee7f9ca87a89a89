/*
 * An abstract base for the app's activities that styles the status bar, tracks impressions through
 * a lifecycle observer, and installs the toolbar that subclasses supply as the support action bar.
 * onCreate applies the status bar style and adds the observer, onStop cancels impressions under
 * the decor view, and onDestroy removes the observer. onPostCreate calls setupActionBar, which
 * hands the toolbar's ToolbarHost parent a callback into onBackPressed; onBackPressed in turn
 * notifies that host before the default handling runs. onNewIntent records a reorder-to-front
 * request, and finish reads that record. It also offers a permission rationale dialog and a
 * shortcut to the app settings page.
 */
package kr.co.dralero.valrazo.presentation.activity

import android.Manifest
import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import html.HtmlText
import kr.co.dralero.valrazo.presentation.impression.ImpressionLifecycleObserver
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import logging.AppLogger
import java.lang.ref.WeakReference
import permission.PermissionCallbacks
import permission.StoragePermission

abstract class BaseActivity : AppCompatActivity(), StatusBarOwner {

    /**
     * screenName and extras are only stored here and returned by the open accessors below, which
     * subclasses may override.
     */
    private var screenName: String? = null
    private var extras: Bundle? = null

    /**
     * The observer is built on the first read of impressionObserver, which addImpressionObserver
     * triggers in onCreate, and onDestroy then removes the same instance; the window is held only
     * through a weak reference.
     */
    private val impressionLazy = lazy { ImpressionLifecycleObserver(WeakReference(window)) }
    val impressionObserver by impressionLazy

    /**
     * Set by onNewIntent and read by finish.
     */
    private var newIntentReceived = false

    open fun getScreenName(): String? {
        return screenName
    }

    open fun setScreenName(screenName: String?) {
        this.screenName =
                screenName
    }

    open fun getScreenExtras(): Bundle? {
        return extras
    }

    open fun setExtras(extras: Bundle?) {
        this.extras =
                extras
    }

    /**
     * Read during setup and again on every back press, so a subclass should return the same
     * toolbar each time, or null when it has none.
     */
    abstract fun getActionBarToolbar(): Toolbar?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // StatusBarOwner leaves the status bar unchanged in night mode.
        applyStatusBarStyle(this)
        addImpressionObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer that onCreate added, using the same lazily created instance.
        removeImpressionObserver()
    }

    /** add lifecycle impression observer */
    fun addImpressionObserver() {
        lifecycle.addObserver(impressionObserver)
    }

    /** remove lifecycle impression observer */
    fun removeImpressionObserver() {
        lifecycle.removeObserver(impressionObserver)
    }

    open override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The flags are tested as a bit mask, so any intent carrying
        // FLAG_ACTIVITY_REORDER_TO_FRONT sets the field; intents without it leave the field as it
        // was.
        if ((intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
            newIntentReceived = true
        }
    }

    override fun finish() {
        super.finish()
        val sdkInt = Build.VERSION.SDK_INT
        // On API 24 and 25 this runs only after a reorder-to-front intent when this activity is
        // not the task root.
        if ((sdkInt == Build.VERSION_CODES.N ||
                        sdkInt == Build.VERSION_CODES.N_MR1) && newIntentReceived && !isTaskRoot
        ) {
            // The service is cast as nullable, so if it is missing the call is skipped;
            // MOVE_TASK_NO_USER_ACTION brings this task forward without counting it as a user
            // action.
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager?
            am?.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Runs after onCreate, so the subclass has already set its content view and getActionBarToolbar
        // can return the inflated toolbar.
        super.onPostCreate(savedInstanceState)
        setupActionBar()
    }

    override fun onBackPressed() {
        // The toolbar host is notified first and then default back handling runs; with no toolbar,
        // or a parent that is not a ToolbarHost, only the default runs.
        getActionBarToolbar()?.let { toolbar -> findToolbarHost(toolbar)?.handleBackPressed() }
        super.onBackPressed()
    }

    private fun setupActionBar() {
        // Setup is skipped when the support action bar is already an ToolbarActionBar.
        if (supportActionBar?.javaClass?.simpleName == "ToolbarActionBar") {
            // initialized
        } else {
            // The toolbar, which may be null, becomes the support action bar. Title and up arrow
            // are hidden, and the host gets a callback that routes its back press to
            // onBackPressed.
            setSupportActionBar(getActionBarToolbar())
            getActionBarToolbar()?.let { toolbar ->
                supportActionBar?.let { actionBar ->
                    actionBar.setDisplayShowTitleEnabled(false)
                    actionBar.setDisplayHomeAsUpEnabled(false)
                }
                findToolbarHost(toolbar)?.setBackPressedCallback { onBackPressed() }
            }
        }
        // Logged on every call, whichever branch ran, so it shows the action bar class after
        // setup.
        AppLogger.tag("BaseActivity")
                .log(
                        "Initializing support action bar. activity=%s supportActionBar=%s hasToolbar=%s",
                        javaClass.simpleName,
                        supportActionBar?.javaClass?.simpleName,
                        getActionBarToolbar() != null
                )
    }

    override fun onStop() {
        super.onStop()
        val impressionTracker = ImpressionTracker;
        // peekDecorView does not create the decor view, so this is null if none was ever created.
        val view = window.peekDecorView()
        impressionTracker.cancelImpressionsRecursive(view);
    }

    private fun findToolbarHost(toolbar: Toolbar): ToolbarHost? {
        // The safe cast gives null when the parent is not a ToolbarHost, and callers treat that as
        // no host.
        return toolbar.getParent() as? ToolbarHost
    }

    /**
     * AlertDialog 로 권한 요청 화면을 띄운다.
     *
     * @param permission 권한 요청 대상
     * @param resultListener 결과를 받을 리스너
     */
    fun showPermissionRationale(permission: String, resultListener: PermissionCallbacks.ResultListener) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("권한이 필요해요")
        // For any permission other than these two, the method returns with no dialog and no call
        // to the listener.
        val message = when (permission) {
            Manifest.permission.GET_ACCOUNTS -> "구글계정으로 로그인하려면 다음 화면에서 주소록 액세스를 허용해주셔야 해요:)"
            StoragePermission.permissionName() -> "갤러리를 확인하려면 다음 화면에서 저장 액세스를 허용해주셔야 해요:)"
            else -> return
        }
        // The message is shown in grey by wrapping it in a font tag and parsing it in legacy HTML
        // mode.
        builder.setMessage(
                HtmlText.fromHtml(
                        "<font color=#999999>$message</font>",
                        Html.FROM_HTML_MODE_LEGACY
                )
        )
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through one
        // of the two buttons.
        builder.setCancelable(false)
        // Continuing passes the permission to onRequest; other button values are ignored.
        val listener = DialogInterface.OnClickListener { dialog, which ->
            if (DialogInterface.BUTTON_POSITIVE == which) resultListener.onRequest(permission)
            else if (DialogInterface.BUTTON_NEGATIVE == which) {
                // Declining reports a null request first, then onDenied.
                dialog.cancel()
                resultListener.onRequest(null)
                resultListener.onDenied()
            }
        }
        // Both buttons share one listener, which tells them apart by the which argument.
        builder.setPositiveButton("계속", listener)
        builder.setNegativeButton("나중에", listener)
        builder.create().show()
    }

    /** 앱 설정 화면으로 이동한다. */
    fun openAppSettings() {
        // The URI is built from this app's packageName, so the system settings open on this app's
        // details page.
        val intent =
                Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null),
                )
                        .apply {
                            // NEW_TASK starts settings in its own task, and NO_HISTORY keeps that
                            // screen out of the back stack once the user leaves it.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        }
        startActivity(intent)
    }
}
