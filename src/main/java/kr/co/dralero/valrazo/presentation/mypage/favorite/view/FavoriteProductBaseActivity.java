package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Base for the product activity. It injects the subclass once and keeps a holder from onCreate to
 * onDestroy.
 */
public abstract class FavoriteProductBaseActivity extends BaseActivity implements t8.c_2 {
    public r8.h_2 savedComponentHolder;
    public volatile r8.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public FavoriteProductBaseActivity() {
        super();
        // This is registered in the constructor, so injection happens when the context becomes
        // available, before super.onCreate returns.
        registerInjectionListener();
    }

    // Injects once the activity's context becomes available.
    private void registerInjectionListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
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

    private void injectIfNeeded() {
        // Only an application implementing t8.b_2 gets a holder. Otherwise it remains null.
        if (getApplication() instanceof t8.b_2) {
            savedComponentHolder = this.getComponentManager().b();
            if (savedComponentHolder.b()) {
                savedComponentHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is null when the application check in onCreate failed.
        if (savedComponentHolder != null) {
            savedComponentHolder.a();
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final r8.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    public void inject() {
        if (!injected) {
            // The flag is set first, so the listener and any later call inject at most once.
            injected = true;
            FavoriteProductActivityComponent activityComponent = ((FavoriteProductActivityComponent) this.w());
            // The runtime class must be FavoriteProductActivity, or the cast throws.
            activityComponent.injectProductActivity((FavoriteProductActivity) t8.e_2.a(this));
        }
    }

    @Override
    public final Object w() {
        return this.getComponentManager().w();
    }
}
