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
 * Base for the skin-type fragment: a wrapped context, a lazily created component manager and
 * member injection done once.
 */
public abstract class Hilt_IngredientDetailSkinTypeFragment extends BaseFragment
    implements t8.c_2 {
  public ContextWrapper componentContext;

  public boolean disableGetContext;

  public volatile r8.g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public Context getContext() {
    // Null only if there is no base context and disableGetContext is false; otherwise it gives the
    // stored wrapper.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // The wrapper and the flag are fixed by the first call that has a context and are never
    // replaced.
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
      // Rechecked under the lock, so concurrent first calls still share a single manager.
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
    // True on the first attach, or when r8.g_2.d of the stored wrapper is this same activity.
    d_2.d(contextWrapper == null || r8.g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectOnce();
  }

  // Hands this fragment to the generated component for member injection, only the first time.
  public void injectOnce() {
    // Flipped before the call, so re-entry or a thrown injection never runs injection twice.
    if (!injected) {
      injected = true;
      ((IngredientDetailSkinTypeFragmentInjector) w()).injectIngredientDetailSkinTypeFragment((IngredientDetailSkinTypeFragment) t8.e_2.a(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(r8.g_2.c(layoutInflater, this));
  }
}
