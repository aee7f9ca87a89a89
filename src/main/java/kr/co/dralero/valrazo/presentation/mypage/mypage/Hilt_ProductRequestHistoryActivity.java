package kr.co.dralero.valrazo.presentation.mypage.mypage;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;
import t8.c_2;
import t8.e_2;

/**
 * Hilt base for ProductRequestHistoryActivity.
 */
public abstract class Hilt_ProductRequestHistoryActivity extends BaseActivity implements c_2 {
  public volatile r8.a_2 componentManager;
  public r8.h_2 componentHandle;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * The listener is added in the constructor, so it is in place before any lifecycle callback
   * runs.
   */
  public Hilt_ProductRequestHistoryActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void a(Context context) {
         inject();
      }
    });
  }

  private void initializeComponent() {
    // Without a t8.b_2 application componentHandle stays null; onDestroy checks for that.
    if (getApplication() instanceof t8.b_2) {
      componentHandle = componentManager().b();

      if (componentHandle.b()) {
        componentHandle.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking on a volatile field, so at most one manager is created.
   */
  public final r8.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  /**
   * The flag is set before injecting, so the context listener can fire again harmlessly.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((ProductRequestHistoryActivityInjector) this.w()).inject((ProductRequestHistoryActivity) e_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState
) {
    super.onCreate(savedInstanceState);
    initializeComponent();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Null when the application was not a t8.b_2.
    if (componentHandle != null) {
      componentHandle.a();
    }
  }

  @Override
  public final Object w() {
    return this.componentManager().w();
  }

}
