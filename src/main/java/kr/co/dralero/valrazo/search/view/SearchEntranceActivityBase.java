package kr.co.dralero.valrazo.search.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Builds its component lazily and injects members once a context is available.
 */
public abstract class SearchEntranceActivityBase extends BaseActivity implements t8.c_2 {
  /**
   * Volatile so the unlocked check in getComponent never sees a half-built component.
   */
  public volatile r8.a_2 component;

  public final Object componentLock = new Object();

  public r8.h_2 componentManager;

  public boolean injected = false;

  public SearchEntranceActivityBase() {
    super();

    // Registered in the constructor so the listener is in place before the context becomes
    // available.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  // Hands the default view-model creation extras to the component's holder when it asks for them.
  private void injectIfNeeded() {
    if (getApplication() instanceof t8.b_2) {
      componentManager = getComponent().b();

      if (componentManager.b()) {
        componentManager.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object w() {
    return getComponent().w();
  }

  public final r8.a_2 getComponent() {
    if (component == null) {
      synchronized (componentLock) {
        // Checked again under the lock so two threads cannot both create a component.
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  public r8.a_2 createComponent() {
    return new r8.a_2(this);
  }

  // Injects this activity's members through the generated component, only once.
  public void inject() {
    if (!injected) {
      injected = true;
      ((SearchEntranceActivityInjector) w()).injectSearchEntranceActivity((SearchEntranceActivity) t8.e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // componentManager is only assigned when the application is a t8.b_2, so it may be null here.
    if (componentManager != null) {
      componentManager.a();
    }
  }
}
