package kr.co.dralero.valrazo.ingredient.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Base for the ingredient detail activity: a lazy component manager, one-time injection and a
 * component handle.
 */
public abstract class Hilt_IngredientDetailActivity extends BaseActivity implements
    t8.c_2 {
  public final Object componentLock = new Object();

  public volatile r8.a_2 componentManager;

  public r8.h_2 componentHandle;

  public boolean injected = false;

  public Hilt_IngredientDetailActivity() {
    // Registered in the constructor so the listener is in place before any context-available
    // callback.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new d.b_2() {
        @Override
        public void a(Context context) {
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
    // componentHandle stays null unless the application is a t8.b_2; the handle is kept even when
    // b() is false.
    if (getApplication() instanceof t8.b_2 && (componentHandle = getComponentManager().b()).b()) {
      componentHandle.c(this.getDefaultViewModelCreationExtras());
    }
  }

  public final r8.a_2 getComponentManager() {
    if (componentManager == null) {
      // The second check under the lock keeps it to one manager per activity.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public r8.a_2 createComponentManager() {
    return new r8.a_2(this);
  }

  @Override
  public final Object w() {
    return getComponentManager().w();
  }

  // Hands this activity to the generated component for member injection, only the first time.
  public void injectOnce() {
    if (!injected) {
      injected = true;
      ((IngredientDetailActivityInjector) w()).injectIngredientDetailActivity(
          (IngredientDetailActivity) t8.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when the application was not a t8.b_2.
    if (componentHandle != null) {
      componentHandle.a();
    }
  }
}
