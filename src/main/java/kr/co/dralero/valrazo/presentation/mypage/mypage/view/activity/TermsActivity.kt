/*
 * Shows the terms of service and the privacy text as two tabs. onCreate sets the content view and
 * the toolbar title, then fills a ViewPager with the two fragments in a fixed order and links the
 * tab layout to it.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import databinding.ActivityTermsBinding
import kr.co.dralero.valrazo.presentation.common.adapter.FragmentTitlePagerAdapter
import kr.co.dralero.valrazo.presentation.mypage.mypage.PrivacyFragment
import kr.co.dralero.valrazo.presentation.mypage.mypage.TermsFragment
import kr.co.dralero.valrazo.R.string as StringRes

class TermsActivity: TermsActivityBase() {

    private val binding by lazy {
        ActivityTermsBinding.inflate(layoutInflater)
    }

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbarWrapper.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbarWrapper.apply {
            setupToolbar()

            setTitle(StringRes.terms)
        }

        setupViewPager(binding.viewpager)
        // The tab labels come from the adapter's page titles, so this call needs the adapter that
        // setupViewPager has just attached.
        binding.tabLayout.setupWithViewPager(binding.viewpager)
    }

    private fun setupViewPager(viewPager: androidx.viewpager.widget.ViewPager) {
        val adapter = FragmentTitlePagerAdapter(supportFragmentManager)
        // The order of these calls sets the tab order: terms first, privacy second.
        adapter.addFragment(TermsFragment(), getString(StringRes.terms))
        adapter.addFragment(PrivacyFragment(), getString(StringRes.handle_privacy_informations))
        viewPager.adapter = adapter
    }
}
