package kr.co.dralero.valrazo.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import t8.c_2;
import t8.d_2;
import t8.e_2;

/**
 * Fragment base that runs injection from onAttach and wraps the context and inflater. The concrete
 * class must be a ScrapReviewFragment, because inject() casts to it.
 */
public abstract class Hilt_ScrapReviewFragment extends BaseFragment implements c_2 {
  public ContextWrapper componentContext;

  public boolean isHiltBaseContext;

  public volatile r8.g_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private void ensureComponentContext() {
    // The wrapper is created once. Later calls keep the first one, and onAttach(Activity) checks
    // for a mismatched activity.
    if (componentContext == null) {
      componentContext = r8.g_2.b(super.getContext(), this);
      isHiltBaseContext = n8.a_2.a(super.getContext());
    }
  }

  /** Get the component manager to retrieve the generated component.*/
  public final r8.g_2 getComponentManager() {
    // Double-checked locking. The volatile field makes the unlocked read safe, and the lock means
    // only one manager is ever created.
    if (
        componentManager == null
      ) {
      synchronized (
          componentManagerLock
      ) {
        if (
            componentManager == null
        ) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager.*/
  public r8.g_2 createComponentManager() {
    return new r8.g_2(this);
  }

  /** Hilt injects the Fragment if it is not already injected.*/
  public void inject() {
    if (
        !injected
    ) {
      // The flag is set before injecting. Both onAttach overloads may call this, and injection
      // still happens at most once, even if it throws.
      injected = true;
      ((ScrapReviewFragmentInjector) this.w()).injectScrapReviewFragment(((ScrapReviewFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // When detached this returns null, unless isHiltBaseContext had been set.
    if (
        super.getContext() == null && !isHiltBaseContext
      ) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with the wrapped context, so inflated views use the wrapped context
    // instead of the plain one.
    return inflater.cloneInContext(r8.g_2.c(inflater, this));
  }

  @Override
  public final Object w() {
    return getComponentManager().w();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This is checked before the wrapper is made. Attaching again to a different activity fails
    // rather than keeping the stale wrapper.
    d_2.d(componentContext == null || r8.g_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
