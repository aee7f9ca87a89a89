package kr.co.dralero.valrazo.presentation.view.compose;

import androidx.compose.material.ripple.f_2;
import androidx.compose.material.ripple.o_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.m_2;
import androidx.compose.ui.graphics.n1_2;

/**
 * Ripple theme whose ripple alpha values are all zero, so pressed and other ripple states draw
 * nothing visible.
 */
public final class ClearRippleTheme implements o_2 {
   /**
    * Holds no state, so this one shared instance serves every caller.
    */
   public static final ClearRippleTheme INSTANCE = new ClearRippleTheme();

   @Override
   public long a(k_2 composer, int changed) {
      composer.z(312481122);
      if(m_2.I()) {
         m_2.T(312481122, changed, -1, "kr.co.dralero.valrazo.presentation.view.compose.ClearRippleTheme.defaultColor (ClearRippleTheme.kt:9)");
      }

      long color = n1_2.b.d();
      if(m_2.I()) {
         m_2.S();
      }

      composer.Q();
      return color;
   }

   @Override
   public f_2 b(k_2 composer, int changed) {
      composer.z(60241319);
      if(m_2.I()) {
         m_2.T(60241319, changed, -1, "kr.co.dralero.valrazo.presentation.view.compose.ClearRippleTheme.rippleAlpha (ClearRippleTheme.kt:12)");
      }

      // All four alphas are 0.0, keeping every ripple state fully transparent.
      f_2 alpha = new f_2(0.0F, 0.0F, 0.0F, 0.0F);
      if(m_2.I()) {
         m_2.S();
      }

      composer.Q();
      return alpha;
   }
}
