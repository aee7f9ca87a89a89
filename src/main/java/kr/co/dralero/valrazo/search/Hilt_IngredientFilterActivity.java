package kr.co.dralero.valrazo.search;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import t8.c_2;
import t8.e_2;

/**
 * Activity base that injects once a context is available. inject() casts to
 * IngredientFilterActivity, so only that subclass is valid.
 */
public abstract class Hilt_IngredientFilterActivity extends BaseActivity implements c_2 {
  public volatile r8.a_2 activityComponentManager;

  public final Object componentManagerLock = new Object();

  public r8.h_2 savedStateHandleHolder;

  public boolean injected = false;

  public Hilt_IngredientFilterActivity() {
     super();
    initializeCachedTestApplicationComponentManager();
  }

  private void initializeCachedTestApplicationComponentManager() {
    // Inject as soon as a context is available.
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // The holder is created only for a t8.b_2 application. Otherwise it is left null, and
    // onDestroy skips it.
    if (getApplication() instanceof t8.b_2) {
      savedStateHandleHolder = getActivityComponentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Get the component manager to retrieve the generated component.
   */
  public final r8.a_2 getActivityComponentManager() {
    // Double-checked locking. The field is volatile so unlocked readers see a fully built manager,
    // and the lock limits creation to one instance.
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
  public r8.a_2 createActivityComponentManager() {
    return new r8.a_2(this);
  }

  /** Hilt injects the Activity if it is not already injected.*/
  public void inject() {
    if (
        !injected
    ) {
      // The flag is set before injecting, so a repeated call or a call after a failed injection
      // does nothing.
      injected = true;
      ((IngredientFilterActivityInjector) this.w()).injectIngredientFilterActivity(((IngredientFilterActivity) e_2.a(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder may be null if the application is not a t8.b_2 or onCreate did not reach the init
    // step.
    if (
        savedStateHandleHolder != null
      ) {
      savedStateHandleHolder.a();
    }
  }

  @Override
  public final Object w() {
    return getActivityComponentManager().w();
  }
}
