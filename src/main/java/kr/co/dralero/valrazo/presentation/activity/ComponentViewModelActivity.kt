/*
 * Gives a screen Hilt's view model factory without field injection: a lazily built component
 * manager supplies the component, and the default factory wraps the activity's own.
 */
package kr.co.dralero.valrazo.presentation.activity

import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** A written screen without injected fields whose view models come from the app's component (Hilt's activity factory). */
abstract class ComponentViewModelActivity : BaseActivity(), GeneratedComponentManagerHolder {

    /**
     * Built on first use, once the activity instance exists.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
