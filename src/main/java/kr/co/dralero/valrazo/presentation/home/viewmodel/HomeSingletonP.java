/*
 * Stateless mvi Action exposed through one shared INSTANCE and carrying no data.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.Action;

public final class HomeSingletonP implements Action {
	public static final HomeSingletonP INSTANCE = new HomeSingletonP();

	public HomeSingletonP() {
	}

}
