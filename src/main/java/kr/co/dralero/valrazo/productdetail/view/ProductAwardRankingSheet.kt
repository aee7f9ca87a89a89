/*
 * Shows a bottom sheet that lists a product's category rankings and its awards, and opens the
 * matching screen when a row is tapped. The ProductDetailViewModel is shared with the host
 * activity, so the sheet reads data the product screen has already loaded. Its product detail and
 * award LiveData are combined into one list of ProductSectionItem rows, with rankings first and
 * awards after, and the list goes to a ProductRankingAdapter. A tap on a row logs an event, starts
 * an activity from an injected intent factory, then dismisses the sheet.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.award.AwardProductRankingDto
import awards.Award
import dagger.hilt.android.AndroidEntryPoint
import navigation.AwardIntentFactory as AwardProductListIntentFactory
import app.intent.IdStringIntentFactory
import app.intent.ListOptionsIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.combineTwo
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import logging.AppLogger
import productinfo.image
import productinfo.name
import rankings.RankingByCategoryEntity
import sections.ProductSectionItem

@AndroidEntryPoint
class ProductAwardRankingSheet : Hilt_ProductAwardRankingSheet() {

    @Inject
    lateinit var createComposeRankingDetailIntent: ListOptionsIntentFactory

    @Inject
    lateinit var createAwardDetailActivityIntent: IdStringIntentFactory

    @Inject
    lateinit var createAwardProductListIntent: AwardProductListIntentFactory

    override val title: String = "랭킹/수상 정보"

    /**
     * Scoped to the activity, so this sheet and the product detail screen use the same view model
     * instance and its loaded data.
     */
    private val viewModel by activityViewModels<ProductDetailViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupRankingAdapter()
        observeRankingData()
    }

    private fun setupRankingAdapter() {
        // A new adapter is set on each view creation, and updateRankingItems later finds it by
        // casting this adapter.
        binding.recyclerView.adapter = ProductRankingAdapter()
    }

    private fun observeRankingData() {
        // Only award entries of type AwardProductRankingDto are kept and turned into Award through
        // Award::from; other award history types are dropped.
        viewModel.productDetailLiveData
            .combineTwo(viewModel.awardsLiveData) { productDetail, awardHistories ->
                mapToRankingItems(productDetail.rankingDescriptions, awardHistories.filterIsInstance<AwardProductRankingDto>().map(Award::from))
            }
            .observe(viewLifecycleOwner) {
                updateRankingItems(it)
            }
    }

    private fun mapToRankingItems(
        rankingDescriptions: List<RankingByCategoryEntity>,
        awards: List<Award>,
    ): List<ProductSectionItem> {
        // Only the first row of each group gets a header title, so two rankings and one award give
        // the titles "랭킹", "", "수상"; the adapter adds extra top space wherever the title is not
        // empty.
        val rankingItems =
            rankingDescriptions.mapIndexed { index, rank ->
                ProductSectionItem(
                    title = if (index == 0) "랭킹" else "",
                    subtitle = rank.name,
                    imageUrl = rank.image,
                    onClick = {
                        onRankingMoreClick(index, rank)
                    },
                )
            }

        val awardItems =
            awards.mapIndexed { index, award ->
                ProductSectionItem(
                    title = if (index == 0) "수상" else "",
                    subtitle = award.title,
                    imageUrl = award.imageUrl,
                    onClick = {
                        onAwardClick(index, award)
                    },
                )
            }
        // Rankings come before awards, and each click handler gets its index within its own group,
        // not its position in this combined list.
        return rankingItems + awardItems
    }

    private fun onAwardClick(
        position: Int,
        award: Award,
    ) {
        AppLogger.d("award click:: $award")
        EventTracker.logTypedEvent(
            requireActivity(),
            LogEvent.LogEventType.AWARD_VIEW,
            bundleOf(
                "index" to position,
                "item_id" to award.id,
                "item_type" to "award",
            ),
        )

        // A goods award opens the award product list with the goods id; any other award opens the
        // award detail with the product number and goods id.
        if (award.isGoods) {
            startActivity(
                createAwardProductListIntent.createIntent(
                    requireActivity(),
                    award.id,
                    award.goodsId,
                ),
            )
        } else {
            startActivity(
                createAwardDetailActivityIntent.createIntent(
                    requireActivity(),
                    award.id,
                    award.productNumber,
                    award.goodsId,
                ),
            )
        }
        // Closes the sheet once the next screen has been started, so going back returns to the
        // product screen.
        dismiss()
    }

    private fun onRankingMoreClick(
        position: Int,
        rankingByCategoryEntity: RankingByCategoryEntity,
    ) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "product_ranking_more_btn",
                "event_name_hint" to "product_ranking_by_category_view",
                "category_code" to rankingByCategoryEntity.categoryCode,
            ).apply {
                // The attribute id is added to the log only when the attribute name is not empty,
                // but the intent below always passes attributeId.
                if (rankingByCategoryEntity.attributeName.isNotEmpty()) {
                    putInt("product_attribute_id", rankingByCategoryEntity.attributeId)
                }
            },
        )

        startActivity(
            createComposeRankingDetailIntent.newIntent(
                requireContext(),
                rankingByCategoryEntity.categoryId,
                rankingByCategoryEntity.attributeId,
                null,
            ),
        )
        // Dismissed after launching, as in onAwardClick.
        dismiss()
    }

    /**
     * Does nothing if the recycler view's adapter is not a ProductRankingAdapter.
     */
    private fun updateRankingItems(list: List<ProductSectionItem>) {
        (binding.recyclerView.adapter as? ProductRankingAdapter)
            ?.submitList(list)
    }
}
