package kr.co.dralero.valrazo.search;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Injects SRCHIngredientInsertActivity's fields once, at first context availability, and releases
 * the retained component on destroy.
 */
public abstract class Hilt_SRCHIngredientInsertActivity extends BaseActivity implements t8.c_2 {
  public volatile r8.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_SRCHIngredientInsertActivity() {
    super();
    // Runs in the constructor so the listener is in place before any context exists.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Inject as soon as the activity has a context.
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  public final r8.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second null check under the lock keeps two threads from both creating a manager.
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

  public void inject() {
    // The flag makes repeat calls no-ops.
    if (!injected) {
      injected = true;
      ((SRCHIngredientInsertActivity_GeneratedInjector) w())
          .inject((SRCHIngredientInsertActivity) t8.e_2.a(this));
    }
  }

  @Override
  public final Object w() {
    return getComponentManager().w();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public r8.h_2 retainedComponentManager;

  private void setupRetainedComponent() {
    if (getApplication() instanceof t8.b_2) {
      this.retainedComponentManager = getComponentManager().b();
      if (retainedComponentManager.b()) {
        retainedComponentManager.c(getDefaultViewModelCreationExtras());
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
    // Null when the application is not a t8.b_2, since setup is skipped then.
    if (retainedComponentManager != null) {
      retainedComponentManager.a();
    }
  }

  public boolean injected = false;
}
