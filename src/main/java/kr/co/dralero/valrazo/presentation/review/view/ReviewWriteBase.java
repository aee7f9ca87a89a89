package kr.co.dralero.valrazo.presentation.review.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import r8.h_2;

// Hilt base that injects ReviewWriteActivity once its context is available.
public abstract class ReviewWriteBase extends BaseActivity implements t8.c_2 {
    /**
     * Volatile, so a manager created under the lock is fully visible to threads that read it
     * without the lock.
     */
    public volatile r8.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;
    public h_2 savedComponentManager;

    public ReviewWriteBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // The listener is added in the constructor, so it is in place before any context becomes
        // available.
        registerInjectionListener();
    }

    /**
     * Does something only when the application implements t8.b_2. Otherwise savedComponentManager
     * stays null and onDestroy releases nothing.
     */
    private void inject() {
        if (getApplication() instanceof t8.b_2) {
            h_2 holder = getComponentManager().b();
            this.savedComponentManager = holder;
            if (holder.b()) {
                this.savedComponentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                ReviewWriteBase.this.injectOnce();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final r8.a_2 getComponentManager() {
        // Double-checked: the second null test under the lock stops two racing callers from each
        // creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }

    public void injectOnce() {
        if (!this.injected) {
            // Set before injecting, so a repeated call never injects twice. The casts need a
            // ReviewWriteInjector and a ReviewWriteActivity.
            this.injected = true;
            ((ReviewWriteInjector) w()).injectActivity((ReviewWriteActivity) t8.e_2.a(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inject();
    }

    /**
     * Releases the held handle after super.onDestroy, only if inject stored one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 activityComponentHandle = this.savedComponentManager;
        if (activityComponentHandle != null) {
            activityComponentHandle.a();
        }
    }
}
