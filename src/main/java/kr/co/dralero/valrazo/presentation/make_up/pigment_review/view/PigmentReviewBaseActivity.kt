/*
 * Gives the pigment review activities Hilt's activity wiring: a lazily created
 * ActivityComponentManager, one injection per instance once a context is available, Hilt's view
 * model factory, and a SavedStateHandleHolder kept from onCreate to onDestroy. Subclasses only
 * implement inject, casting the component to their injector.
 */
package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kr.co.dralero.valrazo.presentation.activity.BaseActivity

/**
 * Hilt base of the pigment review screens: each is injected (through [inject], with the activity component) as soon
 * as a context is available, and its view models come from the component.
 */
abstract class PigmentReviewBaseActivity : BaseActivity(), GeneratedComponentManagerHolder {

    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    private var componentHelper: SavedStateHandleHolder? = null
    private var injected = false

    /** Injects the screen's fields through its injector, which [component] implements. */
    protected abstract fun inject(component: Any)

    init {
        // ComponentActivity dispatches this from its onCreate, so injection happens inside the
        // super.onCreate chain, before a subclass's own onCreate body; the flag stops a second
        // dispatch from injecting again.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                inject(generatedComponent())
            }
        }
    }

    override fun componentManager(): ActivityComponentManager {
        // This fast path skips the lock; inside the lock the field is read again, so only one
        // manager is ever stored.
        componentManager?.let { return it }
        synchronized(componentLock) {
            return componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only an application that implements GeneratedComponentManager gets a holder; an invalid
        // holder first receives the activity's default creation extras.
        if (application is GeneratedComponentManager<*>) {
            componentHelper = componentManager().savedStateHandleHolder.also {
                if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // componentHelper is null when onCreate did not fetch a holder, and then nothing is
        // cleared.
        componentHelper?.clear()
    }
}
