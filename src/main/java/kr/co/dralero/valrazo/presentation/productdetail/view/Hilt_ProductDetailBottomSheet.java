package kr.co.dralero.valrazo.presentation.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import n8.a_2;

import r8.g_2;

import t8.c_2;
import t8.d_2;
import t8.e_2;

/**
 * Base of ProductDetailBottomSheet. It injects on first attach and hands out a wrapped context and
 * inflater.
 */
public abstract class Hilt_ProductDetailBottomSheet extends BottomSheetDialogFragment implements c_2 {
   public ContextWrapper contextWrapper;
   public boolean contextInjected;
   public volatile g_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   private void initContext() {
      // The wrapper is built once and kept for every later attach.
      if (this.contextWrapper == null) {
         this.contextWrapper = g_2.b(super.getContext(), this);
         this.contextInjected = a_2.a(super.getContext());
      }
   }

   public final g_2 componentManager() {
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

   public g_2 createComponentManager() {
      return new g_2(this);
   }

   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ((ProductDetailBottomSheetInjector)this.w()).injectBottomSheet((ProductDetailBottomSheet)e_2.a(this));
      }
   }

   @Override
   public Context getContext() {
      // Returns null only when super has no context and none was injected. Otherwise it returns
      // the wrapper, even after detach.
      if (super.getContext() == null && !this.contextInjected) {
         return null;
      } else {
         this.initContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Both onAttach overloads init and inject. The injected flag keeps the second call from
    * injecting twice.
    */
   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater v = super.onGetLayoutInflater(savedInstanceState);
      // The inflater is cloned so that views inflate with g_2.c's context instead of the host's.
      return v.cloneInContext(g_2.c(v, this));
   }

   @Override
   public final Object w() {
      return this.componentManager().w();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameActivity;
      // This is false only when a wrapper from an earlier attach maps to a different activity. A
      // first attach always passes.
      if (this.contextWrapper != null
         && g_2.d(this.contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      d_2.d(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      this.inject();
   }
}
