/*
 * Stateless mvi ViewIntent exposed through one shared INSTANCE and carrying no data.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.ViewIntent;

public final class HomeSingletonT implements ViewIntent {
	public static final HomeSingletonT INSTANCE = new HomeSingletonT();

	public HomeSingletonT() {
	}

}
