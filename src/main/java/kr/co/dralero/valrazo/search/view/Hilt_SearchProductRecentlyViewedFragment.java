package kr.co.dralero.valrazo.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

/**
 * Injects once on first attach and wraps the context; neither is reset, so later attaches reuse
 * both.
 */
public abstract class Hilt_SearchProductRecentlyViewedFragment extends BaseFragment implements t8.c_2 {
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  public volatile r8.g_2 componentManager;

  public final Object componentManagerLock = new Object();

  public final r8.g_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public r8.g_2 createComponentManager() {
    return new r8.g_2(this);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = r8.g_2.b(super.getContext(), this);
      disableGetContextFix = n8.a_2.a(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((SearchProductRecentlyViewedFragment_GeneratedInjector) w())
          .inject((SearchProductRecentlyViewedFragment) t8.e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // If detached and disableGetContextFix is false, return null rather than a wrapper kept from
    // an earlier attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // May dispatch to onAttach(Activity), which then wraps and injects first; the next two calls
    // are then no-ops.
    super.onAttach(context);
    ensureContextWrapper();

    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Runs before ensureContextWrapper, so on the first attach contextWrapper is still null and
    // the condition is true.
    t8.d_2.d(
        contextWrapper == null || r8.g_2.d(this.contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");

    ensureContextWrapper();

    inject();
  }

  @Override
  public final Object w() {
    return componentManager().w();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  public boolean injected = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater, so the one from super keeps its own context.
    inflater = inflater.cloneInContext(r8.g_2.c(inflater, this));
    return inflater;
  }
}
