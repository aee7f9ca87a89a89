/*
 * Base for ConceptPlanningWebActivity that ties Hilt injection to the activity lifecycle. The
 * constructor registers a context listener, and when a context arrives injectActivity casts the
 * lazily built component to ConceptPlanningWebActivityInjector and fills the fields. onCreate then
 * fetches the saved-state holder from the same manager, and onDestroy clears it.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ConceptPlanningWebActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  public SavedStateHandleHolder componentHelper;

  /**
   * volatile so the double-checked creation in componentManager() hands other threads a fully
   * built manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Stops a second context callback from injecting the fields again.
   */
  public boolean injected = false;

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // The unlocked check skips the lock once the manager exists. The locked recheck stops two
    // racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to Hilt's activity factory, which then decides how view models
    // are built.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public Hilt_ConceptPlanningWebActivity() {
    addContextListener();
  }

  // Injects the activity as soon as a context is available.
  private void addContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  public void injectActivity() {
    if (injected) {
      return;
    }
    // Set before injecting, so a nested call during injection returns early instead of injecting
    // twice.
    injected = true;
    ((ConceptPlanningWebActivityInjector) generatedComponent()).injectConceptPlanningWebActivity((ConceptPlanningWebActivity) UnsafeCasts.unsafeCast(this));
  }

  private void initComponentHelper() {
    // Only an application holding a generated component gets a holder. Otherwise componentHelper
    // stays null, and onDestroy checks for that.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      componentHelper = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports itself invalid, so an existing valid
      // holder keeps its state.
      if (componentHelper.isInvalid()) {
        componentHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentHelper();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (componentHelper != null) {
      componentHelper.clear();
    }
  }
}
