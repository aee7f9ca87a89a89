/*
 * Lets IngredientDetailPurposeGroupFragment receive Hilt injection on top of BaseFragment. Either
 * onAttach overload first builds a ContextWrapper around the host context and then calls
 * injectOnce. injectOnce creates the FragmentComponentManager on demand and hands the fragment to
 * its component through IngredientDetailPurposeGroupFragmentInjector. getContext and
 * onGetLayoutInflater expose Hilt-wrapped contexts instead of the raw host context. ViewModels
 * come from Hilt's fragment factory, with the superclass factory as the fallback.
 */
package kr.co.dralero.valrazo.ingredient.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_IngredientDetailPurposeGroupFragment extends BaseFragment
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Built once, on the first attach or on a getContext call, and then reused for the life of this
   * fragment instance.
   */
  public ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is built; when true, getContext keeps returning
   * the wrapper after super.getContext() turns null.
   */
  public boolean disableGetContext;

  /**
   * Volatile together with componentLock gives double-checked creation, so one manager exists per
   * fragment.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public Context getContext() {
    // Detached fragment: returns null unless the flag read at wrap time asks to keep handing out
    // the old wrapper.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
    // Captured before initializeComponentContext can set the field, so the check below compares
    // against the wrapper from an earlier attach.
    ContextWrapper contextWrapper = componentContext;
    // Holds on the first attach, or when FragmentComponentManager.findActivity of the stored wrapper is this activity.
    Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectOnce();
  }

  // Hands this fragment to the generated component for member injection, only the first time.
  public void injectOnce() {
    if (!injected) {
      // Flag set before injecting so a nested call cannot inject twice.
      injected = true;
      ((IngredientDetailPurposeGroupFragmentInjector) generatedComponent()).injectIngredientDetailPurposeGroupFragment((IngredientDetailPurposeGroupFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone get a context wrapper that leads back to this fragment and
    // its component.
    return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
