/*
 * Base for RankingDetailActivity that connects Hilt injection to the activity lifecycle. A
 * listener registered in the constructor calls inject() when the context becomes available.
 * inject() gets the component from a lazily built ActivityComponentManager and passes the activity
 * to RankingDetailInjector once. onCreate takes the SavedStateHandleHolder from the same manager
 * and onDestroy clears it. The default ViewModel factory is wrapped by Hilt's activity factory.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_RankingDetailActivity extends BaseActivity implements GeneratedComponentManagerHolder {
   /**
    * Read without a lock first, so it is volatile; only the synchronized block in
    * componentManager() assigns it.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   /**
    * Filled in onCreate and cleared in onDestroy; it stays null whenever the application check
    * fails.
    */
   public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

   public Hilt_RankingDetailActivity() {
      // The listener is added here so that it exists before the activity's context is first made
      // available.
      this.registerContextListener();
   }

   private void initSavedStateHandleHolder() {
      // Only when the application is a GeneratedComponentManager. Otherwise the holder stays null.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         // This may be where the component manager is first built, when inject() has not already
         // called componentManager().
         dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = this.componentManager().getSavedStateHandleHolder();
         this.savedStateHandleHolder = holder;
         if (holder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(
         new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
               Hilt_RankingDetailActivity.this.inject();
            }
         }
      );
   }

   public final ActivityComponentManager componentManager() {
      // Double-checked locking: one manager per activity, shared by inject(), generatedComponent()
      // and initSavedStateHandleHolder().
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

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   public void inject() {
      if (!this.injected) {
         // The flag is raised before injecting and never lowered, so repeat context callbacks
         // leave the fields alone.
         this.injected = true;
         ((RankingDetailInjector)this.generatedComponent()).injectRankingDetailActivity((RankingDetailActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initSavedStateHandleHolder();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // This may be null when the application is not a GeneratedComponentManager.
      dagger.hilt.android.internal.managers.SavedStateHandleHolder handle = this.savedStateHandleHolder;
      if (handle != null) {
         handle.clear();
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }
}
