/*
 * Stateless UiState exposed as shared INSTANCE; without an equals override, comparisons use
 * identity.
 */
package kr.co.dralero.valrazo.presentation.sample.view;

import ui.UiState;

public final class LoadingSampleSection implements UiState {

    public static final LoadingSampleSection INSTANCE = new LoadingSampleSection();
}
