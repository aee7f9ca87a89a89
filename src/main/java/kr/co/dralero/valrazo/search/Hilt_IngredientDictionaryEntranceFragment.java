/*
 * Injects an IngredientDictionaryEntranceFragment when it attaches to an activity. Each onAttach
 * overload calls super first and wraps the host context once. Then inject fetches the component
 * from a lazily built manager, casts it to IngredientDictionaryEntranceFragmentInjector and hands
 * this fragment over. getContext and the layout inflater return wrapped contexts, and the default
 * ViewModel factory is wrapped the same way. The injected flag and the cached wrapper turn repeat
 * attach calls into no-ops.
 */
package kr.co.dralero.valrazo.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IngredientDictionaryEntranceFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once by ensureComponentContext and then reused by every getContext call.
   */
  public ContextWrapper componentContext;

  /**
   * Set with the wrapper. It is true when the context fix flag is disabled, which lets getContext
   * keep returning the cached wrapper after the host context is gone.
   */
  public boolean isHiltBaseContext;

  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Get the component manager to retrieve the generated component.*/
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The unlocked check skips the lock once a manager exists. The check inside the lock stops two
    // racing threads from both creating one.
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
  public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  /** Hilt injects the Fragment if it is not already injected.*/
  public void inject() {
    if (
        !injected
    ) {
      // Set before injecting, so a later call from either onAttach overload returns at once.
      injected = true;
      ((IngredientDictionaryEntranceFragmentInjector) this.generatedComponent()).injectIngredientDictionaryEntranceFragment(((IngredientDictionaryEntranceFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Example: before the first attach, the host context is null and the flag is still false, so
    // this returns null without building a wrapper.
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
