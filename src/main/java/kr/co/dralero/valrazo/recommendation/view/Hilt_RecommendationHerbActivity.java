package kr.co.dralero.valrazo.recommendation.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;
import r8.h_2;

/**
 * Base for the activity: fields are injected once from a context-available listener, and the
 * per-activity holder is set up in onCreate and released in onDestroy.
 */
public abstract class Hilt_RecommendationHerbActivity extends BaseActivity implements t8.c_2 {

    public h_2 savedStateHandleHolder;

    public volatile r8.a_2 componentManagerCache;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;


    public Hilt_RecommendationHerbActivity() {
        // Registered in the constructor so the listener exists before the activity's context
        // becomes available; inject() then runs without any onCreate override having to call it.
        registerContextListener();
    }

    private void injectIfNeeded() {
        // When the application is not a t8.b_2, the holder is never assigned and stays null, so
        // onDestroy skips it.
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
                Hilt_RecommendationHerbActivity.this.inject();
            }
        });
    }

    public final r8.a_2 getComponentManager() {
        // Double-checked locking: the volatile field makes a published instance visible to all
        // threads, and the lock lets createComponentManager run at most once.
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
        // The flag is set before the injector call, so repeated or re-entrant calls do nothing,
        // and it is never reset if injection throws.
        if (!injected) {
            injected = true;
            ((RecommendationHerbActivity_GeneratedInjector) w()).injectRecommendationHerbActivity((RecommendationHerbActivity) t8.e_2.a(this));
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
        // Null when injectIfNeeded never assigned it, for example if onCreate did not reach it.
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
