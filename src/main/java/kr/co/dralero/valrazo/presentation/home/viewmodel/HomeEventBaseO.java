/*
 * Abstract base for action types, adding nothing beyond the mvi Action interface.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel;

import mvi.Action;

public abstract class HomeEventBaseO implements Action {
}
