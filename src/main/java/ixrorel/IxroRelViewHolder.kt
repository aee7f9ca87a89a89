/*
 * Binds one IxroRelEntity into a RecyclerView row and turns taps on four buttons into screen
 * launches. Each tap handler reads one query string from the entity and returns at once when it is
 * blank. Otherwise it starts the matching activity from that activity's createIntent, using the
 * row's context, and then logs a UI_CLICK event under a fixed button name. Because the launch
 * comes first and the blank check returns early, a click is logged only when a screen was actually
 * started.
 */
package ixrorel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemIxroRelBinding
import kr.co.dralero.valrazo.domain.shopping.usecase.IxroRelEntity
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.shopping.web.AskListActivity
import kr.co.dralero.valrazo.presentation.shopping.web.GoodsNotifyActivity
import kr.co.dralero.valrazo.presentation.shopping.web.GoodsReturnGuideActivity
import kr.co.dralero.valrazo.presentation.shopping.web.PartnerInfoActivity

internal class IxroRelViewHolder(
    private val binding: ItemIxroRelBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holders are recycled, so every bind replaces all four listeners to capture the current
     * ixroRel rather than a previous item's.
     */
    fun bind(ixroRel: IxroRelEntity) {
        // Gives the entity to the generated binding so the layout can read it; the click listeners
        // are not set through the binding and are attached below.
        binding.ixroRel = ixroRel
        binding.askMoreButton.setOnClickListener { onAskMoreClick(ixroRel, this, it) }
        binding.notifyButton.setOnClickListener { onNotifyClick(ixroRel, this, it) }
        binding.orderPolicyButton.setOnClickListener { onOrderPolicyClick(ixroRel, this, it) }
        binding.partnerInfoButton.setOnClickListener { onPartnerInfoClick(ixroRel, this, it) }
    }

    /**
     * Sends the button name under the ui_name key of the event bundle; every caller reaches this
     * only after its start call has returned.
     */
    private fun trackClick(name: String) {
        EventTracker.logTypedEvent(
            requireContext(),
            event = LogEvent.LogEventType.UI_CLICK,
            bundleOf("ui_name" to name)
        )
    }

    /**
     * The context is taken from the root view on every call instead of being stored, so the holder
     * keeps no reference beyond its binding.
     */
    private fun requireContext(): Context = binding.root.context

    private fun startIntent(startIntent: Intent) {
        requireContext().startActivity(startIntent)
    }

    private fun openAskList(ixroRelListQuery: String) {
        startIntent(
            AskListActivity.createIntent(requireContext(), ixroRelListQuery)
        )
    }

    private fun openReturnGuide(query: String) {
        startIntent(
            GoodsReturnGuideActivity.createIntent(requireContext(), query)
        )
    }

    private fun openGoodsNotify(query: String) {
        startIntent(
            GoodsNotifyActivity.createIntent(requireContext(), query)
        )
    }

    private fun openPartnerInfo(query: String) {
        startIntent(
            PartnerInfoActivity.createIntent(requireContext(), query)
        )
    }

    /**
     * holder is always this same instance, passed in from bind. A query that is empty or only
     * whitespace, such as "  ", makes the method return before anything opens or is logged.
     */
    private fun onAskMoreClick(ixroRel: IxroRelEntity, holder: IxroRelViewHolder, view: View) {
        val ixroRelListQuery = ixroRel.askListQuery
        if (ixroRelListQuery.isBlank()) return
        holder.openAskList(ixroRelListQuery)
        // Called after openAskList, so if starting the activity throws, no click is logged.
        holder.trackClick("goods_ask_more_btn")
    }

    /**
     * The same blank-check, launch, then log order applies here, using goodsNotifyQuery and the
     * goods_notify_btn name.
     */
    private fun onNotifyClick(ixroRel: IxroRelEntity, holder: IxroRelViewHolder, view: View) {
        val goodsNotifyQuery = ixroRel.goodsNotifyQuery
        if (goodsNotifyQuery.isBlank()) return
        holder.openGoodsNotify(goodsNotifyQuery)
        holder.trackClick("goods_notify_btn")
    }

    /**
     * This one reads goodReturnGuide from the entity and opens the return guide screen under the
     * order_policy_btn name.
     */
    private fun onOrderPolicyClick(ixroRel: IxroRelEntity, holder: IxroRelViewHolder, view: View) {
        val goodReturnGuideQuery = ixroRel.goodReturnGuide
        if (goodReturnGuideQuery.isBlank()) return
        holder.openReturnGuide(goodReturnGuideQuery)
        holder.trackClick("order_policy_btn")
    }

    /**
     * This one opens the partner info screen from partnerQuery and logs partner_info_btn.
     */
    private fun onPartnerInfoClick(ixroRel: IxroRelEntity, holder: IxroRelViewHolder, view: View) {
        val partnerQuery = ixroRel.partnerQuery
        if (partnerQuery.isBlank()) return
        holder.openPartnerInfo(partnerQuery)
        holder.trackClick("partner_info_btn")
    }
}
