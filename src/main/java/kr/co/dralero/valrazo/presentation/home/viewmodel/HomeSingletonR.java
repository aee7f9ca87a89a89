/*
 * Stateless mvi Action exposed through one shared INSTANCE and carrying no data.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.Action;

public final class HomeSingletonR implements Action {
	public static final HomeSingletonR INSTANCE = new HomeSingletonR();

	public HomeSingletonR() {
	}

}
