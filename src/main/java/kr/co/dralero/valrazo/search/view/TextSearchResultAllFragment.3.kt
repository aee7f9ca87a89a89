package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import dj.Goods
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import kk.Typography
import kk.toTextStyle
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.logEvent
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel
import kr.co.dralero.valrazo.search.view.compose.GoodsItem
import kr.co.dralero.valrazo.search.view.compose.SampleOnlyButton
import kr.co.dralero.valrazo.search.view.compose.ShowAllButton
import kr.co.valrazo.designsystem.foundation.spacing.SpacingHelper
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import app.color.TextColors
import app.color.backgroundScreen
import yg.R

internal class TextSearchResultAllFragment : Hilt_TextSearchResultAllFragment() {

    @Inject
    lateinit var productIntentFactory: ProductIntentFactory2

    /**
     * Scoped to the host activity, so this fragment shares the instance with other fragments of
     * that activity, and its state outlives this fragment.
     */
    private val viewModel by activityViewModels<SearchIntentViewModel>()

    @Composable
    private fun EmptyResultScreen(
        modifier: Modifier = Modifier,
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(color = backgroundScreen),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = buildAnnotatedString {
                    // Only the search term is drawn in the primary color; the appended
                    // empty-result message keeps the secondary color set on the whole text.
                    withStyle(
                        style = SpanStyle(
                            color = TextColors.primary,
                        )
                    ) {
                        append(getSearchTermValue())
                    }
                    append(stringResource(id = R.string.text_search_result_empty))
                },
                style = Typography.body.toTextStyle(TextColors.secondary),
            )
        }
    }

    @Composable
    private fun EmptyScreen() {
        // A bare full-size background with no content, unlike EmptyResultScreen, which shows a
        // message.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = backgroundScreen)
        )
    }

    @Composable
    private fun GoodsList(
        goodsList: List<Goods>,
        onClickGoodsItem: ((Goods, Int) -> Unit),
        onClickSampleOnly: () -> Unit,
        totalCount: Int,
        onClickShowAll: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Column(modifier = modifier) {
            SpacingHelper(token = SpacingToken.SPACING_16)

            SampleOnlyButton(
                onClick = onClickSampleOnly,
                modifier = Modifier.padding(horizontal = 20.dp),
            )

            SpacingHelper(token = SpacingToken.SPACING_16)

            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Spacers at the first and last index add 10dp at each edge. With spacedBy(10.dp)
                // that gives 10 + 10 = 20dp from the edge, matching the 20dp horizontal padding of
                // the buttons. One item gets both spacers, and an empty list gets none.
                goodsList.forEachIndexed { index, goods ->
                    if (index == 0) {
                        Spacer(modifier = Modifier.width(10.dp))
                    }

                    GoodsItem(
                        goods = goods,
                        onClick = { onClickGoodsItem(goods, index) },
                        // Logs a product impression together with the item's position in the row
                        modifier = Modifier.impression(goods.id) { _ ->
                            val context = requireContext()
                            val bundle = createGoodsLogBundle(goods).apply {
                                putInt("index", index)
                            }
                            logEvent(context, LogEvent.LogEventType.PRODUCT_IMPRESSION, bundle)
                        },
                    )

                    if (index == goodsList.lastIndex) {
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                }
            }

            SpacingHelper(token = SpacingToken.SPACING_20)

            // totalCount is formatted into the label as given and need not equal goodsList.size.
            ShowAllButton(
                text = stringResource(R.string.show_all_goods_items, totalCount),
                onClick = onClickShowAll,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            )

            SpacingHelper(token = SpacingToken.SPACING_32)
        }
    }

    companion object {
        private const val ARG_NAME_TEXT_SEARCH_QUERY = "arg_search_query"

        /**
         * Creating the fragment this way is what stores the query under
         * ARG_NAME_TEXT_SEARCH_QUERY.
         */
        fun newInstance(searchQuery: String) = TextSearchResultAllFragment().apply {
            arguments = bundleOf(
                ARG_NAME_TEXT_SEARCH_QUERY to searchQuery
            )
        }
    }
}
