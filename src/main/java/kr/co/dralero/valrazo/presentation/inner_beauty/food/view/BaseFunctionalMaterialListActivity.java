/*
 * Wires dependency injection into an activity base built on BaseActivity. The constructor
 * registers a context-available listener that calls inject. inject casts the component to
 * FunctionalMaterialListInjector and passes this activity to it as a
 * FunctionalMaterialListActivity. onCreate then gets a SavedStateHandleHolder from the same
 * component manager, and onDestroy clears it. The component manager is built on first use under
 * componentLock, and every later call reuses it.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.food.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class BaseFunctionalMaterialListActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Holds the SavedStateHandleHolder, not the component manager; it stays null until onCreate runs
   * initComponentManager.
   */
  public SavedStateHandleHolder componentManager;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory with Hilt's activity factory, which falls back to the wrapped
    // factory for view models Hilt does not provide.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initComponentManager() {
    // When the application is not a GeneratedComponentManager, componentManager stays null, which is why onDestroy
    // checks it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      componentManager = componentManager().getSavedStateHandleHolder();
      // Gives the holder the activity's default creation extras only when it reports itself
      // invalid, so a valid holder keeps its current extras.
      if (componentManager.isInvalid()) {
        componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.clear();
    }
  }

  // Lazily creates the component manager using double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (generatedComponent == null) {
      synchronized (componentLock) {
        if (generatedComponent == null) {
          generatedComponent = createComponentManager();
        }
      }
    }
    return generatedComponent;
  }

  /**
   * componentManager calls this at most once per instance, inside the lock; the manager it returns
   * wraps this activity.
   */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final Object componentLock = new Object();

  /**
   * Volatile, so the unlocked first check in componentManager sees a fully built manager once
   * another thread has stored one.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager generatedComponent;

  /**
   * Set before the injector is called, so a second context-available callback does not inject
   * twice and a failed injection is not retried.
   */
  public boolean injected = false;

  public BaseFunctionalMaterialListActivity() {
    registerInjectionListener();
  }

  // Runs the injection as soon as the activity's context becomes available.
  private void registerInjectionListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BaseFunctionalMaterialListActivity.this.inject();
      }
    });
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the generated component does not implement
      // FunctionalMaterialListInjector.
      FunctionalMaterialListInjector injector = ((FunctionalMaterialListInjector) generatedComponent());
      // The cast to FunctionalMaterialListActivity fails unless this instance is that subclass.
      injector.injectActivity((FunctionalMaterialListActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentManager();
  }
}
