/*
 * Prepares the Only Valrazo recommendation-section fragment for Hilt injection. A
 * FragmentComponentManager is created lazily and then shared by generatedComponent, the context
 * wrapper and the inflater wrapper. getDefaultViewModelProviderFactory delegates to Hilt's
 * fragment factory. Either attach path wraps the context before injecting, and the injected flag
 * stops fields from being filled more than once.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for HomeOnlyValrazoRecommendationSectionFragment. Fields are injected once, on the first attach,
 * through the object returned by generatedComponent().
 */
public abstract class Hilt_HomeOnlyValrazoRecommendationSectionFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean parentHiltAware;

  /**
   * The double-checked locking in componentManager relies on this being volatile; otherwise a
   * thread could see a partly built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Taken from the base context once, when the wrapper is first made; getContext uses it
      // whenever the base context is null.
      parentHiltAware = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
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
    // If the fragment has no base context and parentHiltAware is false, null is returned and no
    // wrapper is made.
    if (super.getContext() == null && !parentHiltAware) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed to Hilt's fragment factory, which builds this fragment's
    // default ViewModel factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a wrapped context lets views inflated here resolve through the fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Injects the fragment's fields once.
  public void inject() {
    if (!injected) {
      // Set ahead of the injector call, so that a later onAttach on the same instance skips
      // injection.
      injected = true;
      ((HomeOnlyValrazoRecommendationSectionFragmentInjector) generatedComponent()).injectHomeOnlyValrazoRecommendationSectionFragment((HomeOnlyValrazoRecommendationSectionFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // If a wrapper already exists, this attach must be to the activity it was built from; a
    // different activity fails with the given message.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
