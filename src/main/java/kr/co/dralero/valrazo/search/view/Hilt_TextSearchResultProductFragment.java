/*
 * Dagger Hilt base that injects TextSearchResultProductFragment on attach. Each onAttach overload
 * builds a context wrapper and then calls inject(). inject() takes the component from a lazily
 * created FragmentComponentManager and passes the fragment to
 * TextSearchResultProductFragmentInjector. getContext() and onGetLayoutInflater() hand out wrapped
 * contexts, so lookups and inflated views reach the fragment's component.
 */
package kr.co.dralero.valrazo.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

public abstract class Hilt_TextSearchResultProductFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Built once by ensureContextWrapper and never reset here, so later attaches reuse the first
   * wrapper.
   */
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Double-checked locking: only the first caller builds the manager, and the volatile field lets
   * later callers skip the lock.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The flag is set first, so when both onAttach overloads run, the second call does nothing.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((TextSearchResultProductFragmentInjector) generatedComponent())
          .inject((TextSearchResultProductFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Before attach or after detach the base context is null, and with the flag at its default of
   * false this returns null.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();

    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Passes on the first attach, when no wrapper exists yet, or when the wrapper's activity is
    // this same activity. A different activity fails.
    dagger.hilt.internal.Preconditions.checkState(
        contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");

    ensureContextWrapper();

    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public boolean injected = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Rebuilds the inflater over a wrapper so that views inflated here resolve through this
    // fragment's component.
    inflater = inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    return inflater;
  }
}
