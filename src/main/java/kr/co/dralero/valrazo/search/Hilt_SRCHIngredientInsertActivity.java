/*
 * Dagger Hilt base that injects SRCHIngredientInsertActivity. A context listener registered in the
 * constructor calls inject() once a context exists. inject() asks the lazily built
 * ActivityComponentManager for its component and casts it to SRCHIngredientInsertActivityInjector.
 * onCreate connects the saved-state holder for retained view models, and onDestroy clears it
 * again. The default view model factory is routed through Hilt.
 */
package kr.co.dralero.valrazo.search;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class Hilt_SRCHIngredientInsertActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked null check in componentManager() sees a fully constructed
   * manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_SRCHIngredientInsertActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Inject as soon as the activity has a context.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Double-checked locking: the first caller creates the manager under componentManagerLock, and
   * every later caller returns the cached instance.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  /**
   * Because the flag is set before injection, any repeated call returns at once without touching
   * the component.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((SRCHIngredientInsertActivityInjector) generatedComponent())
          .injectSRCHIngredientInsertActivity((SRCHIngredientInsertActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public dagger.hilt.android.internal.managers.SavedStateHandleHolder retainedComponentManager;

  /**
   * Does nothing unless the application holds a Hilt component, so the field may stay null. Extras
   * are set only when the holder reports itself invalid.
   */
  private void setupRetainedComponent() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      this.retainedComponentManager = componentManager().getSavedStateHandleHolder();
      if (retainedComponentManager.isInvalid()) {
        retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupRetainedComponent();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager, since setup is skipped then.
    if (retainedComponentManager != null) {
      retainedComponentManager.clear();
    }
  }

  /**
   * Guards inject(). This class never resets it.
   */
  public boolean injected = false;
}
