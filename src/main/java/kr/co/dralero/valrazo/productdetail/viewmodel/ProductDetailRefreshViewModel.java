/*
 * Carries a payload-free refresh signal. fire() posts Unit into the mutable LiveData, and
 * observers watch refresh, which is the same object exposed read-only.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import kotlin.Unit;

public final class ProductDetailRefreshViewModel extends BaseViewModel {
    public MutableLiveData<Unit> mutableRefresh;
    public final LiveData<Unit> refresh;

    public ProductDetailRefreshViewModel() {
        MutableLiveData liveData = new MutableLiveData();
        this.mutableRefresh = liveData;
        this.refresh = liveData;
    }

    public final LiveData<Unit> getRefresh() {
        return this.refresh;
    }

    /**
     * postValue allows calls from any thread. Several posts before the main thread delivers them
     * collapse into a single notification.
     */
    public final void fire() {
        this.mutableRefresh.postValue(Unit.INSTANCE);
    }
}
