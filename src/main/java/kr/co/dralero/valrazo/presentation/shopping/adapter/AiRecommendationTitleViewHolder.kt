/*
 * Shows a greeting title for the AI recommendation row: each bind replaces the ComposeView's
 * content with a TitleComponent whose text is the given nickname followed by a fixed string
 * resource, with 16dp of bottom padding.
 */
package kr.co.dralero.valrazo.presentation.shopping.adapter

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import databinding.AiRecommendationTitleBinding
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.component.title.appendHighlightedText
import kr.co.dralero.valrazo.R

class AiRecommendationTitleViewHolder(
    val binding: AiRecommendationTitleBinding,
) : ShoppingAdapter.BaseViewHolder(binding.root) {

    fun bindNickname(nickname: String) {
        binding.composeView.setContent {
            TitleComponent(
                title = buildAnnotatedString {
                    appendHighlightedText(nickname)
                    // The postfix is resolved with stringResource during composition, so it
                    // follows the current locale and configuration.
                    append(stringResource(R.string.shopping_ai_recommendation_title_postfix))
                },
                modifier = Modifier.padding(bottom = 16.dp)
            )
        }
    }
}
