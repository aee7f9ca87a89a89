/*
 * Gives an IngredientSearchResultFragment its injected fields once it is attached. Attaching wraps
 * the host context and calls inject. inject reads the component from a manager created on first
 * use, casts it to IngredientSearchResultFragmentInjector and passes this fragment. The contexts
 * returned by getContext and by the inflater are wrapped, so lookups from inside the fragment
 * reach its component. The injected flag and the null check on componentContext together stop
 * repeated attach work from happening twice.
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

public abstract class Hilt_IngredientSearchResultFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  public boolean isHiltBaseContext;

  /**
   * Volatile, so a thread that sees it non-null also sees a fully built manager. It is written
   * only inside componentManager.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Wraps super.getContext, so it must run after super.onAttach; both onAttach overrides keep
      // that order.
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Get the component manager to retrieve the generated component.*/
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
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
      // Marking first means that if the second onAttach overload also runs, it finds the flag set
      // and skips injection.
      injected = true;
      ((IngredientSearchResultFragmentInjector) this.generatedComponent()).injectIngredientSearchResultFragment(((IngredientSearchResultFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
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
    // Inflated views get a clone of the inflater whose context is wrapped for this fragment, not
    // the plain host context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails with the given message if the fragment is attached again to a different activity than
    // the one its cached wrapper belongs to.
    Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
