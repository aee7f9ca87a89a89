package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import ad.AdPlacement
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.QuameBexApi
import base.BaseViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** The my-page tab's ad banner: one random banner of a placement, loaded once per view model. */
class MyPageBannerAdViewModel(private val quameBexApi: QuameBexApi) : BaseViewModel() {

    /** A banner as the tab draws it; it is drawn only when imageUrl and linkUrl are both non-blank. */
    data class Banner(val title: String, val imageUrl: String?, val linkUrl: String?)

    private val _banners = MutableLiveData<Banner?>()
    val banners: LiveData<Banner?> = _banners

    private var loaded = false

    /** True until a load has been started. */
    fun isBannerLoadNeeded(): Boolean = !loaded

    fun loadBanner(placement: AdPlacement) {
        loaded = true
        quameBexApi.getRandomBannerAd(placement.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val ad = response.data
                _banners.value = ad?.let { Banner(it.title.orEmpty(), it.imageUrl, it.landingUrl) }
            }, { loaded = false })
            .addTo(compositeDisposable)
    }
}
