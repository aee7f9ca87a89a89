/*
 * Runs one sign-up step: a scroll view holding three item grids, with three tabs that follow the
 * scroll position and a complete button. onCreateView hands the activity-scoped view models to the
 * binding. onViewCreated wires the adapters, tabs and button, calls load, then observes the view
 * model's lists and feeds each one to its adapter. The skin-type and personal-color adapters get
 * callbacks that scroll the page forward to the next section. A network error opens at most one
 * retry dialog at a time, and retry calls load again.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import databinding.FragmentSkinSignUpBinding
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpRequestViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SkinSignUpViewModel
import kr.co.dralero.valrazo.R.layout as LayoutRes
import kr.co.dralero.valrazo.R
import signup.PersonalColorAdapter
import signup.SkinConcernedAdapter
import signup.SkinTypeAdapter

class SkinSignUpFragment : Hilt_SkinSignUpFragment() {

    /**
     * Inflated on first access and then kept for the fragment's whole life, so a recreated view
     * reuses the same binding object.
     */
    val binding: FragmentSkinSignUpBinding by lazy {
        FragmentSkinSignUpBinding.inflate(layoutInflater)
    }

    val screenName = "sign_up4"
    private var networkErrorDialog: Dialog? = null

    /**
     * Both view models are scoped to the activity, so other fragments in the same activity share
     * their state.
     */
    private val signUpViewModel: SkinSignUpViewModel by activityViewModels()
    private val sharedViewModel: SignUpRequestViewModel by activityViewModels()

    /**
     * One decoration instance serves all three lists. It is removed again in onDestroyView.
     */
    private val itemDecoration by lazy { GridSpacingItemDecoration(8.dpToPx(), 8.dpToPx()) }
    /**
     * The adapter's callback scrolls to firstSection. The lambda captures this fragment, so it
     * reads the current binding when it runs.
     */
    val signUpAdapter by lazy { SkinTypeAdapter { scrollToFirstSection() } }
    val personalColorAdapter by lazy { PersonalColorAdapter { scrollToSecondSection() } }
    val headerAdapter by lazy { SkinConcernedAdapter() }

    // Grows the spacer so that the second section can still be scrolled up to the top.
    private fun scheduleFitSpacer() {
        // The extra height is half the fading-edge length plus 40dp. For example, a 40px fading
        // edge gives 20px plus 40dp.
        val spacerHeightPlus = binding.scrollView.verticalFadingEdgeLength / 2 + 40.dpToPx()
        // Runs 50ms later so the heights read below reflect the newly bound items.
        binding.scrollView.postDelayed({
            // Despite its name, this holds the scrollable range: the content height minus the
            // viewport height.
            val scrollViewHeight = binding.scrollView.getChildAt(0).height -
                    binding.scrollView.height
            val minimumSpacerHeight =
                binding.secondSection.top -
                        spacerHeightPlus -
                        scrollViewHeight
            // Example: secondSection.top 1500, extra 150, range 1000 gives 350. The spacer only
            // grows to that value, and only when it is smaller. It never shrinks.
            if (minimumSpacerHeight > 0 && binding.fitSpacer.height < minimumSpacerHeight) {
                binding.fitSpacer.layoutParams = binding.fitSpacer.layoutParams.apply {
                    height = minimumSpacerHeight
                }
            }
        }, 50L)
    }

    private fun setupViews() {
        setupAdapters()
        setupTabs()

        // Posts the shared view model's event first, then logs the click.
        binding.completeButton.setOnClickListener {
            sharedViewModel.postEventThree()
            logCompleteClick()
        }

        // Called after the adapters are attached, so the first results have lists to land in. The
        // reset is posted so it runs after layout.
        signUpViewModel.load()
        postScrollReset()
    }

    fun scrollToFirstSection() {
        with (binding.scrollView) {
            post {
                // Targets 10dp above the section and animates over 500ms. It only scrolls
                // downward: if the user is already past the target, nothing moves.
                val targetY = binding.firstSection.top - 10.dpToPx()
                if (scrollY < targetY) {
                    smoothScrollTo(0, targetY, 500)
                }
            }
        }
    }

    fun scrollToSecondSection() {
        with (binding.scrollView) {
            post {
                val targetY = binding.secondSection.top - 10.dpToPx()
                if (scrollY < targetY) {
                    smoothScrollTo(0, targetY, 500)
                }
            }
        }
    }

    private fun postScrollReset() {
        binding.scrollView.post {
            binding.scrollView.scrollTo(0, 0)
        }
    }

    private fun logCompleteClick() {
        context?.let {
            EventTracker.logTypedEvent(
                it,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "ui_name" to "skin_info_complete"
                )
            )
        }
    }

    private fun observeViewModel() {
        signUpViewModel.signUpItems().observe(viewLifecycleOwner) {
            signUpAdapter.attachProfileManager(it)
        }
        
        signUpViewModel.personalColorItems().observe(viewLifecycleOwner) {
            personalColorAdapter.attachProfileManager(it)
        }
        
        signUpViewModel.headerItems().observe(viewLifecycleOwner) {
            headerAdapter.attachProfileManager(it)
            scheduleFitSpacer()
        }

        signUpViewModel.networkError().observe(viewLifecycleOwner) {
            // Events with null data are ignored.
            if (it.data == null) return@observe

            // An already-visible dialog is kept, so repeated errors never stack dialogs.
            if (networkErrorDialog?.isShowing == true) return@observe

            networkErrorDialog = AlertDialogBuilder(requireContext())
                .setMessage(R.string.network_error)
                .setPositiveButton(R.string.retry) { dialog, _, _ ->
                    dialog.dismiss()
                    // Retry reloads everything, and the results arrive through the same observers.
                    signUpViewModel.load()
                }
                .setNegativeButton(R.string.cancel) { dialog, _, _ ->
                    dialog.dismiss()
                }.create()
            networkErrorDialog?.show()
        }
    }

    private fun setupTabs() {
        binding.apply {
            tabFirst.isSelected = true
            tabSecond.isSelected = false
            tabThird.isSelected = false
        }
        val spacing = 20.dpToPx()

        // Selects the tab that matches the current scroll position.
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val centerOfScroll = binding.scrollView.top + binding.scrollView.bottom / 2
            val centerOfFirst = binding.firstSection.top + binding.firstSection.height / 2
            val firstStartPosition = centerOfFirst - centerOfScroll - spacing
            
            // Continuing the example: scrollY 0–439 selects tabFirst, 440–999 selects tabSecond,
            // and 1000 or more selects tabThird. A branch only fires when its tab is not already
            // selected, so steady scrolling causes no repeated updates.
            when {
                scrollY in 0..<firstStartPosition && !binding.tabFirst.isSelected -> {
                    binding.tabFirst.isSelected = true
                    binding.tabSecond.isSelected = false
                    binding.tabThird.isSelected = false
                }
                
                scrollY in firstStartPosition..<centerOfFirst && !binding.tabSecond.isSelected -> {
                    binding.tabFirst.isSelected = false
                    binding.tabSecond.isSelected = true
                    binding.tabThird.isSelected = false
                }
                
                scrollY >= centerOfFirst && !binding.tabThird.isSelected -> {
                    binding.tabFirst.isSelected = false
                    binding.tabSecond.isSelected = false
                    binding.tabThird.isSelected = true
                }
            }
        })
    }

    private fun setupAdapters() {
        binding.signUpRecyclerView.adapter = signUpAdapter
        binding.personalColorRecyclerView.adapter = personalColorAdapter
        (binding.personalColorRecyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items of the type_b layout take two spans and every other item takes one.
                    // The lookup is only installed when the layout manager is a GridLayoutManager.
                    return if (personalColorAdapter.getItemViewType(position) == LayoutRes.item_signup_personal_color_type_b) 2 else 1
                }
            }
        binding.headerRecyclerView.adapter = headerAdapter

        binding.signUpRecyclerView.addItemDecoration(itemDecoration)
        binding.personalColorRecyclerView.addItemDecoration(itemDecoration)
        binding.headerRecyclerView.addItemDecoration(itemDecoration)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.signUpViewModel = signUpViewModel
        binding.sharedViewModel = sharedViewModel
        // Lets data-binding expressions observe LiveData for the view's lifetime.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding outlives the view, so setupAdapters on a recreated view would otherwise add
        // a second copy of the decoration.
        binding.signUpRecyclerView.removeItemDecoration(itemDecoration)
        binding.personalColorRecyclerView.removeItemDecoration(itemDecoration)
        binding.headerRecyclerView.removeItemDecoration(itemDecoration)

        // Dismissed so the dialog does not outlive the view it was opened from.
        if (networkErrorDialog?.isShowing == true) {
            networkErrorDialog?.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    companion object {
        fun create(): SkinSignUpFragment {
            return SkinSignUpFragment()
        }
    }
}
