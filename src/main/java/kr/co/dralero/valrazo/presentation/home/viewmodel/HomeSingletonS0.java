/*
 * Data-free mvi ViewIntent whose shared INSTANCE callers can pass around.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.ViewIntent;

public final class HomeSingletonS0 implements ViewIntent {
	public static final HomeSingletonS0 INSTANCE = new HomeSingletonS0();

	public HomeSingletonS0() {
	}

}
