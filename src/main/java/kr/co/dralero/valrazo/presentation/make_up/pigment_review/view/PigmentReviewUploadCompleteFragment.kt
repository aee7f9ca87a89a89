/*
 * Shows the screen that appears after a pigment review upload finishes. Its view state comes from
 * a view model scoped to the host activity. The single button opens the pigment history screen and
 * closes the host activity.
 */
package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPigmentReviewUploadCompleteBinding
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model.PigmentReviewUploadCompleteViewModel
import app.intent.ContextOnlyIntentFactory

@AndroidEntryPoint
class PigmentReviewUploadCompleteFragment : Hilt_PigmentReviewUploadCompleteFragment() {

    @Inject
    lateinit var createPigmentHistoryIntent: ContextOnlyIntentFactory

    /**
     * Scoped to the activity, so the fragment reads the same instance the host and any sibling
     * fragments use.
     */
    private val viewModel by activityViewModels<PigmentReviewUploadCompleteViewModel>()

    private lateinit var binding: FragmentPigmentReviewUploadCompleteBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentPigmentReviewUploadCompleteBinding.inflate(
            inflater,
            container,
            false
        )
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCompleteButton()
        observeViewState()
    }

    private fun setupCompleteButton() {
        binding.historyButton.setOnClickListener {
            startActivity(
                createPigmentHistoryIntent.createIntent(requireContext())
            )
            // Finishing after starting history means Back does not return to this completion
            // screen. If the fragment is detached, the activity is null and this call is skipped.
            activity?.finish()
        }
    }

    private fun observeViewState() {
        // Tied to the view's lifecycle, so updates stop once the view is destroyed, even if the
        // fragment itself lives on.
        viewModel.viewState.observe(viewLifecycleOwner) {
            binding.viewState = it
        }
    }
}
