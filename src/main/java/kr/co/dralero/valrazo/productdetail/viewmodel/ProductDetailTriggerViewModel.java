/*
 * Carries a payload-free trigger signal. fire() posts Unit, and observers of trigger see it
 * because trigger and mutableTrigger are the same LiveData.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import kotlin.Unit;

public final class ProductDetailTriggerViewModel extends BaseViewModel {
    public final MutableLiveData<Unit> mutableTrigger;
    public final LiveData<Unit> trigger;

    public ProductDetailTriggerViewModel() {
        MutableLiveData liveData = new MutableLiveData();
        this.mutableTrigger = liveData;
        this.trigger = liveData;
    }

    public final LiveData<Unit> getTrigger() {
        return this.trigger;
    }

    /**
     * Safe to call off the main thread, since delivery is deferred. Back-to-back fires may reach
     * observers as one event.
     */
    public final void fire() {
        this.mutableTrigger.postValue(Unit.INSTANCE);
    }
}
