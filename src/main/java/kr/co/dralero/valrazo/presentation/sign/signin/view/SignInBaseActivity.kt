/*
 * Wires Hilt by hand. One ActivityComponentManager is built lazily per activity. Injection happens
 * on the first context-available callback: the component is cast to LoginEmailActivityInjector and
 * the activity to LoginEmailActivity. The default ViewModel factory goes through Hilt's activity
 * factory, and onCreate sets up a saved-state holder that onDestroy clears.
 */
package kr.co.dralero.valrazo.presentation.sign.signin.view

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts
import kr.co.dralero.valrazo.presentation.activity.BaseActivity

/**
 * Base of the sign-in screens: the screen's [toolbar] becomes the action bar, the screen name is
 * the one logged, and the fields are injected (through [LoginEmailActivityInjector]) as soon as a
 * context is available, before the subclass's onCreate body runs.
 */
abstract class SignInBaseActivity : BaseActivity(), GeneratedComponentManagerHolder {

    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    private var componentHelper: SavedStateHandleHolder? = null
    /**
     * Limits injection to one run per instance, even if the context listener fires again.
     */
    private var injected = false

    abstract val toolbar: Toolbar

    init {
        addOnContextAvailableListener { injectActivity() }
    }

    override fun getActionBarToolbar(): Toolbar? = toolbar

    fun setTrackingScreenName(screenName: String) {
        setScreenName(screenName)
    }

    override fun componentManager(): ActivityComponentManager {
        componentManager?.let { return it }
        synchronized(componentLock) {
            return componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    private fun injectActivity() {
        if (!injected) {
            injected = true
            (generatedComponent() as LoginEmailActivityInjector)
                .injectLoginEmailActivity(UnsafeCasts.unsafeCast<LoginEmailActivity>(this))
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the application is not a component manager holder, componentHelper stays null and
        // onDestroy skips the clear.
        if (application is GeneratedComponentManager<*>) {
            componentHelper = componentManager().savedStateHandleHolder.also {
                // An invalid holder gets this activity's default creation extras before any
                // ViewModel uses it.
                if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        componentHelper?.clear()
    }
}
