/*
 * Stateless mvi ViewIntent exposed through one shared INSTANCE and carrying no data.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.ViewIntent;

public final class HomeSingletonU implements ViewIntent {
	public static final HomeSingletonU INSTANCE = new HomeSingletonU();

	public HomeSingletonU() {
	}

}
