/*
 * Lets SimilarIngredientEntranceActivity receive Hilt injection on top of BaseActivity. A
 * context-available listener added in the constructor calls injectOnce, which builds the
 * ActivityComponentManager on demand and passes the activity to its component through
 * SimilarIngredientEntranceActivityInjector. onCreate fetches the component's
 * SavedStateHandleHolder, and onDestroy clears it. ViewModels come from Hilt's activity factory,
 * with the superclass factory as the fallback.
 */
package kr.co.dralero.valrazo.ingredient.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class Hilt_SimilarIngredientEntranceActivity extends BaseActivity implements
    dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Lock for the second null check in componentManager(), so racing first calls still create one
   * manager.
   */
  public final Object componentLock = new Object();

  /**
   * Volatile so readers that skip the lock see a fully constructed manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHandle;

  /**
   * Raised before the inject call, so a re-entrant injectOnce returns at once.
   */
  public boolean injected = false;

  public Hilt_SimilarIngredientEntranceActivity() {
    // Added in the constructor so injection runs as soon as the activity's context becomes
    // available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          injectOnce();
        }
      });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initializeComponentHandle();
  }

  private void initializeComponentHandle() {
    // The handle is assigned only for a GeneratedComponentManager application, and it is kept even when its isInvalid()
    // returns false.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager && (componentHandle = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      componentHandle.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Lock-free fast path; the lock is needed only while no manager exists yet.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Hands this activity to the generated component for member injection, only the first time.
  public void injectOnce() {
    if (!injected) {
      injected = true;
      ((SimilarIngredientEntranceActivityInjector) generatedComponent()).injectSimilarIngredientEntranceActivity(
          (SimilarIngredientEntranceActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed as the fallback for ViewModels Hilt does not supply.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stays null if the application was not a GeneratedComponentManager.
    if (componentHandle != null) {
      componentHandle.clear();
    }
  }
}
