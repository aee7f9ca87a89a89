package kr.co.dralero.valrazo.sample.view.list;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;
import r8.h_2;

/**
 * Base for the activity: injection runs once from a context-available listener, and the
 * per-activity holder is set up in onCreate and released in onDestroy.
 */
public abstract class Hilt_SampleGoodsRequestActivity extends BaseActivity implements t8.c_2 {

    public h_2 savedStateHandleHolder;

    public volatile r8.a_2 componentManagerCache;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;


    public Hilt_SampleGoodsRequestActivity() {
        // Registered during construction so inject() runs as soon as a context is available, with
        // no onCreate override needed.
        registerContextListener();
    }

    private void injectIfNeeded() {
        // When the application is not a t8.b_2, the holder stays null and onDestroy has nothing to
        // release.
        if (getApplication() instanceof t8.b_2) {
            savedStateHandleHolder = getComponentManager().b();
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                Hilt_SampleGoodsRequestActivity.this.inject();
            }
        });
    }

    public final r8.a_2 getComponentManager() {
        // Double-checked locking: volatile publishes the instance safely, and the lock limits
        // createComponentManager to one call.
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    public void inject() {
        // The flag is set before the injector runs, so later calls are no-ops even if that first
        // injection threw.
        if (!injected) {
            injected = true;
            ((SampleGoodsRequestActivity_GeneratedInjector) w()).injectSampleGoodsRequestActivity((SampleGoodsRequestActivity) t8.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when injectIfNeeded did not assign it.
        h_2 savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }
}
