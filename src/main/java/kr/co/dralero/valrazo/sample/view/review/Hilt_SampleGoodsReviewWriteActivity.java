package kr.co.dralero.valrazo.sample.view.review;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;
import r8.h_2;

/**
 * Base for the activity: fields are injected once from a context-available listener, and the
 * per-activity holder lives from onCreate to onDestroy.
 */
public abstract class Hilt_SampleGoodsReviewWriteActivity extends BaseActivity implements t8.c_2 {

    public h_2 savedStateHandleHolder;

    public volatile r8.a_2 componentManagerCache;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;


    public Hilt_SampleGoodsReviewWriteActivity() {
        // Registered in the constructor so the listener is present before the context is
        // available, which triggers inject().
        registerContextListener();
    }

    private void injectIfNeeded() {
        // When the application is not a t8.b_2, the holder is never set and onDestroy skips it.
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
                Hilt_SampleGoodsReviewWriteActivity.this.inject();
            }
        });
    }

    public final r8.a_2 getComponentManager() {
        // Double-checked locking: the volatile field makes the instance visible to other threads,
        // and the lock ensures it is created once.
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
        // Set before injecting, so a repeated call returns at once and a failed injection is not
        // retried.
        if (!injected) {
            injected = true;
            ((SampleGoodsReviewWriteActivity_GeneratedInjector) w()).injectSampleGoodsReviewWriteActivity((SampleGoodsReviewWriteActivity) t8.e_2.a(this));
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
        // Null if injectIfNeeded never assigned it.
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
