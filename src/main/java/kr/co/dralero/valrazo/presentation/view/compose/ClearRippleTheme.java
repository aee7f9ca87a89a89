/*
 * Ripple theme singleton whose ripple is invisible: b returns a RippleAlpha of zero for every
 * state, and a returns Color.b.d(). Both methods bracket their work between composer.z with a
 * fixed key and composer.Q, and emit trace events only while ComposerKt reports tracing in
 * progress.
 */
package kr.co.dralero.valrazo.presentation.view.compose;

import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.material.ripple.RippleTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

public final class ClearRippleTheme implements RippleTheme {
   /**
    * Stateless, so one shared INSTANCE serves every caller.
    */
   public static final ClearRippleTheme INSTANCE = new ClearRippleTheme();

   @Override
   public long a(Composer composer, int changed) {
      composer.z(312481122);
      if(ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(312481122, changed, -1, "kr.co.dralero.valrazo.presentation.view.compose.ClearRippleTheme.defaultColor (ClearRippleTheme.kt:9)");
      }

      long color = Color.b.d();
      if(ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      composer.Q();
      return color;
   }

   @Override
   public RippleAlpha b(Composer composer, int changed) {
      composer.z(60241319);
      if(ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(60241319, changed, -1, "kr.co.dralero.valrazo.presentation.view.compose.ClearRippleTheme.rippleAlpha (ClearRippleTheme.kt:12)");
      }

      // All four alphas are zero, so no ripple state draws visibly.
      RippleAlpha alpha = new RippleAlpha(0.0F, 0.0F, 0.0F, 0.0F);
      if(ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      composer.Q();
      return alpha;
   }
}
