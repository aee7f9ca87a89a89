/*
 * HiltTrackingActivity.inject() calls this once to inject a TrackingActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface TrackingInjector {
    void injectTracking(TrackingActivity trackingActivity);
}
