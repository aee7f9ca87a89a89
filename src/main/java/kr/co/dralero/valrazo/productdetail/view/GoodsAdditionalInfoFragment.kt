/*
 * Shows a product detail screen's extra goods sections, driven by the product detail state shared
 * with the host activity. A Compose view shows the delivery-days row with an info tooltip. A
 * LiveData observer rebinds the origin, gift, delivery-info and certification rows on each
 * emission. Each row sits in a view stub that is inflated only when its section applies, and is
 * hidden again when it stops applying.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.GoodsAdditionalInfoBinding
import databinding.LayoutProductDetailTopInfoRowBinding
import databinding.LayoutSamplePaybackBannerBinding
import icon.IconPainterSource
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltip
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltipFrameContent
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltipFrameLayout
import kr.co.valrazo.designsystem.component.tooltip.TooltipState
import kr.co.valrazo.designsystem.component.tooltip.tooltipModifier
import kr.co.valrazo.designsystem.extentions.toTextUnit
import model.ProductGoods
import model.ProductType
import app.color.ColorPalette
import kr.co.dralero.valrazo.R
import section.ProductSectionItem
import tooltip.TooltipPosition
import tooltip.TooltipSize
import tooltip.TooltipStyle

@AndroidEntryPoint
class GoodsAdditionalInfoFragment : Hilt_GoodsAdditionalInfoFragment() {

    // region view

    private val viewModel by activityViewModels<ProductDetailViewModel>()

    /**
     * Assigned in onCreateView, which runs before the observer registered in onViewCreated can
     * touch it.
     */
    private lateinit var binding: GoodsAdditionalInfoBinding

    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = GoodsAdditionalInfoBinding.inflate(inflater)

        // The Compose part recomposes on its own productDetail observation, apart from the
        // view-binding observer below.
        binding.composeView.setContent {
            val viewState by viewModel.productDetail.observeAsState()
            val context = LocalView.current.context
            // Uses the activity's tooltip frame when the activity has one; otherwise it falls back
            // to a frame created once and kept across recompositions.
            val tooltipFrame = tooltipLayout() ?: remember { HDSTooltipFrameLayout(context) }
            // The delivery row is left out entirely while the state, goods or deliveryDays is
            // null.
            viewState?.goods?.deliveryDays?.let { days ->
                HDSTooltipFrameContent(layout = tooltipFrame) {
                    DeliveryDays(day = days)
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Does nothing when goods is null, so the sections keep whatever they last showed.
        viewModel.productDetail.observe(viewLifecycleOwner) { viewState ->
            viewState.goods?.let { goods ->
                bindOrigin(viewState.productType, goods)
                bindGift(goods)
                bindTopInfo(goods)
                bindCertification(goods)
            }
        }
    }

    @Composable
    private fun DeliveryDays(day: Int) {
        // Kept across recompositions, so the tooltip's shown/hidden state survives redraws; the
        // icon's tooltipModifier and the HDSTooltip below share it.
        val tooltipState = remember { TooltipState() }
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.delivery_day),
                color = colorResource(id = R.color.gray4),
                fontSize = 14.toTextUnit(),
                letterSpacing = (-0.03).em,
                lineHeight = 20.toTextUnit()
            )

            // Padding on an empty Spacer sizes it from both sides, giving a 16dp gap; the later
            // 2dp Spacer gives 4dp.
            Spacer(modifier = Modifier.padding(8.dp))

            // Zero days uses its own string; otherwise the count is a format argument, so 3 fills
            // the description with 3.
            val pluralDesc = if (day == 0) {
                stringResource(id = R.string.delivery_zero_day_description)
            } else {
                stringResource(id = R.string.delivery_day_description, day)
            }
            Text(
                text = pluralDesc,
                color = colorResource(id = R.color.gray1),
                fontSize = 14.toTextUnit(),
                letterSpacing = (-0.03).em
            )

            Spacer(modifier = Modifier.padding(2.dp))

            Icon(
                painter = IconPainterSource.IconResource.InfoFill.painterResource(),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .tooltipModifier(state = tooltipState),
                tint = ColorPalette.Gray85
            )

            HDSTooltip(
                title = stringResource(id = R.string.delivery_day_tooltip),
                state = tooltipState,
                position = TooltipPosition.Top,
                tone = TooltipStyle.Primary,
                size = TooltipSize.S,
                tail = 20.dp,
                isShowBalloonTail = true,
            )
        }
    }

    /**
     * Returns null when the activity has no view with this id, which triggers the fallback in
     * setContent.
     */
    private fun tooltipLayout() = requireActivity().findViewById<HDSTooltipFrameLayout>(R.id.compose_layout_tooltip)

    private fun logSamplePaybackImpression(goods: ProductGoods) {
        // Returns early when the fragment is detached, since requireContext would throw then; the
        // impression callback can fire later.
        if (context == null) return
        EventTracker.logTypedEvent(
            context = requireContext(),
            event = LogEvent.LogEventType.UI_IMPRESSION,
            logData = bundleOf(
                "ui_name" to "sample_payback_banner",
                "item_id" to goods.id
            )
        )
    }

    private fun bindCertification(goods: ProductGoods) {
        val isSample = goods.isSample
        // Samples never show the certificate; the root is hidden only if the stub was inflated,
        // because a stub that was never inflated shows nothing.
        if (isSample) {
            if (binding.certification.isInflated) {
                binding.certification.root.visibility = View.GONE
            }
            return
        }

        // Setting a stub visible inflates it on the first call; after that the proxy's viewStub is
        // null and this line does nothing.
        binding.certification.viewStub?.visibility = View.VISIBLE
        binding.certificationItem =
            ProductSectionItem(
                title = getString(R.string.certification_of_authenticity),
                content1 = getString(R.string.valrazo_goods_is_certification_of_authenticity),
                content2 = ""
            )
    }

    private fun bindTopInfo(goods: ProductGoods) {
        binding.deliveryStub.viewStub?.visibility = View.VISIBLE
        var deliveryMethod = goods.deliveryMethod
        var deliveryCost = goods.deliveryCost

        // Only this exact literal is replaced, by a formatted string that takes the original text
        // as its argument.
        if (deliveryMethod == "무료배송") {
            deliveryMethod = getString(R.string.delivery_free_accent, deliveryMethod)
        }

        // Joins deliveryInfo and deliveryNotice with a newline only when both exist: "A" and "B"
        // give "A\nB", while only "B" gives "B" with no leading newline.
        val subContent = StringBuilder("")
        if (!(goods.deliveryInfo).isNullOrBlank()) {
            subContent.append(goods.deliveryInfo)
        }

        if (!(goods.deliveryNotice).isNullOrBlank()) {
            if (subContent.isNotEmpty()) {
                subContent.append("\n")
            }
            subContent.append(goods.deliveryNotice)
        }

        // deliveryMethod must be non-null here or the !! throws.
        binding.topInfoItem = ProductSectionItem(
            title = getString(R.string.delivery_cost),
            content1 = deliveryMethod!!,
            detail1 = deliveryCost,
            content2 = subContent.toString()
        )

        val topInfoBinding = binding.deliveryStub.binding as LayoutProductDetailTopInfoRowBinding
        // Clears any banner added by an earlier emission, so repeated updates do not stack
        // banners.
        topInfoBinding.topInfoLayout.removeAllViews()
        // The payback banner appears only for sample goods, and only while the remote flag is on.
        if (goods.isSample && RemoteConfigManager.getBoolean("show_sample_detail_payback")) {
            val bannerBinding = LayoutSamplePaybackBannerBinding.inflate(
                LayoutInflater.from(topInfoBinding.topInfoLayout.context),
                topInfoBinding.topInfoLayout,
                true
            )

            // The impression is logged when the tracker reports the banner as seen, with the goods
            // id.
            ImpressionTracker.trackImpression(bannerBinding.root) {
                logSamplePaybackImpression(goods)
            }
        }
    }

    private fun bindGift(goods: ProductGoods) {
        // A null gift gives a null name, which isNullOrBlank treats as blank, so gift is non-null
        // past this guard for the !! uses below.
        if (goods.gift?.name.isNullOrBlank() || goods.isSample) {
            if (binding.giftStub.isInflated) {
                binding.giftStub.root.visibility = View.GONE
            }
            return
        }

        binding.giftStub.viewStub?.visibility = View.VISIBLE
        binding.giftItem = ProductSectionItem(
            title = getString(R.string.goods_gift),
            content1 = goods.gift!!.name,
            content2 = "",
            detail2 = goods.gift!!.description ?: ""
        )
    }

    private fun bindOrigin(productType: ProductType, goods: ProductGoods) {

        // Origin is shown only for food products that are not samples.
        val isVisibleOrigin = productType == ProductType.FOOD && !goods.isSample

        binding.originStub.run {
            // run is inline, so this return exits bindOrigin itself and not just the lambda.
            if (isVisibleOrigin.not()) {
                if (isInflated) root.visibility = View.GONE
                return
            }
        }

        binding.originStub.viewStub?.visibility = View.VISIBLE
        // The title and content come from fixed strings; the goods supply no origin data.
        binding.originItem =
            ProductSectionItem(
                title = getString(R.string.goodsinfo_originlabel),
                content1 = getString(R.string.goodsinfo_origincontent),
                content2 = ""
            )
    }
}
