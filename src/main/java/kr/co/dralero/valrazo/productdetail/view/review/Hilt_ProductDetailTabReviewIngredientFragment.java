/*
 * Supplies Hilt injection for ProductDetailTabReviewIngredientFragment, which must be the concrete
 * subclass. Attaching builds a component-context wrapper around the host context once, then
 * injects through the ProductDetailTabReviewIngredientFragmentInjector obtained from the fragment
 * component. The lazily created component manager backs both injection and generatedComponent().
 * getContext(), layout inflation and the default ViewModel factory are all routed through Hilt, so
 * the fragment's views and view models can reach its bindings.
 */
package kr.co.dralero.valrazo.productdetail.view.review;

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

public abstract class Hilt_ProductDetailTabReviewIngredientFragment extends BaseFragment implements GeneratedComponentManagerHolder {
   public volatile FragmentComponentManager componentManager;
   /**
    * Final lock object guarding the one-time creation of componentManager.
    */
   public final Object componentManagerLock = new Object();
   public boolean hiltContextReady;
   /**
    * Flips to true on the first inject() and is never reset, so an instance is injected at most
    * once.
    */
   public boolean injected = false;
   public ContextWrapper componentContext;

   private void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Captured only here, on the first build, and read by every later getContext() call.
         this.hiltContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public final FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized(lock) {
            if (this.componentManager == null) {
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
         this.injected = true;
         // The component must implement this injector interface, or the cast throws
         // ClassCastException.
         ProductDetailTabReviewIngredientFragmentInjector injector = (ProductDetailTabReviewIngredientFragmentInjector)this.generatedComponent();
         ProductDetailTabReviewIngredientFragment fragment = (ProductDetailTabReviewIngredientFragment)UnsafeCasts.unsafeCast(this);
         injector.injectFragment(fragment);
      }

   }

   @Override
   public Context getContext() {
      if (super.getContext() == null && !this.hiltContextReady) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass's factory, which remains the delegate for view models Hilt does not
      // provide.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
      // super.onAttach runs first because the host context, which the wrapper is built from, is
      // only available after it.
      super.onAttach(context);
      this.initializeComponentContext();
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
      // False only when a wrapper already exists and belongs to a different activity.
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
