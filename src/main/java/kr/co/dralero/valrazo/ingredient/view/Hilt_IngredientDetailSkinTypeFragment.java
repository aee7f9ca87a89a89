/*
 * Lets IngredientDetailSkinTypeFragment receive Hilt injection on top of BaseFragment. Each
 * onAttach overload wraps the host context in a ContextWrapper and then calls injectOnce.
 * injectOnce builds the FragmentComponentManager when first needed and gives the fragment to its
 * component through IngredientDetailSkinTypeFragmentInjector. getContext and onGetLayoutInflater
 * return Hilt-wrapped contexts instead of the raw host context. ViewModels are made by Hilt's
 * fragment factory, with the superclass factory behind it.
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

public abstract class Hilt_IngredientDetailSkinTypeFragment extends BaseFragment
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Made once, on the first attach or on a getContext call, and reused from then on by this
   * fragment instance.
   */
  public ContextWrapper componentContext;

  /**
   * Computed from the host context together with the wrapper; when true, getContext keeps the
   * wrapper after super.getContext() becomes null.
   */
  public boolean disableGetContext;

  /**
   * Volatile with componentLock gives double-checked creation, so a single manager is built per
   * fragment.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public Context getContext() {
    // Host context gone: returns null unless the flag saved at wrap time asks for the stored
    // wrapper instead.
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
    // Taken before initializeComponentContext may fill the field, so the check only compares a
    // wrapper from an earlier attach.
    ContextWrapper contextWrapper = componentContext;
    // True on the first attach, or when FragmentComponentManager.findActivity of the stored wrapper is this same activity.
    Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectOnce();
  }

  // Hands this fragment to the generated component for member injection, only the first time.
  public void injectOnce() {
    if (!injected) {
      // Flag raised before injecting so a nested call cannot inject a second time.
      injected = true;
      ((IngredientDetailSkinTypeFragmentInjector) generatedComponent()).injectIngredientDetailSkinTypeFragment((IngredientDetailSkinTypeFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with this clone get a wrapper that leads back to this fragment and its
    // component.
    return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
