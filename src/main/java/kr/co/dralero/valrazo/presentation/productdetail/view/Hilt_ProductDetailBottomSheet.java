/*
 * Base for ProductDetailBottomSheet that runs Hilt field injection when the sheet attaches. Both
 * onAttach overloads call initContext and then inject. initContext builds the context wrapper
 * once. inject takes the component from a lazily built FragmentComponentManager and hands the
 * sheet to ProductDetailBottomSheetInjector a single time. getContext and the layout inflater both
 * give out the wrapped context instead of the host's.
 */
package kr.co.dralero.valrazo.presentation.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProductDetailBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
   /**
    * Built once by initContext from the host context and returned by getContext from then on;
    * onAttach(Activity) also uses it to detect a change of host activity.
    */
   public ContextWrapper contextWrapper;
   /**
    * True when FragmentGetContextFix reports the fix disabled; getContext then keeps returning
    * contextWrapper even after super.getContext() becomes null.
    */
   public boolean contextInjected;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   private void initContext() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   /**
    * Double-checked locking on the volatile field means createComponentManager runs at most once
    * per sheet, even with concurrent first callers.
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
         // The flag is set before the injector call and never reset, so a re-entrant or repeated
         // inject() returns at once, and a failed injection is not retried.
         this.injected = true;
         ((ProductDetailBottomSheetInjector)this.generatedComponent()).injectBottomSheet((ProductDetailBottomSheet)UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public Context getContext() {
      // Returns null only when the host context is absent and the fix flag is false; in every
      // other case it ensures the wrapper exists and returns it.
      if (super.getContext() == null && !this.contextInjected) {
         return null;
      } else {
         this.initContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
      // The inflater is cloned so that views inflate with FragmentComponentManager.createContextWrapper's context instead of the host's.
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
      // False only when a wrapper already exists and belongs to another activity, e.g. the same
      // sheet instance kept and attached to a new activity; checkState then fails with the message
      // below.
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
