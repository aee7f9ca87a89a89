/*
 * Stateless mvi Action exposed through one shared INSTANCE and carrying no data.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.Action;

public final class HomeSingletonN0 implements Action {
	public static final HomeSingletonN0 INSTANCE = new HomeSingletonN0();

	public HomeSingletonN0() {
	}

}
