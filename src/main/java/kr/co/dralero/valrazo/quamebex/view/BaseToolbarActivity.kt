/*
 * Lets each screen supply the toolbar that serves as its action bar, and builds one activity
 * component manager per screen on first request, which generatedComponent() exposes to child
 * fragments. onCreate must call the superclass first. It then keeps the manager's saved-state
 * holder and gives it the default creation extras if it is invalid. onDestroy clears that holder.
 */
package kr.co.dralero.valrazo.quamebex.view

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kr.co.dralero.valrazo.presentation.activity.BaseActivity

/**
 * Base of the popup store's screens: the toolbar the screen provides is its action bar, and the screen
 * holds the activity component, so the Hilt fragments it shows (QuameBexFragment) get theirs.
 */
abstract class BaseToolbarActivity : BaseActivity(), GeneratedComponentManagerHolder {

    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    private var componentHelper: SavedStateHandleHolder? = null

    abstract fun provideToolbar(): Toolbar?

    override fun getActionBarToolbar(): Toolbar? = provideToolbar()

    /**
     * The first check returns without locking once a manager is published. Inside the lock the
     * check is repeated, so two racing callers still create only one manager.
     */
    override fun componentManager(): ActivityComponentManager {
        componentManager?.let { return it }
        synchronized(componentLock) {
            return componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the application is not a component manager, componentHelper stays null and
        // onDestroy skips the clear.
        if (application is GeneratedComponentManager<*>) {
            componentHelper = componentManager().savedStateHandleHolder.also {
                if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        componentHelper?.clear()
    }
}
