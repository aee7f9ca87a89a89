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
 * Fragment base that runs injection from onAttach and wraps its context and inflater. inject()
 * casts to IngredientSearchResultFragment, so only that subclass is valid.
 */
public abstract class Hilt_IngredientSearchResultFragment extends BaseFragment implements c_2 {
  public ContextWrapper componentContext;

  public boolean isHiltBaseContext;

  public volatile r8.g_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private void ensureComponentContext() {
    // The wrapper is created once. Later calls keep the first one, and onAttach(Activity) checks
    // it against the new activity.
    if (componentContext == null) {
      componentContext = r8.g_2.b(super.getContext(), this);
      isHiltBaseContext = n8.a_2.a(super.getContext());
    }
  }

  /** Get the component manager to retrieve the generated component.*/
  public final r8.g_2 getComponentManager() {
    // Double-checked locking. Because the field is volatile, the fast path returns only a fully
    // created manager, and the lock allows exactly one creation.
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
      // The flag is set before injecting. Calls from both onAttach overloads, or a call that
      // throws, never cause a second injection.
      injected = true;
      ((IngredientSearchResultFragmentInjector) this.w()).injectIngredientSearchResultFragment(((IngredientSearchResultFragment) e_2.a(this)));
    }
  }

  @Override
  public Context getContext() {
    // When detached this returns null, unless the isHiltBaseContext flag had been set.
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
    // The clone carries the wrapped context, so views inflated by this fragment see it instead of
    // the bare context.
    return inflater.cloneInContext(r8.g_2.c(inflater, this));
  }

  @Override
  public final Object w() {
    return getComponentManager().w();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This is checked before the wrapper is created. Attaching again to a different activity fails
    // rather than keeping the stale wrapper.
    d_2.d(componentContext == null || r8.g_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
