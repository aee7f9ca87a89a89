/*
 * Shows a full-height bottom sheet dialog whose layout carries a Compose title, with each subclass
 * supplying the title text. The calls run in order: onCreate applies the dialog theme,
 * onCreateView inflates the binding, and onViewCreated calls initViews, which needs both the
 * binding and the dialog. initViews draws the title, makes a tap on the root close the sheet and
 * stretches the sheet's container. It then sets up the sheet so it skips the collapsed state and
 * peeks at the screen height less the system bars.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.binding.ProductActionSheetBinding
import app.color.ColorPalette
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.co.dralero.valrazo.presentation.util.displayMetrics
import kr.co.dralero.valrazo.presentation.util.navigationBarHeight
import kr.co.dralero.valrazo.presentation.util.statusBarHeight
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.dralero.valrazo.R

abstract class ProductActionSheet : BottomSheetDialogFragment() {
    abstract val title: String

    /**
     * Assigned in onCreateView; reading it earlier throws, because lateinit has no value until
     * then.
     */
    lateinit var binding: ProductActionSheetBinding

    private fun initViews() {
        binding.composeView.setContent {
            TitleComponent(
                title = title,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .background(ColorPalette.backgroundColor()),
            )
        }
        // Only taps that reach the root itself, and are not consumed by a child view with its own
        // listener, close the sheet.
        binding.root.setOnClickListener {
            this.dismiss()
        }

        // Let the sheet's container fill the parent height
        val layoutParams = (binding.root.parent as? View)?.layoutParams as? ViewGroup.MarginLayoutParams
        // If the root has no parent yet, or the parent's params are not margin params, this step
        // is skipped and the container keeps its own height.
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            (binding.root.parent as View).layoutParams = layoutParams
        }

        // The cast needs a dialog that already exists and is a BottomSheetDialog, which
        // BottomSheetDialogFragment creates; otherwise it throws.
        val bottomSheetDialog = dialog as BottomSheetDialog

        bottomSheetDialog.behavior.apply {
            // With fit-to-contents off, expandedOffset sets the top of the expanded sheet, so an
            // offset of 0 lets it reach the top of its container.
            isFitToContents = false
            skipCollapsed = true
            halfExpandedRatio = 0.01f
            expandedOffset = 0
            peekHeight = calculatePeekHeight()
        }
    }

    /**
     * For example, a 2400 px screen with an 80 px status bar and a 130 px navigation bar gives
     * 2400 - 80 - 130 = 2190 px.
     */
    fun calculatePeekHeight(): Int {
        val screenHeight = requireContext().displayMetrics().heightPixels
        val navigationBarHeight = requireContext().navigationBarHeight()
        val statusBarHeight = requireContext().statusBarHeight()

        return screenHeight - statusBarHeight - navigationBarHeight
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the theme is already set when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.ProductDetailBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root takes its layout params from the sheet container
        // it is later placed in.
        binding = ProductActionSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
