/*
 * Shows one prize in a fully expanded Material bottom sheet, with its name, amount text and image
 * bound to the layout and each description line as a list row. The prize is copied into the
 * arguments at construction and read back in onCreate, which must run before setUpContent reads
 * it. onCreateView fills the views, then onViewCreated installs the expand-on-show listener and
 * reports the impression.
 */
package kr.co.dralero.valrazo.quamebex.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PrizeBottomSheetBinding
import app.quamebex.PopupDescription
import app.quamebex.PrizesEntity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.co.dralero.valrazo.quamebex.view.adapter.PopupDescriptionAdapter
import kr.co.dralero.valrazo.R

class PrizeBottomSheetDialog(
    private var prize: PrizesEntity = PrizesEntity("", "", "", emptyList()),
    private val onImpression: (PrizesEntity) -> Unit = {}
) : BottomSheetDialogFragment() {

    init {
        // The prize travels in the arguments too, so a sheet that the fragment manager recreates
        // through the no-argument constructor shows it again.
        arguments = Bundle().apply {
            putString("name", prize.name)
            putString("totalAmountText", prize.totalAmountText)
            putString("imageUrl", prize.imageUrl)
            putStringArrayList("descriptions", ArrayList(prize.descriptions))
        }
    }

    // Built on first access in setUpContent, using the fragment's own layoutInflater rather than
    // the one passed to onCreateView.
    private val binding by lazy {
        PrizeBottomSheetBinding.inflate(layoutInflater)
    }

    private val adapter by lazy {
        PopupDescriptionAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys become empty strings and a missing list an empty one, so a sheet with
            // no prize shows blanks and no rows.
            prize = PrizesEntity(it.getString("name", ""), it.getString("totalAmountText", ""),
                it.getString("imageUrl", ""), it.getStringArrayList("descriptions").orEmpty())
        }

        setStyle(
            STYLE_NORMAL,
            R.style.WriteBottomSheetTopRadius16DialogTheme
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setUpContent()
        return binding.root
    }

    private fun setUpContent() {
        binding.setPrize(prize)
        binding.recyclerView.let {
            it.adapter = adapter
            it.setHasFixedSize(true)
        }

        // Each description is paired with its position, so ["a", "b"] becomes PopupDescription(0,
        // "a") and PopupDescription(1, "b").
        adapter.submitList(prize.descriptions.mapIndexed(::PopupDescription))
        binding.executePendingBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpDialog()
    }

    private fun setUpDialog() {
        // Expand the bottom sheet fully once the dialog is shown
        dialog?.setOnShowListener {
            // design_bottom_sheet is the Material container inside the sheet dialog, found only
            // once the dialog is showing.
            val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val sheetBehavior = BottomSheetBehavior.from(it)
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                it.parent.requestLayout()
            }
        }

        // Runs each time the view is created, before the show listener fires.
        onImpression(prize)
    }
}
