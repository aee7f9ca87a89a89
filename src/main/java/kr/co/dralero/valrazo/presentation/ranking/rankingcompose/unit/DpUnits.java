package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit;

import androidx.compose.runtime.m_2;
import androidx.compose.ui.platform.w0_2;

import w0.d_2;
import w0.g_2;

public abstract class DpUnits {
    public static final long textDp(double value, androidx.compose.runtime.k_2 composer, int changed) {
        // Every path pairs this call with composer.Q() before returning. The key is different in
        // each of the three methods.
        composer.z(123733069);
        // The trace start and end sit behind the same check, so they stay paired.
        if (m_2.I()) {
            m_2.T(123733069, changed, -1, "kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.textDp (Density.kt:13)");
        }
        // The double is narrowed to float before conversion: 14.0 becomes 14f exactly, but
        // precision beyond float is dropped. The value read for w0_2.e() must be a d_2, or the
        // cast throws.
        long result = ((d_2) composer.o(w0_2.e())).A(g_2.f((float) value));
        if (m_2.I()) {
            m_2.S();
        }
        composer.Q();
        return result;
    }

    public static final long textDpFromInt(int value, androidx.compose.runtime.k_2 composer, int changed) {
        composer.z(-2024271221);
        if (m_2.I()) {
            m_2.T(-2024271221, changed, -1, "kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.textDp (Density.kt:7)");
        }
        // The int widens to float, which is exact only up to 16,777,216 (2^24). Larger values
        // round.
        long result = ((d_2) composer.o(w0_2.e())).A(g_2.f(value));
        if (m_2.I()) {
            m_2.S();
        }
        composer.Q();
        return result;
    }

    public static final float toPx(float value, androidx.compose.runtime.k_2 composer, int changed) {
        composer.z(-376254889);
        if (m_2.I()) {
            m_2.T(-376254889, changed, -1, "kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.toPx (Density.kt:16)");
        }
        // Uses the same lookup as the text variants, but calls P0 instead of A and returns a
        // float.
        float px = ((d_2) composer.o(w0_2.e())).P0(value);
        if (m_2.I()) {
            m_2.S();
        }
        composer.Q();
        return px;
    }
}
