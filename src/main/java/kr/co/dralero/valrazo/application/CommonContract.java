package kr.co.dralero.valrazo.application;

/**
 * Abstract and empty, so a concrete subclass must supply every method of these three interfaces.
 */
public abstract class CommonContract implements m8.d_2, t8.a_2, nj.b_2 {
}
