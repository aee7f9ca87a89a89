package kr.co.dralero.valrazo.presentation.home.view;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import r8.h_2;

import t8.c_2;
import t8.e_2;

/**
 * Base class for LandingActivity, built directly on AppCompatActivity rather than BaseActivity.
 * Fields are injected once, when a context first becomes available.
 */
public abstract class Hilt_LandingActivity extends AppCompatActivity implements c_2 {
  public h_2 componentHelper;

  public volatile r8.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public r8.a_2 createComponentManager() {
    return new r8.a_2(this);
  }

  @Override
  public final Object w() {
    return getComponentManager().w();
  }

  public final r8.a_2 getComponentManager() {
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
    return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public Hilt_LandingActivity() {
    // The listener is registered in the constructor so it is in place before the first context
    // dispatch.
    addContextListener();
  }

  // Injects the activity as soon as a context is available.
  private void addContextListener() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    });
  }

  public void injectActivity() {
    if (injected) {
      return;
    }
    // The flag is set before injecting, so repeated context dispatches never inject twice.
    injected = true;
    ((LandingActivityInjector) w()).injectLandingActivity((LandingActivity) e_2.a(this));
  }

  private void initComponentHelper() {
    // Only applications of this type get a helper. Otherwise componentHelper stays null and
    // onDestroy skips it.
    if (getApplication() instanceof t8.b_2) {
      componentHelper = getComponentManager().b();
      if (componentHelper.b()) {
        componentHelper.c(getDefaultViewModelCreationExtras());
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
      componentHelper.a();
    }
  }
}
