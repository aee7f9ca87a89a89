package kr.co.dralero.valrazo.application;

/**
 * SearchResultViewModel is neither imported nor qualified, so it resolves within this package, and
 * it must be an interface.
 */
public abstract class ServiceContracts implements n8.a_2.a_3, r8.b_2.b_3, r8.i_2.a_2, t8.a_2, SearchResultViewModel, hb.l_2, mj.a_2 {
}
