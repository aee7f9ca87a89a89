package kr.co.dralero.valrazo.ingredient.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Base for the similar-ingredient entrance activity: a lazy component manager, injection done once
 * and a component handle.
 */
public abstract class Hilt_SimilarIngredientEntranceActivity extends BaseActivity implements
    t8.c_2 {
  public final Object componentLock = new Object();

  public volatile r8.a_2 componentManager;

  public r8.h_2 componentHandle;

  public boolean injected = false;

  public Hilt_SimilarIngredientEntranceActivity() {
    // Registering here, before onCreate, means no context-available callback is missed.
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
    // The handle is assigned only for a t8.b_2 application, and it is kept even when its b()
    // returns false.
    if (getApplication() instanceof t8.b_2 && (componentHandle = getComponentManager().b()).b()) {
      componentHandle.c(this.getDefaultViewModelCreationExtras());
    }
  }

  public final r8.a_2 getComponentManager() {
    if (componentManager == null) {
      // The recheck under the lock means only one manager is ever created per activity.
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
      ((SimilarIngredientEntranceActivityInjector) w()).injectSimilarIngredientEntranceActivity(
          (SimilarIngredientEntranceActivity) t8.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stays null if the application was not a t8.b_2.
    if (componentHandle != null) {
      componentHandle.a();
    }
  }
}
