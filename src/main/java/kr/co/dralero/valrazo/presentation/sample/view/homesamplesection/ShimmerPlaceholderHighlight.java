/*
 * Placeholder highlight that paints a three-color gradient brush between two offsets driven by an
 * animation progress value. The constructor fixes the highlight color and builds one
 * InfiniteRepeatableSpec with RepeatMode.Restart, which getAnimationSpec returns on every call.
 * brush_d16Qtg0 turns progress and the placeholder size into an end point and a start point, and
 * alpha stays 1.0f whatever the progress.
 */
package kr.co.dralero.valrazo.presentation.sample.view.homesamplesection;

import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.RepeatMode;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;

import com.google.accompanist.placeholder.PlaceholderHighlight;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Size;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class ShimmerPlaceholderHighlight implements PlaceholderHighlight {

    public final float sizeLimit;

    /**
     * Length of the band on each axis: the brush's start point sits this far before the end point
     * in both x and y.
     */
    public final float gradientWidth;
    public final float offsetX;
    public final float offsetY;

    /**
     * Fixed once in the constructor; every brush builds its three color stops from this one value,
     * with the outer two stops built identically.
     */
    public final long highlightColor;

    /**
     * Built once per instance, so every caller of getAnimationSpec shares the same spec object.
     */
    public final InfiniteRepeatableSpec<Float> animationSpec;

    public ShimmerPlaceholderHighlight(float sizeLimit, float gradientWidth, float offsetX, float offsetY) {
        this.sizeLimit = sizeLimit;
        this.gradientWidth = gradientWidth;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.highlightColor = Color.b.f();
        this.animationSpec = AnimationSpecKt.d(AnimationSpecKt.i(1700, 200, null, 4, null), RepeatMode.Restart, 0L, 4, null);
    }

    @Override
    public float alpha(float progress) {
        // Returning a constant means only the brush position, not its opacity, follows the
        // animation.
        return 1.0f;
    }

    @Override
    public InfiniteRepeatableSpec<Float> getAnimationSpec() {
        return this.animationSpec;
    }

    @Override
    public Brush brush_d16Qtg0(float progress, long size) {
        // The gradient band moves diagonally across the placeholder as the animation progresses
        float distance = (RangesKt.c(this.sizeLimit, Size.h(size)) + this.gradientWidth) * progress;
        // With the value RangesKt.c derives from sizeLimit and the size as 300, gradientWidth 100,
        // offsetX 50 and progress 0.5, distance is 200 and endX is 150, so the band runs from x 50
        // to x 150.
        float endX = distance - this.offsetX;
        float endY = distance - this.offsetY;
        Brush.Companion brushCompanion = Brush.b;
        long color = this.highlightColor;
        float width = this.gradientWidth;
        return Brush.Companion.e(brushCompanion, CollectionsKt.q(Color.g(Color.o(color, 0.0f, 0.0f, 0.0f, 0.0f, 14, null)), Color.g(Color.o(color, 0.6f, 0.0f, 0.0f, 0.0f, 14, null)), Color.g(Color.o(color, 0.0f, 0.0f, 0.0f, 0.0f, 14, null))), OffsetKt.a(endX - width, endY - width), OffsetKt.a(endX, endY), 0, 8, null);
    }
}
