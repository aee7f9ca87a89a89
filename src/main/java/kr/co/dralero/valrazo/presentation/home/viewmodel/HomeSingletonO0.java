/*
 * Data-free mvi Action whose shared INSTANCE callers can pass around.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.Action;

public final class HomeSingletonO0 implements Action {
	public static final HomeSingletonO0 INSTANCE = new HomeSingletonO0();

	public HomeSingletonO0() {
	}

}
