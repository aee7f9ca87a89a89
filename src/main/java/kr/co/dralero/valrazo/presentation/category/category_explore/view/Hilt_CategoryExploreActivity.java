/*
 * Gives CategoryExploreActivity one-time member injection and Hilt ViewModel setup. The
 * constructor registers a listener so injectOnce runs as soon as the activity has a context.
 * injectOnce reaches the generated component through a lazily built, lock-guarded component
 * manager. In onCreate the saved-state holder is fetched from that manager and given the default
 * creation extras when invalid, and onDestroy clears it.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Base for the category explore activity: a lazy component manager, one-time injection
 * and a component handle.
 */
public abstract class Hilt_CategoryExploreActivity extends BaseActivity implements
    dagger.hilt.internal.GeneratedComponentManagerHolder {
  public final Object componentLock = new Object();

  /**
   * Volatile so the unlocked check in componentManager() sees a fully built manager that another
   * thread set.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHandle;

  public boolean injected = false;

  public Hilt_CategoryExploreActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          // Runs on every context-available event; the injected flag keeps it to one injection.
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
    // Without a GeneratedComponentManager application componentHandle stays null; once assigned it is kept even if
    // isInvalid() is false.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager && (componentHandle = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      // An invalid holder is given this activity's default creation extras; a valid one is left as
      // it is.
      componentHandle.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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
      // Set before the injection call, so a second context callback or a nested call does nothing,
      // even if injection throws.
      injected = true;
      ((CategoryExploreInjector) generatedComponent()).injectCategoryExploreActivity(
          (CategoryExploreActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default one passed in; the result is what this activity's
    // ViewModelProvider uses by default.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Only non-null when the application implemented GeneratedComponentManager.
    if (componentHandle != null) {
      componentHandle.clear();
    }
  }
}
