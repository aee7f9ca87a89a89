/*
 * Adds Hilt injection to a ProductActionSheet subclass, with SubProductSelectSheet as the type
 * actually injected. After attach, inject() casts itself to SubProductSelectSheet and hands itself
 * to the IngredientItemInjector taken from the fragment component. The host context is wrapped
 * once, and that wrapper is what getContext() returns. Component-manager creation is lazy and
 * locked, and an injected flag stops the two onAttach overloads from injecting twice.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kr.co.dralero.valrazo.productdetail.view.ProductActionSheet;

public abstract class HiltIngredientFragmentBase extends ProductActionSheet implements GeneratedComponentManagerHolder {
   /**
    * Read without the lock on the fast path, so it must stay volatile for the double-checked
    * creation in componentManager() to publish a complete object.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   public boolean hiltContextReady;
   public boolean injected = false;
   public ContextWrapper componentContext;

   private void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Captured with the wrapper, once; it decides whether a detached getContext() returns
         // null.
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
         IngredientItemInjector injector = (IngredientItemInjector)this.generatedComponent();
         // Succeeds only when the runtime type is SubProductSelectSheet or a subclass; otherwise
         // it throws ClassCastException before any field is set.
         SubProductSelectSheet sheet = (SubProductSelectSheet)UnsafeCasts.unsafeCast(this);
         injector.injectItem(sheet);
      }

   }

   @Override
   public Context getContext() {
      // Example: before the first attach, super.getContext() is null and hiltContextReady is still
      // false, so this returns null.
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
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // A fresh wrapper is made for each inflater request, based on the inflater passed in rather
      // than on the cached componentContext.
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

      // Runs before initializeComponentContext, so attaching to another activity is reported
      // instead of quietly keeping the old activity's wrapper.
      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.inject();
   }
}
