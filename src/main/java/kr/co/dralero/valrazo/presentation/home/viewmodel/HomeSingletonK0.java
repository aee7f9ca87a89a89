/*
 * Stateless mvi Action exposed through one shared INSTANCE and carrying no data.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.Action;

public final class HomeSingletonK0 implements Action {
	public static final HomeSingletonK0 INSTANCE = new HomeSingletonK0();

	public HomeSingletonK0() {
	}

}
