/*
 * Stateless UiState with a shared INSTANCE; it keeps no fields, and since equals is not
 * overridden, instances compare by identity.
 */
package kr.co.dralero.valrazo.presentation.sample.view.homesamplesection;

import ui.UiState;

public final class HomeSampleSectionDefault implements UiState {

    public static final HomeSampleSectionDefault INSTANCE = new HomeSampleSectionDefault();
}
