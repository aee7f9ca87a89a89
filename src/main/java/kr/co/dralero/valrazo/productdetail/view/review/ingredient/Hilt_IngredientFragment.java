/*
 * Injects IngredientFragment through Hilt when it attaches. The host context is wrapped in a
 * component context once, then an IngredientFragmentInjector fetched from the lazily built
 * fragment component sets the subclass's fields. The same wrapper answers getContext(), inflated
 * layouts get their own component wrapper, and Hilt wraps the default ViewModel factory. inject()
 * acts only once, which matters because one attach can call both onAttach overloads.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IngredientFragment extends BaseFragment implements GeneratedComponentManagerHolder {
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   /**
    * Defaults to false, so until the first wrapper is built a detached getContext() yields null.
    */
   public boolean hiltContextReady;
   public boolean injected = false;
   /**
    * Built from the host context on the first attach or getContext() call that has one, and not
    * cleared on detach.
    */
   public ContextWrapper componentContext;

   private void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.hiltContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public final FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               // Only the thread that wins the lock creates the manager; later callers skip the
               // lock entirely.
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   public void inject() {
      if (!this.injected) {
         // Marked before the injector call, so a re-entrant call during injection also returns
         // early.
         this.injected = true;
         IngredientFragmentInjector injector = (IngredientFragmentInjector)this.generatedComponent();
         IngredientFragment fragment = (IngredientFragment)UnsafeCasts.unsafeCast(this);
         injector.injectFragment(fragment);
      }

   }

   @Override
   public Context getContext() {
      // When attached, initializeComponentContext() does nothing after its first call, so this
      // returns the same wrapper each time.
      if (super.getContext() == null && !this.hiltContextReady) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      // Injection follows the context setup, so fields are set before onCreate; both onAttach
      // overloads repeat these two steps.
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper componentContext = this.componentContext;
      boolean sameActivity;
      if (componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity) {
         sameActivity = true;
      } else {
         sameActivity = false;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.inject();
   }
}
