/*
 * Draws a row of ring charts, one per effect feeling, whose score and arc animate in the first
 * time the chart is seen. The public composable keeps one Int and one Float Animatable per entry.
 * It also builds a key from the product id and every entry's name and percent, and passes that key
 * with a VisibilityTracker to impressionForKey. The impression callback then starts both
 * animations for each entry in the remembered coroutine scope. The private composable only reads
 * the current animation values: it draws a full track, a progress arc starting at the top, and the
 * name with either a score or an analyzing label.
 */
package kr.co.dralero.valrazo.presentation.productdetail.view.review.effectfeeling

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.shopping.usecase.ReviewProductEntity
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.VisibilityTracker
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impressionForKey
import review.EffectFeeling
import app.color.ColorPalette
import app.color.ColorRoles
import kr.co.dralero.valrazo.R
import typography.AppTypography
import typography.textStyleOf

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun EffectFeelingChart(
    selectedProduct: ReviewProductEntity,
    effectFeelings: List<EffectFeeling>,
    modifier: Modifier = Modifier
) {
    val lifeCycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()

    // Keyed on selectedProduct and effectFeelings, so the flag returns to false when either
    // changes and the new data animates on its next impression.
    var animated by remember(selectedProduct, effectFeelings) { mutableStateOf(false) }

    // Each Animatable starts at 0 and is remembered per list position, so it keeps its value
    // across recompositions; after a data change, animateTo continues from the last value rather
    // than from 0.
    val countAnimations = effectFeelings.map {
        remember { Animatable(0, Int.VectorConverter) }
    }
    val pieAnimations = effectFeelings.map {
        remember { Animatable(0f) }
    }

    // For id 7 with entries A at 40 and B at 60, the key is "7+[A/40]+[B/60]", so a change to any
    // name or percent gives a new impression key.
    val dataKey = "${selectedProduct.id}+" + effectFeelings.joinToString(separator = "+") {
        "[${it.name}/${it.percent}]"
    }

    // Remembered without keys, so one tracker tied to the owner's lifecycle lasts for the
    // composable's whole time in the composition.
    val visibilityTracker = remember {
        VisibilityTracker(lifeCycleOwner.lifecycle, 10)
    }

    // Starts the count and pie animations once, the first time the chart is seen
    val impressionModifier = modifier
        .padding(20.dp)
        .impressionForKey(
            key = dataKey,
            impressionState = visibilityTracker
        ) {
            // The callback can fire again for the same key, and this guard means the animations
            // are launched only once per data set.
            if (animated) {
                return@impressionForKey
            }

            // Set before launching anything, so any later callback returns at the guard above.
            animated = true
            effectFeelings.forEachIndexed { index, effectFeeling ->
                coroutineScope.launch {
                    // The score counts from its current value up to percent over 2000 ms, after a
                    // 200 ms delay.
                    countAnimations[index].animateTo(
                        effectFeeling.percent,
                        tween(
                            durationMillis = 2000,
                            delayMillis = 200,
                            easing = FastOutSlowInEasing
                        )
                    )
                }

                // The percent is scaled by 3.6, so 100 maps to 360 degrees and 25 maps to 90; an
                // analyzing entry always sweeps a full circle, whatever its percent.
                val degree = if (effectFeeling.isAnalyzing()) {
                    360f
                } else {
                    3.6f * effectFeeling.percent
                }
                // Launched beside the count animation with the same duration and delay, so the arc
                // and the number start and finish together, differing only in easing.
                coroutineScope.launch {
                    pieAnimations[index].animateTo(
                        degree,
                        tween(
                            durationMillis = 2000,
                            delayMillis = 200,
                            easing = CubicBezierEasing(0.65f, 0.0f, 0.0f, 0.99f)
                        )
                    )
                }
            }
        }

    FlowRow(
        modifier = impressionModifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // All three lists come from effectFeelings, so the same index picks an entry and its two
        // animations.
        effectFeelings.forEachIndexed { index, effectFeeling ->
            EffectFeelingChart(
                effectFeeling = effectFeeling,
                countAnimations[index],
                pieAnimations[index]
            )
        }
    }
}

/**
 * Stateless: every frame reads pieAnimation and countAnimation, so recomposition during the
 * animation redraws the arc and the number.
 */
@Composable
private fun EffectFeelingChart(
    effectFeeling: EffectFeeling,
    countAnimation: Animatable<Int, AnimationVector1D>,
    pieAnimation: Animatable<Float, AnimationVector1D>
) {
    Box(
        modifier = Modifier.size(100.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val strokeWidthDp = 8.dp
            val halfStrokeDp = strokeWidthDp / 2
            // The arc box is inset by half the stroke width so the stroke's outer edge stays
            // inside the canvas; with 100 dp and an 8 dp stroke, the box is 92 dp at offset 4 dp.
            val halfStrokePd = halfStrokeDp.toPx()

            // A full 360-degree track drawn first, so the progress arc is painted on top of it.
            drawArc(
                ColorPalette.track(),
                startAngle = -90f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = Offset(halfStrokePd, halfStrokePd),
                size = Size(size.width - halfStrokePd * 2, size.height - halfStrokePd * 2),
                style = Stroke(
                    width = strokeWidthDp.toPx(),
                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round
                )
            )

            // The arc starts at -90 degrees, which is twelve o'clock, and sweeps clockwise by the
            // animated angle; its colour follows the analyzing state.
            drawArc(
                color = if (effectFeeling.isAnalyzing()) {
                    ColorPalette.positive()
                } else {
                    ColorPalette.negative()
                },
                startAngle = -90f,
                sweepAngle = pieAnimation.value,
                useCenter = false,
                topLeft = Offset(halfStrokePd, halfStrokePd),
                size = Size(size.width - halfStrokePd * 2, size.height - halfStrokePd * 2),
                style = Stroke(
                    width = strokeWidthDp.toPx(),
                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round
                )
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 2.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = effectFeeling.name,
                modifier = Modifier.padding(horizontal = 12.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyleOf(AppTypography.caption, ColorRoles.focus())
            )

            // While the entry is analyzing, a fixed label is shown; otherwise the animated count
            // is formatted through R.string.score, so the number ticks upward along with the arc.
            Text(
                text = if (effectFeeling.isAnalyzing()) {
                    stringResource(R.string.effect_feeling_analyzing)
                } else {
                    stringResource(R.string.score, countAnimation.value)
                },
                modifier = Modifier.offset(y = (-2).dp),
                style = textStyleOf(AppTypography.subtitle, ColorRoles.highlight())
            )
        }
    }
}
