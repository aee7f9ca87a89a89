/*
 * Data-free mvi Action whose shared INSTANCE callers can pass around.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.Action;

public final class HomeSingletonQ implements Action {
	public static final HomeSingletonQ INSTANCE = new HomeSingletonQ();

	public HomeSingletonQ() {
	}

}
