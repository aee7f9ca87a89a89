/*
 * Shows a welcome-ticket popup with the same layout and flow as the prize-draw result dialog:
 * create packs the ticket's title, image and optional colors into the arguments, onCreate unpacks
 * them, and onViewCreated reports an impression, binds the fields and wires the confirm button,
 * which runs the click callback and dismisses. The title and button text are not passed in; they
 * are fixed string resources read in onCreate.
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
import app.quamebex.WelcomeTicketPopupEntity
import kr.co.dralero.valrazo.R

class WelcomeTicketDialog(
    private val onClickEvent: () -> Unit = {},
    private val onImpressionEvent: () -> Unit = {}
) : DialogFragment() {

    lateinit var binding: PrizeDialogBinding

    private var primaryColor: String? = null
    private var tertiaryColor: String? = null

    private var title = ""
    private var name = ""
    private var buttonText = ""
    private var imageUrl = ""

    companion object {
        fun create(
            welcomeTicket: WelcomeTicketPopupEntity,
            customColorSet: QuameBexCustomColorSet?,
            onClickEvent: () -> Unit,
            onImpressionEvent: () -> Unit
        ): WelcomeTicketDialog {
            val dialog = WelcomeTicketDialog(onClickEvent, onImpressionEvent)
            val bundle = Bundle()
            // The ticket's title is stored under "name" and lands in the layout's name slot, while
            // the layout's title slot gets the fixed welcome string.
            bundle.putString("name", welcomeTicket.title)
            bundle.putString("imageUrl", welcomeTicket.welcomeTicketImageUrl)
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
        binding.setTitle(title)
        binding.setName(name)
        // The layout's description slot carries the button text string here.
        binding.setDescription(buttonText)
        binding.setImageUrl(imageUrl)
        binding.setPrimaryColor(primaryColor)
        binding.setTertiaryColor(tertiaryColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Resolved only when arguments are present; without them title and buttonText stay
            // empty along with the other fields.
            title = requireContext().getString(
                R.string.welcome_to_popup_store
            )
            name = it.getString("name", "")
            buttonText = requireContext().getString(
                R.string.prize_draw_right_now
            )
            imageUrl = it.getString("imageUrl", "")
            // Null when create was given no color set, and passed to the binding as null.
            primaryColor = it.getString("primaryColor")
            tertiaryColor = it.getString("tertiaryColor")
        }

        // With setCanceledOnTouchOutside(false) below, neither the back button nor an outside
        // touch closes the dialog; only the confirm button does.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PrizeDialogBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The impression is reported before the views are bound, once each time the view is
        // created.
        onImpressionEvent.invoke()
        bindViews()
        bindClickListener()
    }
}
