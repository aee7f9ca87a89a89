/*
 * Step of a sign-up flow with two selectable lists, a header list and an option list, fed by an
 * activity-scoped SortViewModel, plus a submit button that calls submit on it. onViewCreated first
 * resets the scroll, attaches both adapters with one shared spacing decoration and installs a
 * scroll listener that switches between two labels. It then observes the header and option
 * LiveData. Each option update also grows a bottom spacer once layout has run. The decoration is
 * removed in onDestroyView so that setupAdapters can add it again without doubling it.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentScalpSignUpBinding
import signup.HealthConcernedAdapter
import signup.ScalpConcernedAdapter
import kr.co.dralero.valrazo.common.extension.dp
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpRequestViewModel
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SortViewModel

/**
 * 두피 선택 프래그먼트
 */
@AndroidEntryPoint
class ScalpSignUpFragment : Hilt_ScalpSignUpFragment() {

    private var screenName: String = "sign_up5"

    /**
     * Inflated once per fragment instance, not once per view, so a recreated view gets this same
     * tree back; that is why onDestroyView must remove the decoration.
     */
    private val binding by lazy { FragmentScalpSignUpBinding.inflate(layoutInflater) }

    /**
     * Scoped to the activity, so its state is shared with any other fragment of that activity that
     * asks for the same type.
     */
    private val viewModel: SortViewModel by activityViewModels()

    private val concernViewModel: SignUpRequestViewModel by activityViewModels()

    /**
     * A single instance serves both lists, with 8dp passed for both spacing arguments.
     */
    private val decoration by lazy { GridSpacingItemDecoration(SPACING_DP.dp, SPACING_DP.dp) }

    private val optionAdapter by lazy { HealthConcernedAdapter() }

    private val headerAdapter by lazy { ScalpConcernedAdapter() }

    /* 화면 이름 */
    fun getScreenName(): String {
        return screenName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.run {
            // Inside run, a bare viewModel would mean the binding's own variable, so the
            // fragment's property is reached through the qualified this.
            viewModel = this@ScalpSignUpFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.mcHeaderRecyclerView.removeItemDecoration(decoration)
        binding.mcRecyclerView.removeItemDecoration(decoration)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
    }

    /**
     * 옵션 목록 하단 여백 높이 조정
     */
    private fun updateBottomSpacer() {
        // Worked before post: half the fading-edge length plus 40dp.
        val buttomSpace = binding.srLScrollView.verticalFadingEdgeLength / 2 + 40.dp

        binding.srLScrollView.post {
            // Read inside post so that heights are measured; this is how far the content overflows
            // the viewport.
            val buttomPadding =
                binding.srLScrollView.getChildAt(0).height - binding.srLScrollView.height

            // Example: container top 1200, space 60 and overflow 400 give a spacer of 740.
            val buttomSpacer =
                binding.ltSptContainer.top - buttomSpace - buttomPadding

            // The spacer only grows; a smaller or non-positive result leaves it unchanged.
            if (buttomSpacer > 0 && binding.vBottomSpacer.height < buttomSpacer) {
                binding.vBottomSpacer.layoutParams = binding.vBottomSpacer.layoutParams.apply {
                    height = buttomSpacer
                }
            }
        }
    }

    /**
     * 스크롤 초기화
     */
    private fun resetScrollPosition() {
        // Posted so that the scroll happens after the pending layout pass.
        binding.srLScrollView.post { binding.srLScrollView.scrollTo(0, 0) }
    }

    /**
     * 설문 조사 완료 로그 전송
     */
    private fun logConcernComplete() {
        // Nothing is logged when the fragment has no context.
        context?.let { context ->
            EventTracker.logTypedEvent(
                context,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "concern_info_complete")
            )
        }

    }

    /**
     * 뷰모델 관찰 시작
     */
    private fun observeViewModel() {
        viewModel.headerItems().observe(viewLifecycleOwner) { headerItems ->
            headerAdapter.attachProfileManager(headerItems)
        }

        viewModel.optionItems().observe(viewLifecycleOwner) { optionItems ->
            optionAdapter.attachProfileManager(optionItems)
            // Runs on every option update, since the list height moves the container.
            updateBottomSpacer()
        }
    }

    /**
     * 스크롤 관련 리스너 설정
     */
    fun setupScrollListener() {

        binding.run {

            tvLabelOily.isSelected = true
            tvLabelDry.isSelected = false

            // Example: scroll view top 100 and bottom 900 give 550; container top 1400 and height
            // 200 give 1500, so delta is 950. scrollY 500 selects oily, 1000 selects dry, and 1600
            // leaves the labels as they are.
            srLScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->

                val top = binding.srLScrollView.top + binding.srLScrollView.bottom / 2
                val bottom = (binding.ltSptContainer.top + binding.ltSptContainer.height / 2)

                val delta = bottom - top

                if (scrollY in 0 until delta) {

                    // The check keeps repeated scroll events from setting the same state again.
                    if (!binding.tvLabelOily.isSelected) {
                        binding.tvLabelOily.isSelected = true
                        binding.tvLabelDry.isSelected = false
                    }

                } else if (scrollY in delta until bottom) {
                    if (!binding.tvLabelDry.isSelected) {
                        binding.tvLabelOily.isSelected = false
                        binding.tvLabelDry.isSelected = true
                    }
                }

            }
        }
    }

    /**
     * 어댑터 설정
     */
    private fun setupAdapters() {
        binding.run {
            mcHeaderRecyclerView.adapter = headerAdapter
            mcRecyclerView.adapter = optionAdapter
            mcHeaderRecyclerView.addItemDecoration(decoration)
            mcRecyclerView.addItemDecoration(decoration)
        }
    }

    /**
     * 리스너 설정
     */
    private fun setupListeners() {

        // Order: scroll reset, adapters, then the scroll listener, which relies on the initial
        // label state it sets.
        resetScrollPosition()

        setupAdapters()

        setupScrollListener()

        // 제출 버튼 클릭 처리
        binding.tvButtonSubmit.setOnClickListener {
            // The event is logged right after submit, whatever submit does.
            viewModel.submit()
            logConcernComplete()
        }
    }

    companion object {
        private const val SPACING_DP = 8

        /**
         * Takes no arguments; no bundle is set.
         */
        fun newInstance() = ScalpSignUpFragment()
    }
}
