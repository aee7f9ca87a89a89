/*
 * Data-free mvi ViewIntent whose shared INSTANCE callers can pass around.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.ViewIntent;

public final class HomeSingletonT0 implements ViewIntent {
	public static final HomeSingletonT0 INSTANCE = new HomeSingletonT0();

	public HomeSingletonT0() {
	}

}
