/*
 * Holds two composables of the product's effect-score section. One is a message naming the top
 * effect, drawn centred above EffectFeelingChart. The other is a help bottom sheet. The message
 * and the chart read the same feelings list. The sheet is shown or hidden through the
 * BottomSheetState the caller passes in.
 */
package kr.co.dralero.valrazo.presentation.productdetail.view.review.effectfeeling

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.domain.shopping.usecase.ReviewProductEntity
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import kr.co.valrazo.designsystem.template.bottomSheet.HDSBottomSheet
import review.EffectFeeling
import typography.AppTypography
import typography.textStyleOf

/** The effect most reviewers felt, in words, above the chart of every effect's share. */
@Composable
internal fun EffectFeelingMessage(
    selectedProduct: ReviewProductEntity,
    effectFeelings: List<EffectFeeling>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The entry with the highest percent wins, and on a tie the first one is kept. If the list
        // is empty or that entry is still analyzing, only the chart is drawn. Example: percents
        // 50, 30 and 20 name the 50 entry.
        effectFeelings.maxByOrNull { it.percent }?.takeIf { !it.isAnalyzing() }?.let { top ->
            Text(
                text = stringResource(R.string.effect_feeling_recommend_score, top.name, top.percent),
                style = textStyleOf(AppTypography.title, ColorRoles.highlight())
            )
        }
        EffectFeelingChart(selectedProduct, effectFeelings)
    }
}

/** What the effect score means, opened from the help mark of the section's title. */
@Composable
internal fun EffectFeelingHelpBottomSheet(state: BottomSheetState) {
    HDSBottomSheet(title = stringResource(R.string.effect_feeling_title), state = state) {
        Text(
            text = stringResource(R.string.effect_feeling_recommend_evidence, "", ""),
            modifier = Modifier.padding(20.dp),
            style = textStyleOf(AppTypography.body, ColorRoles.highlight())
        )
    }
}
