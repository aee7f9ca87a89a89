package kr.co.dralero.valrazo.ingredient.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import t8.d_2;

/**
 * Base for the purpose-group fragment: a wrapped context, a lazily built component manager and
 * one-time injection.
 */
public abstract class Hilt_IngredientDetailPurposeGroupFragment extends BaseFragment
    implements t8.c_2 {
  public ContextWrapper componentContext;

  public boolean disableGetContext;

  public volatile r8.g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public Context getContext() {
    // Null only when there is no base context and disableGetContext is unset; otherwise the stored
    // wrapper is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // The first call with a context fixes both the wrapper and the flag; later calls change
    // neither.
    if (componentContext == null) {
      componentContext = r8.g_2.b(super.getContext(), this);
      disableGetContext = n8.a_2.a(super.getContext());
    }
  }

  public r8.g_2 createComponentManager() {
    return new r8.g_2(this);
  }

  @Override
  public final Object w() {
    return componentManager().w();
  }

  public final r8.g_2 componentManager() {
    if (componentManager == null) {
      // Checked again under the lock so that concurrent callers build only one manager.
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
    return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Holds on the first attach, or when r8.g_2.d of the stored wrapper is this activity.
    d_2.d(contextWrapper == null || r8.g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectOnce();
  }

  // Hands this fragment to the generated component for member injection, only the first time.
  public void injectOnce() {
    // Set before injecting, so re-entry or a throw during injection never causes a second
    // injection.
    if (!injected) {
      injected = true;
      ((IngredientDetailPurposeGroupFragmentInjector) w()).injectIngredientDetailPurposeGroupFragment((IngredientDetailPurposeGroupFragment) t8.e_2.a(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(r8.g_2.c(layoutInflater, this));
  }
}
