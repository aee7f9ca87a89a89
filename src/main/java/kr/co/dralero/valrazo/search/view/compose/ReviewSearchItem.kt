package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import hg.Review

/**
 * A review row of the review search result: its product (tap -> the product), the writer and rating,
 * and the text (tap -> the review).
 */
@Composable
fun ReviewSearchItem(
    review: Review,
    onClick: () -> Unit,
    onClickProduct: () -> Unit,
    modifier: Modifier = Modifier,
    selectedTriggerFilterKeys: List<String> = emptyList(),
    onProductImpression: () -> Unit = {},
) {
    LaunchedEffect(review.id) { onProductImpression() }
    Column(modifier.clickable(onClick = onClick).padding(vertical = 16.dp)) {
        Text("${review.brandName} ${review.productName}".trim(), Modifier.clickable(onClick = onClickProduct), color = Color(0xFF666666))
        Text("${review.nickname} ★${review.rating}")
        Text(review.contents)
    }
}
