/*
 * Data-free mvi Action whose shared INSTANCE callers can pass around.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.Action;

public final class HomeSingletonM0 implements Action {
	public static final HomeSingletonM0 INSTANCE = new HomeSingletonM0();

	public HomeSingletonM0() {
	}

}
