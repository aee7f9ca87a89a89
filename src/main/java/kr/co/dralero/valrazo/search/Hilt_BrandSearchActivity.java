package kr.co.dralero.valrazo.search;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import t8.c_2;
import t8.e_2;

/**
 * Activity base that injects as soon as a context exists, not in onCreate. inject() casts to
 * BrandSearchActivity, so that must be the concrete class.
 */
public abstract class Hilt_BrandSearchActivity extends BaseActivity implements c_2 {
  public volatile r8.a_2 activityComponentManager;

  public final Object componentManagerLock = new Object();

  public r8.h_2 savedStateHandleHolder;

  public boolean injected = false;

  public Hilt_BrandSearchActivity() {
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
    // The holder is set only when the application is a t8.b_2. Otherwise it stays null, which
    // onDestroy allows for.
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
  public r8.a_2 createActivityComponentManager() {
    return new r8.a_2(this);
  }

  /** Hilt injects the Activity if it is not already injected.*/
  public void inject() {
    if (
        !injected
    ) {
      // The flag is set before the injector call, so injection happens at most once, even if the
      // call throws.
      injected = true;
      ((BrandSearchActivityInjector) this.w()).injectBrandSearchActivity(((BrandSearchActivity) e_2.a(this)));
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
    // The holder is null when the application is not a t8.b_2 or initSavedStateHandleHolder never
    // ran, so a() is called only on a holder that was set.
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
