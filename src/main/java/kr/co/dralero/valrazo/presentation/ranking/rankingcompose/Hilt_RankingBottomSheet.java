package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import r8.g_2;

import t8.c_2;
import t8.d_2;

/**
 * Base of RankingBottomSheet. It injects once on attach and wraps the context and layout inflater.
 */
public abstract class Hilt_RankingBottomSheet extends BottomSheetDialogFragment implements c_2 {
   public ContextWrapper contextWrapper;
   public boolean contextInjected;
   public volatile g_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   private void initContext() {
      // Guarded so the wrapper and contextInjected are computed on first use only.
      if (this.contextWrapper == null) {
         this.contextWrapper = g_2.b(super.getContext(), this);
         this.contextInjected = n8.a_2.a(super.getContext());
      }
   }

   public final g_2 componentManager() {
      // Double-checked on a volatile field, so only the first caller takes the lock and creates
      // the manager.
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
      // Guard against the two onAttach overloads both injecting.
      if (!this.injected) {
         this.injected = true;
         ((RankingBottomSheetInjector)this.w()).injectBottomSheet((RankingBottomSheet)t8.e_2.a(this));
      }
   }

   @Override
   public Context getContext() {
      // The caller receives null only before any attach when no context was injected.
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

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater v = super.onGetLayoutInflater(savedInstanceState);
      // Every view inflated by this sheet gets g_2.c's context, not the raw host context.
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
      // A first attach has no wrapper and passes. A reattach passes only if the wrapper maps to
      // this same activity.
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
