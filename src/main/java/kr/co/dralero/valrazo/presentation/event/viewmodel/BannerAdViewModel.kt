/*
 * Supplies banner ads to an event screen and tracks, for each key, whether its ad event was sent.
 * loadBannerAds puts one premium banner into banners when the remote config flag is on and the
 * template id allows it, and posts an empty list otherwise. loadBannerAd puts a random banner for
 * a placement into getBannerAd. Every loadBannerAds call clears adStateMap, after which
 * storeAdState and isAdEventSend let a caller report each stored key once. The load and fail
 * callbacks are only stored and handed back to callers.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import adstate.AdState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bannerad.RandomBannerAd
import bannerads.GetBannerAdsRandomAdUseCase
import ad.AdPlacement
import base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import java.util.UUID
import kr.co.dralero.valrazo.presentation.retrofit.subscribeBy
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import domain.PremiumBannerAd
import premiumbanner.GetPremiumBannerAdUseCase
import rx.RxConverter

class BannerAdViewModel(
    private val getBannerAdsRandomAdUseCase: GetBannerAdsRandomAdUseCase,
    private val getPremiumBannerAdUseCase: GetPremiumBannerAdUseCase,
) : BaseViewModel() {
    private var onAdLoaded: (() -> Unit)? = null
    private var onAdFailed: (() -> Unit)? = null

    private val _bannerAd = MutableLiveData<RandomBannerAd>()
    private val bannerAd: LiveData<RandomBannerAd> = _bannerAd
    private val _banners = MutableLiveData<List<PremiumBannerAd>>()
    private val banners: LiveData<List<PremiumBannerAd>> = _banners
    private val adStateMap = HashMap<String, AdState>()

    fun getOnAdLoaded() = onAdLoaded
    fun getOnAdFailed() = onAdFailed
    fun getBannerAd(): LiveData<RandomBannerAd> = bannerAd

    fun isPremium() = RemoteConfigManager.isEventPremiumDaOnOff()

    fun getAdState(key: String): AdState? {
        return adStateMap[key]
    }

    fun setOnAdLoaded(function: (() -> Unit)?) {
        onAdLoaded = function
    }

    fun setOnAdFailed(function: (() -> Unit)?) {
        onAdFailed = function
    }

    /**
     * Returns true only on the first call for a stored key and marks that key sent; unknown keys
     * and repeat calls return false.
     */
    fun isAdEventSend(key: String): Boolean {
        val state = adStateMap[key]
        if (state != null && !state.isSent) {
            state.isSent = true
            return true
        }
        return false
    }

    fun initAdState() {
        adStateMap.clear()
    }

    /**
     * Empty keys are ignored, and storing an existing key replaces its state with a new one under
     * a fresh random UUID.
     */
    fun storeAdState(key: String) {
        if (key.isNotEmpty()) {
            adStateMap[key] = AdState(
                UUID.randomUUID().toString()
            )
        }
    }

    /**
     * All ad states are reset first. Only -1 (the default), 0 and 3 request a premium banner, so
     * templateId 2 posts an empty list at once. A failed request also posts an empty list, so
     * observers get a value on every path.
     */
    fun loadBannerAds(templateId: Int = -1) {
        initAdState()
        if (RemoteConfigManager.isEventPremiumDaOnOff()) {
            if (templateId == -1 || templateId == 0 || templateId == 3) {
                RxConverter.applySchedulers(getPremiumBannerAdUseCase.execute()).subscribeBy({
                    _banners.postValue(listOf(it))
                }, {
                    _banners.postValue(emptyList())
                }).addTo(compositeDisposable)
            } else _banners.postValue(emptyList())
        } else _banners.postValue(emptyList())
    }

    fun getBanners(): LiveData<List<PremiumBannerAd>> {
        return banners
    }

    fun loadBannerAd(type: AdPlacement) {
        // Failures are swallowed and leave the last posted banner in place.
        RxConverter.applySchedulers(getBannerAdsRandomAdUseCase.execute(type))
            .subscribe({
                _bannerAd.postValue(it)
            }, { })
            .addTo(compositeDisposable)
    }

    companion object
}
