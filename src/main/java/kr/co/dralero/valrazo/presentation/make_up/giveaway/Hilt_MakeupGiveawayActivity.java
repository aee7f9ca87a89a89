package kr.co.dralero.valrazo.presentation.make_up.giveaway;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Activity base that injects as soon as a context exists, not in onCreate. inject() casts to
 * MakeupGiveawayActivity, so that must be the concrete class.
 */
public abstract class Hilt_MakeupGiveawayActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;

  public final Object componentManagerLock = new Object();

  public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  public boolean injected = false;

  public Hilt_MakeupGiveawayActivity() {
     super();
    initializeCachedTestApplicationComponentManager();
  }

  private void initializeCachedTestApplicationComponentManager() {
    // Inject as soon as a context is available.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // The holder is set only when the application is a GeneratedComponentManager. Otherwise it stays null, which
    // onDestroy allows for.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Get the component manager to retrieve the generated component.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking. The volatile field keeps the fast path from returning a half-built
    // manager, and the lock ensures only one is created.
    if (
        activityComponentManager == null
      ) {
      synchronized (
          componentManagerLock
      ) {
        if (
            activityComponentManager == null
        ) {
          activityComponentManager = createActivityComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /** Creates the component manager.*/
  public dagger.hilt.android.internal.managers.ActivityComponentManager createActivityComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /** Hilt injects the Activity if it is not already injected.*/
  public void inject() {
    if (
        !injected
    ) {
      // The flag is set before the injector call, so injection happens at most once, even if the
      // call throws.
      injected = true;
      ((MakeupGiveawayActivityInjector) this.generatedComponent()).injectMakeupGiveawayActivity(((MakeupGiveawayActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder is null when the application is not a GeneratedComponentManager or initSavedStateHandleHolder never
    // ran, so clear() is called only on a holder that was set.
    if (
        savedStateHandleHolder != null
      ) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
