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
 * Fragment base that injects in onAttach and wraps its context and inflater. inject() casts to
 * SearchProductRecommendFragment, so only that subclass is valid.
 */
public abstract class Hilt_SearchProductRecommendFragment extends BaseFragment implements c_2 {
  public ContextWrapper componentContext;

  public boolean isHiltBaseContext;

  public volatile r8.g_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private void ensureComponentContext() {
    // The wrapper is built only once and reused afterwards. For that reason onAttach(Activity)
    // checks that the activity is unchanged.
    if (componentContext == null) {
      componentContext = r8.g_2.b(super.getContext(), this);
      isHiltBaseContext = n8.a_2.a(super.getContext());
    }
  }

  /** Get the component manager to retrieve the generated component.*/
  public final r8.g_2 getComponentManager() {
    // Double-checked locking. The volatile field keeps readers from seeing a partly built manager,
    // and the lock limits creation to one.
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
      // The flag is set before the injector call. Repeated calls from both onAttach overloads, or
      // after a throw, do not inject again.
      injected = true;
      ((SearchProductRecommendFragmentInjector) this.w()).injectSearchProductRecommendFragment(((SearchProductRecommendFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // While detached this returns null, unless the isHiltBaseContext flag was set.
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
    // The clone carries the wrapped context, so views inflated here see it instead of the bare
    // context.
    return inflater.cloneInContext(r8.g_2.c(inflater, this));
  }

  @Override
  public final Object w() {
    return getComponentManager().w();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This runs before ensureComponentContext. A second attach to a different activity fails
    // rather than reusing the first wrapper.
    d_2.d(componentContext == null || r8.g_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
