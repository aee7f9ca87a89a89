/*
 * Stateless mvi ViewIntent exposed through one shared INSTANCE and carrying no data.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.ViewIntent;

public final class HomeSingletonS implements ViewIntent {
	public static final HomeSingletonS INSTANCE = new HomeSingletonS();

	public HomeSingletonS() {
	}

}
