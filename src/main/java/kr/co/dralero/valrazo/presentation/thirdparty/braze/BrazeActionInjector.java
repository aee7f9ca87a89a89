/*
 * Static setters that write a DeepLinkRouter, a BenefitsKt tracker, a BrazeCallback and a
 * DeepLinkBundleMapper straight into fields of a BrazeActionTarget. No null check is made, and
 * each call overwrites the earlier value.
 */
package kr.co.dralero.valrazo.presentation.thirdparty.braze;

import benefit.BenefitsKt;
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class BrazeActionInjector {
   public BrazeActionInjector() {
   }

   public static void setLinkHandler(BrazeActionTarget target, DeepLinkRouter linkHandler) {
      // Plain field assignment, so a null target throws NullPointerException here.
      target.linkHandler = linkHandler;
   }

   public static void setTracker(BrazeActionTarget target, BenefitsKt tracker) {
      target.tracker = tracker;
   }

   public static void setCallback(BrazeActionTarget target, BrazeCallback callback) {
      target.callback = callback;
   }

   public static void setLinkRouter(BrazeActionTarget target, DeepLinkBundleMapper linkRouter) {
      target.linkRouter = linkRouter;
   }
}
