/*
 * Adds Hilt injection to SampleGoodsReviewWriteActivity. The listener added in the constructor
 * triggers inject once the activity has a context, ahead of injectIfNeeded in onCreate.
 * componentManager lazily holds a single ActivityComponentManager that provides both the component
 * and the SavedStateHandleHolder. The holder is taken in onCreate and cleared in onDestroy.
 */
package kr.co.dralero.valrazo.sample.view.review;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_SampleGoodsReviewWriteActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Non-null only between onCreate and the end of the activity, and only under a Hilt
     * application.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;

    /**
     * Lock object shared by every call to componentManager.
     */
    public final Object componentManagerLock = new Object();

    /**
     * Ensures the injector runs only on the first inject call.
     */
    public boolean injected = false;


    public Hilt_SampleGoodsReviewWriteActivity() {
        registerContextListener();
    }

    /**
     * An invalid holder, one that has no extras yet, is given the activity's default ViewModel
     * creation extras. A valid holder is kept as it is.
     */
    private void injectIfNeeded() {
        // When the application is not a GeneratedComponentManager, the holder is never set and onDestroy skips it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SampleGoodsReviewWriteActivity.this.inject();
            }
        });
    }

    /**
     * Double-checked locking: no lock is taken after the manager exists, and the inner check
     * prevents a second manager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * The flag is set before the cast injector call, so a repeated call returns immediately.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((SampleGoodsReviewWriteActivity_GeneratedInjector) generatedComponent()).injectSampleGoodsReviewWriteActivity((SampleGoodsReviewWriteActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to Hilt's activity ViewModel factory and wraps the superclass factory as its
        // fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Creates the manager on demand, so inject can use it before onCreate.
        return componentManager().generatedComponent();
    }
}
