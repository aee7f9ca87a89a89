/*
 * Shows a prize-draw result as a popup with a fixed title, the prize's name, description and
 * image, and optional custom colors. create packs these into the arguments, onCreate unpacks them
 * into fields, and onViewCreated reports an impression, binds the fields and wires the confirm
 * button. That button is the only way to close it: it runs the click callback, then dismisses.
 */
package kr.co.dralero.valrazo.quamebex.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.binding.PrizeDialogBinding
import app.quamebex.QuameBexCustomColorSet
import app.quamebex.PrizesDraw
import kr.co.dralero.valrazo.R

/**
 * The callbacks live only in these constructor fields, not in the arguments, so an instance made
 * through the no-argument constructor gets the empty default lambdas.
 */
class PrizesDrawDialog(
    private val onClickEvent: () -> Unit = {},
    private val onImpressionEvent: () -> Unit = {}
) : DialogFragment() {

    lateinit var binding: PrizeDialogBinding

    // Stay null when no custom color set is given, and the null is passed to the binding as is.
    private var primaryColor: String? = null
    private var tertiaryColor: String? = null

    private var prizeName = ""
    private var prizeDescription = ""
    private var imageUrl = ""

    companion object {
        fun create(
            prizesDraw: PrizesDraw,
            customColorSet: QuameBexCustomColorSet?,
            onClickEvent: () -> Unit,
            onImpressionEvent: () -> Unit
        ): PrizesDrawDialog {
            val dialog = PrizesDrawDialog(onClickEvent, onImpressionEvent)
            val bundle = Bundle()
            bundle.putString("name", prizesDraw.name)
            bundle.putString("description", prizesDraw.description)
            bundle.putString("imageUrl", prizesDraw.imageUrl)
            bundle.putString("primaryColor", customColorSet?.primaryColor)
            bundle.putString("tertiaryColor", customColorSet?.tertiaryColor)
            dialog.arguments = bundle
            return dialog
        }
    }

    private fun bindClickListener() {
        binding.confirmButton.setOnClickListener {
            onClickEvent.invoke()
            dismiss()
        }
    }

    private fun bindViews() {
        binding.setTitle(
            requireContext().getString(
                R.string.prizes_draw_result_dialog_title
            )
        )
        binding.setName(prizeName)
        binding.setDescription(prizeDescription)
        binding.setImageUrl(imageUrl)
        binding.setPrimaryColor(primaryColor)
        binding.setTertiaryColor(tertiaryColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or null value in the arguments becomes an empty string.
            prizeName = it.getString("name", "")
            prizeDescription = it.getString("description", "")
            imageUrl = it.getString("imageUrl", "")
            primaryColor = it.getString("primaryColor")
            tertiaryColor = it.getString("tertiaryColor")
        }

        // With setCanceledOnTouchOutside(false) below, neither the back button nor an outside
        // touch closes the dialog.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PrizeDialogBinding.inflate(inflater, container, false)
        // Clears the default window frame so only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // Window.requestFeature has to come before the window's content is set, which the dialog
        // does after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onImpressionEvent.invoke()
        bindViews()
        bindClickListener()
    }
}
