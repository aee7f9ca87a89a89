/*
 * Sets AppliedEventDeeplinkPolicy's intent-factory field from outside the policy.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.EventApplyHistoryIntentFactory;

/**
 * Abstract, so it cannot be instantiated directly; its one setter is static.
 */
public abstract class AppliedEventDeeplinkPolicyInjectHelper {
  /**
   * The target is the AppliedEventDeeplinkPolicy returned by
   * DeepLinkPolicyModule.provideDeepLinkPolicy.
   */
  public static void setEventApplyHistoryIntent(AppliedEventDeeplinkPolicy instance,
      EventApplyHistoryIntentFactory eventApplyHistoryIntent) {
    // Writes the field directly, which needs it visible within this package.
    instance.createEventApplyHistoryIntent = eventApplyHistoryIntent;
  }
}
