/*
 * Hooks the SearchIngredientBasedProductsActivity subclass into Hilt injection. The constructor
 * registers a listener that calls inject() once the activity's context is available. inject()
 * lazily builds an ActivityComponentManager through componentManager() and passes the activity to
 * the component, cast to SearchIngredientBasedProductsActivityInjector. onCreate may then take the
 * manager's SavedStateHandleHolder, and onDestroy clears it.
 */
package kr.co.dralero.valrazo.search.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class SearchIngredientBasedProductsActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Built lazily by componentManager(); volatile so a thread that reads it as non-null also sees
   * the fully constructed manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager component;

  public final Object componentLock = new Object();

  public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

  public boolean injected = false;

  public SearchIngredientBasedProductsActivityBase() {
    super();

    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Hands the default view-model creation extras to the component's holder when it asks for them.
  private void injectIfNeeded() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      componentManager = componentManager().getSavedStateHandleHolder();

      if (componentManager.isInvalid()) {
        componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (component == null) {
      synchronized (componentLock) {
        // Checked again under the lock, since another thread may have set the manager between the
        // first check and taking the lock.
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponent() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  // Injects this activity's members through the generated component, only once.
  public void inject() {
    if (!injected) {
      // Set before the component call, so a re-entrant inject() skips it and a call that throws is
      // not retried.
      injected = true;
      ((SearchIngredientBasedProductsActivityInjector) generatedComponent()).inject((SearchIngredientBasedProductsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models that Hilt's factory does not handle fall back to the superclass factory passed
    // in here.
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
    // componentManager is only assigned when the application is a GeneratedComponentManager, so it may be null here.
    if (componentManager != null) {
      componentManager.clear();
    }
  }
}
