/*
 * Base for RankingBottomSheet that fills its fields through Hilt once the sheet is attached to a
 * host. Each onAttach overload builds the context wrapper with initContext and then calls inject.
 * inject asks a lazily created FragmentComponentManager for the component and passes the sheet to
 * RankingBottomSheetInjector exactly once. The same wrapper backs getContext and the cloned layout
 * inflater.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_RankingBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
   /**
    * Created on the first initContext call and reused afterwards; getContext returns it, and
    * onAttach(Activity) compares its activity with the new host.
    */
   public ContextWrapper contextWrapper;
   /**
    * Captured once alongside the wrapper; when true, getContext still returns the wrapper after
    * the host context has gone.
    */
   public boolean contextInjected;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   private void initContext() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   /**
    * The first caller builds the manager while holding componentLock; later callers read the
    * volatile field without locking. createComponentManager therefore runs at most once.
    */
   public final FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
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
         // The flag flips before injection starts, so nested or repeated calls do nothing, and an
         // injection that throws is not attempted again.
         this.injected = true;
         ((RankingBottomSheetInjector)this.generatedComponent()).injectBottomSheet((RankingBottomSheet)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public Context getContext() {
      // With no host context and the flag false the result is null; otherwise initContext
      // guarantees the wrapper and it is returned.
      if (super.getContext() == null && !this.contextInjected) {
         return null;
      } else {
         this.initContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Passes the superclass factory to Hilt's getFragmentFactory and returns the factory that
      // results, which is then used for this sheet's ViewModels.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater v = super.onGetLayoutInflater(savedInstanceState);
      // Every view inflated by this sheet gets FragmentComponentManager.createContextWrapper's context, not the raw host context.
      return v.cloneInContext(FragmentComponentManager.createContextWrapper(v, this));
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameActivity;
      // Only an existing wrapper that resolves to a different activity than the one now attaching
      // makes this false; checkState then rejects the attach with the message below.
      if (this.contextWrapper != null
         && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      this.inject();
   }
}
