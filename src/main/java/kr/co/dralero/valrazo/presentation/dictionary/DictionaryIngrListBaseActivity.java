/*
 * Connects Hilt member injection to a BaseActivity subclass. A context-available callback set up
 * in the constructor calls inject() once. That call gets the generated component from a lazily
 * created ActivityComponentManager and injects the activity as a DICContentIngrListActivity
 * through DictionaryIngrListInjector. The manager's SavedStateHandleHolder is fetched in onCreate
 * and cleared in onDestroy. The default ViewModel factory is wrapped by Hilt's activity factory.
 */
package kr.co.dralero.valrazo.presentation.dictionary;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class DictionaryIngrListBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
   /**
    * Volatile, so the first null check, made without the lock, can only observe null or a fully
    * constructed manager.
    */
   public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   /**
    * Dedicated monitor for creating componentManager. It is final so all threads lock one object.
    */
   public final Object componentLock = new Object();
   public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHolder;
   public boolean injected = false;

   /**
    * Registering in the constructor puts the listener in place before the framework delivers the
    * activity's context.
    */
   public DictionaryIngrListBaseActivity() {
      this.registerInjectionListener();
   }

   private void registerInjectionListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            DictionaryIngrListBaseActivity.this.inject();
         }
      });
   }

   private void initializeComponent() {
      // This is skipped unless the application is a GeneratedComponentManager. In that case componentHolder stays
      // null, which is why onDestroy checks it.
      if (this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
         // componentManager() creates the manager here if the injection callback has not already
         // done so.
         this.componentHolder = this.componentManager().getSavedStateHandleHolder();
         if (this.componentHolder.isInvalid()) {
            this.componentHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }

      }
   }

   // Created lazily with double-checked locking on componentLock.
   public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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

   /**
    * Called at most once per instance, from within the lock in componentManager(). A subclass may
    * override it, since it is public and not final.
    */
   public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
   }

   /**
    * Runs from the context callback. On the first call, generatedComponent() may also build the
    * component manager.
    */
   public void inject() {
      // The flag is set before the call, so repeated callbacks do nothing. generatedComponent() must cast to
      // DictionaryIngrListInjector and UnsafeCasts.unsafeCast(this) must cast to DICContentIngrListActivity.
      if (!this.injected) {
         this.injected = true;
         ((DictionaryIngrListInjector)this.generatedComponent()).inject((DICContentIngrListActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }

   }

   /**
    * Hilt's activity factory takes the superclass factory as its fallback for view models that
    * Hilt does not build itself.
    */
   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.initializeComponent();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.componentHolder != null) {
         this.componentHolder.clear();
      }
   }

   /**
    * Final, so inject() and all other callers share the component held by the one manager. The
    * first call may trigger that manager's creation.
    */
   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }
}
