/*
 * Data-free mvi ViewIntent whose shared INSTANCE callers can pass around.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.ViewIntent;

public final class HomeSingletonR0 implements ViewIntent {
	public static final HomeSingletonR0 INSTANCE = new HomeSingletonR0();

	public HomeSingletonR0() {
	}

}
