/*
 * Stateless mvi ViewIntent exposed through one shared INSTANCE and carrying no data.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.ViewIntent;

public final class HomeSingletonQ0 implements ViewIntent {
	public static final HomeSingletonQ0 INSTANCE = new HomeSingletonQ0();

	public HomeSingletonQ0() {
	}

}
