package kr.co.dralero.valrazo.presentation.inner_beauty.food.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import r8.h_2;

/**
 * Injection runs once, from a context-available listener registered in the constructor; onCreate
 * then prepares componentManager.
 */
public abstract class BaseFunctionalMaterialListActivity extends BaseActivity implements t8.c_2 {
  public h_2 componentManager;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  private void initComponentManager() {
    // When the application is not a t8.b_2, componentManager stays null, which is why onDestroy
    // checks it.
    if (getApplication() instanceof t8.b_2) {
      componentManager = getComponentManager().b();
      if (componentManager.b()) {
        componentManager.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.a();
    }
  }

  // Lazily creates the component manager using double-checked locking.
  public final r8.a_2 getComponentManager() {
    if (generatedComponent == null) {
      synchronized (componentLock) {
        if (generatedComponent == null) {
          generatedComponent = createComponentManager();
        }
      }
    }
    return generatedComponent;
  }

  public r8.a_2 createComponentManager() {
    return new r8.a_2(this);
  }

  @Override
  public final Object w() {
    return getComponentManager().w();
  }

  public final Object componentLock = new Object();

  /**
   * Volatile so the unlocked first read in getComponentManager never sees a partly built object.
   */
  public volatile r8.a_2 generatedComponent;

  /**
   * Set before injecting, so a repeat inject() call does nothing, even if the first injection
   * threw.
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
      FunctionalMaterialListInjector injector = ((FunctionalMaterialListInjector) w());
      // The cast fails with ClassCastException unless this is a FunctionalMaterialListActivity.
      injector.injectActivity((FunctionalMaterialListActivity) t8.e_2.a(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentManager();
  }
}
