/*
 * Data-free mvi ViewIntent whose shared INSTANCE callers can pass around.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.ViewIntent;

public final class HomeSingletonU0 implements ViewIntent {
	public static final HomeSingletonU0 INSTANCE = new HomeSingletonU0();

	public HomeSingletonU0() {
	}

}
