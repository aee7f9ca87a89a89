/*
 * Test activity that serves as a Hilt GeneratedComponentManager, so Hilt views created inside it
 * find a view component. Hilt takes generatedComponent() as a ViewComponentBuilderEntryPoint. Its
 * builder ignores the view it is given and builds Views, which hands the web views the
 * application's ActivityInjectors through DeeplinkWebViews.
 */
package kr.co.dralero.valrazo.presentation.view

import android.view.View
import androidx.activity.ComponentActivity
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.application.DeeplinkWebInjections
import org.robolectric.RuntimeEnvironment

/**
 * A screen that holds the page web view (ValraZoWebView): its view component is DeeplinkWebInjections.DeeplinkWebViews over
 * the app's component, as ActivityInjectors.ViewScope will be once it lists DeeplinkWebViews.
 */
class PageWebViewHost : ComponentActivity(), GeneratedComponentManager<Any> {
    /**
     * Kept in one field, so every view in this activity gets the same entry point.
     */
    private val views = object : ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
            // The view is not kept: each built Views is the same for any view, and each build()
            // makes a new one.
            override fun view(view: View): ViewComponentBuilder = this
            override fun build(): ViewComponent = Views()
        }
    }

    class Views : ViewComponent, GeneratedComponent, DeeplinkWebInjections.DeeplinkWebViews {
        /**
         * Assumes the Robolectric application is a Hilt component manager whose component is
         * ActivityInjectors. Otherwise the casts throw ClassCastException when a view is injected.
         */
        override fun component(): ActivityInjectors =
            (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as ActivityInjectors
    }

    /**
     * This is the object Hilt reads through GeneratedComponentManager when a view asks its
     * activity for a component.
     */
    override fun generatedComponent(): Any = views
}
