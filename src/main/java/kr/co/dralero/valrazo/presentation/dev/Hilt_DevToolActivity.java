/*
 * Injects the fields of DevToolActivity through Hilt and ties its saved-state holder to the
 * activity's lifecycle. The constructor registers a context-available listener that calls inject,
 * so fields are filled during super.onCreate. onCreate then prepares the SavedStateHandleHolder,
 * and onDestroy clears it.
 */
package kr.co.dralero.valrazo.presentation.dev;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for DevToolActivity.
 */
public abstract class Hilt_DevToolActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  /**
   * Set only by initializeComponent; null when the application does not implement
   * GeneratedComponentManager.
   */
  public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHandle;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_DevToolActivity() {
    // Registered in the constructor so the listener is in place before the context becomes
    // available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
         inject();
      }
    });
  }

  private void initializeComponent() {
    // Without a GeneratedComponentManager application componentHandle stays null; onDestroy checks for that.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      componentHandle = componentManager().getSavedStateHandleHolder();

      // An invalid holder gets the activity's default creation extras, so saved-state view models
      // have extras to read.
      if (componentHandle.isInvalid()) {
        componentHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Same double-checked creation as in the fragment base: at most one manager per activity.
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

  public void inject() {
    if (!injected) {
      // Set first, so a second context-available callback does not inject again.
      injected = true;
      ((DevToolActivityInjector) this.generatedComponent()).injectDevToolActivity((DevToolActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt view models can be created for this activity.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState
) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the listener has injected the fields.
    initializeComponent();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Null when the application was not a GeneratedComponentManager.
    if (componentHandle != null) {
      componentHandle.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

}
