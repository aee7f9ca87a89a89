/*
 * Hooks ReviewRecommendBannerFragment into Hilt. On attach it builds a context wrapper tied to
 * this fragment, then calls inject(), which obtains a ReviewRecommendBannerFragmentInjector from
 * the fragment component and passes the fragment to it. The component manager is shared by
 * inject() and generatedComponent() and is created on first use under a lock. getContext(), layout
 * inflation and ViewModel creation are redirected through Hilt's wrappers.
 */
package kr.co.dralero.valrazo.productdetail.view.review.recommendBanner;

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

public abstract class Hilt_ReviewRecommendBannerFragment extends BaseFragment implements GeneratedComponentManagerHolder {
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   /**
    * True when the context-fix flag reports disabled; getContext() then keeps returning the
    * wrapper even after super.getContext() becomes null.
    */
   public boolean hiltContextReady;
   public boolean injected = false;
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
               // createComponentManager() is public and non-final, so a subclass override decides
               // what gets stored here.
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
         // The first call here creates the component manager if nothing else has.
         ReviewRecommendBannerFragmentInjector injector = (ReviewRecommendBannerFragmentInjector)this.generatedComponent();
         ReviewRecommendBannerFragment fragment = (ReviewRecommendBannerFragment)UnsafeCasts.unsafeCast(this);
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
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
      // Both onAttach overloads run this same pair; the componentContext null check and the
      // injected flag make the repeat do nothing.
      super.onAttach(context);
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Cloning keeps the inflater's configuration while swapping in a context that carries this
      // fragment's component.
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
      // Example: a first attach to activity A passes with a null wrapper, and re-attaching to A
      // passes, but attaching to B after A fails the check.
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
