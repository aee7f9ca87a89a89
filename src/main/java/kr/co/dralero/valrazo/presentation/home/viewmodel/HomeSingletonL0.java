/*
 * Stateless mvi Action exposed through one shared INSTANCE and carrying no data.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.Action;

public final class HomeSingletonL0 implements Action {
	public static final HomeSingletonL0 INSTANCE = new HomeSingletonL0();

	public HomeSingletonL0() {
	}

}
