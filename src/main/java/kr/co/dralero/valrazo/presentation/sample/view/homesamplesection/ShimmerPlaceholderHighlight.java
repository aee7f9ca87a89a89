package kr.co.dralero.valrazo.presentation.sample.view.homesamplesection;

import androidx.compose.animation.core.i0_2;
import androidx.compose.animation.core.j_2;
import androidx.compose.animation.core.s0_2;
import androidx.compose.ui.graphics.d1_2;
import androidx.compose.ui.graphics.n1_2;

import com.google.accompanist.placeholder.PlaceholderHighlight;

import e0.g_2;
import e0.l_2;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * The highlight stays fully visible because alpha is 1 at every progress. Only the brush moves.
 * The animation spec is built once in the constructor and shared by every call.
 */
public final class ShimmerPlaceholderHighlight implements PlaceholderHighlight {

    public final float sizeLimit;

    public final float gradientWidth;
    public final float offsetX;
    public final float offsetY;

    public final long highlightColor;

    public final i0_2<Float> animationSpec;

    public ShimmerPlaceholderHighlight(float sizeLimit, float gradientWidth, float offsetX, float offsetY) {
        this.sizeLimit = sizeLimit;
        this.gradientWidth = gradientWidth;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.highlightColor = n1_2.b.f();
        this.animationSpec = j_2.d(j_2.i(1700, 200, null, 4, null), s0_2.Restart, 0L, 4, null);
    }

    @Override
    public float alpha(float progress) {
        return 1.0f;
    }

    @Override
    public i0_2<Float> getAnimationSpec() {
        return this.animationSpec;
    }

    @Override
    public d1_2 brush_d16Qtg0(float progress, long size) {
        // The gradient band moves diagonally across the placeholder as the animation progresses
        float distance = (RangesKt.c(this.sizeLimit, l_2.h(size)) + this.gradientWidth) * progress;
        // Example: if the first term is 300 and gradientWidth is 100, progress 0.5 gives distance
        // 200 and endX = 200 - offsetX. At progress 0 the band ends at (-offsetX, -offsetY).
        float endX = distance - this.offsetX;
        float endY = distance - this.offsetY;
        d1_2.a_2 brushCompanion = d1_2.b;
        long color = this.highlightColor;
        float width = this.gradientWidth;
        // The start point sits gradientWidth before the end point on both axes, so the band is a
        // diagonal strip of that width.
        return d1_2.a_2.e(brushCompanion, CollectionsKt.q(n1_2.g(n1_2.o(color, 0.0f, 0.0f, 0.0f, 0.0f, 14, null)), n1_2.g(n1_2.o(color, 0.6f, 0.0f, 0.0f, 0.0f, 14, null)), n1_2.g(n1_2.o(color, 0.0f, 0.0f, 0.0f, 0.0f, 14, null))), g_2.a(endX - width, endY - width), g_2.a(endX, endY), 0, 8, null);
    }
}
