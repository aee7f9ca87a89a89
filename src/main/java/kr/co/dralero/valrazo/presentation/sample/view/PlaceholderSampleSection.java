/*
 * Stateless UiState exposed through the shared INSTANCE; it has no equals override, so equality is
 * by identity.
 */
package kr.co.dralero.valrazo.presentation.sample.view;

import ui.UiState;

public final class PlaceholderSampleSection implements UiState {

    public static final PlaceholderSampleSection INSTANCE = new PlaceholderSampleSection();
}
