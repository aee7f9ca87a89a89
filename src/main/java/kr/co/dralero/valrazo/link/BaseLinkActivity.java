/*
 * Hilt-style base for the link screens: it injects the activity once, builds one shared
 * ActivityComponentManager on demand and routes view model creation through Hilt's activity
 * factory. The constructor registers the context-available listener that calls inject(), while
 * onCreate only takes the SavedStateHandleHolder and onDestroy clears it. Injection targets
 * InternalRequestActivity, so any subclass must be that activity for the cast in inject() to
 * succeed.
 */
package kr.co.dralero.valrazo.link;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for the link screens (InternalRequestActivity), in the form of a Hilt base: injection happens once, from the
 * context-available callback, and onCreate only prepares componentLifecycle. The screen names its toolbar by getToolbar().
 */
public abstract class BaseLinkActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public SavedStateHandleHolder componentLifecycle;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards inject() so the component's inject runs at most once per activity instance.
     */
    public boolean injected = false;

    public BaseLinkActivity() {
        registerOnContextAvailableListener();
    }

    // Injects this activity as soon as a context becomes available.
    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager for this activity. */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        // Skipped unless the application is a GeneratedComponentManager, and then componentLifecycle remains null for
        // onDestroy.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentLifecycle = componentManager().getSavedStateHandleHolder();

            // An invalid holder gets this activity's default view model creation extras; a valid
            // one keeps the extras it already has.
            if (componentLifecycle.isInvalid()) {
                componentLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (componentLifecycle != null) {
            componentLifecycle.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass factory, which it falls back on for view
        // models it does not provide.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set before the call, so a repeated call, even one made during injection, returns
            // without injecting again.
            injected = true;
            ((InternalRequestActivityInjector) generatedComponent()).inject((InternalRequestActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    public abstract Toolbar getToolbar();

    @Override
    public Toolbar getActionBarToolbar() {
        // The toolbar BaseActivity uses as the action bar is whatever the subclass returns.
        return getToolbar();
    }
}
