package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import r8.a_2;

import t8.b_2;
import t8.c_2;

/**
 * Base of RankingDetailActivity. It injects once when the context becomes available.
 */
public abstract class Hilt_RankingDetailActivity extends BaseActivity implements c_2 {
   public volatile a_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public r8.h_2 savedStateHandleHolder;

   public Hilt_RankingDetailActivity() {
      this.registerContextListener();
   }

   private void initSavedStateHandleHolder() {
      // Only when the application is a b_2. Otherwise the holder stays null.
      if (this.getApplication() instanceof b_2) {
         r8.h_2 holder = this.componentManager().b();
         this.savedStateHandleHolder = holder;
         if (holder.b()) {
            this.savedStateHandleHolder.c(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(
         new d.b_2() {
            @Override
            public void a(Context context) {
               Hilt_RankingDetailActivity.this.inject();
            }
         }
      );
   }

   public final a_2 componentManager() {
      // Double-checked locking keeps manager creation to one instance across threads.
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

   public a_2 createComponentManager() {
      return new a_2(this);
   }

   public void inject() {
      // Set before injecting, so the listener firing again does not re-inject.
      if (!this.injected) {
         this.injected = true;
         ((RankingDetailInjector)this.w()).injectRankingDetailActivity((RankingDetailActivity)t8.e_2.a(this));
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate, by which point the context listener has injected.
      this.initSavedStateHandleHolder();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // This may be null when the application is not a b_2.
      r8.h_2 handle = this.savedStateHandleHolder;
      if (handle != null) {
         handle.a();
      }
   }

   @Override
   public final Object w() {
      return this.componentManager().w();
   }
}
