package kr.co.dralero.valrazo.presentation.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import r8.g_2;

import t8.c_2;
import t8.d_2;
import t8.e_2;

/**
 * Base class for HomeTodaySpecialPriceFragment. Fields are injected once, on the first attach,
 * through the object returned by w().
 */
public abstract class Hilt_HomeTodaySpecialPriceFragment extends BaseFragment implements c_2 {
  public ContextWrapper contextWrapper;

  public boolean parentHiltAware;

  /**
   * This is volatile so that the double-checked creation in getComponentManager publishes a fully
   * built manager to other threads.
   */
  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public final Object w() {
    return getComponentManager().w();
  }

  /**
   * The wrapper is built only once per instance. Later attaches keep the first wrapper, which is
   * why onAttach(Activity) checks that it matches.
   */
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      parentHiltAware = n8.a_2.a(super.getContext());
    }
  }

  public final g_2 getComponentManager() {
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
  public Context getContext() {
    // Before attach, when the parent is not marked aware, this reports no context, as a detached
    // fragment would, instead of building a wrapper from null.
    if (super.getContext() == null && !parentHiltAware) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() is non-null when the wrapper is built.
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned rather than changed, so the inflater returned by the super call keeps
    // its own context.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  // Injects the fragment's fields once.
  public void inject() {
    // The flag is set before the injection call, so a second attach through either onAttach
    // overload does not inject again.
    if (!injected) {
      injected = true;
      ((HomeTodaySpecialPriceFragmentInjector) w()).injectHomeTodaySpecialPriceFragment((HomeTodaySpecialPriceFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // The check passes only when no wrapper exists yet or when the earlier wrapper maps back to
    // this same activity.
    d_2.d(wrappedActivity == null || g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
