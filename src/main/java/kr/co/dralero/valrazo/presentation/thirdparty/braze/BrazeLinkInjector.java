/*
 * Same setter pattern as BrazeActionInjector, for a BrazeLinkTarget and without the tracker. Each
 * static method assigns one field directly, replacing any earlier value without null checks.
 */
package kr.co.dralero.valrazo.presentation.thirdparty.braze;

import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class BrazeLinkInjector {
   public BrazeLinkInjector() {
   }

   public static void setLinkHandler(BrazeLinkTarget target, DeepLinkRouter linkHandler) {
      target.linkHandler = linkHandler;
   }

   public static void setCallback(BrazeLinkTarget target, BrazeCallback callback) {
      target.callback = callback;
   }

   public static void setLinkRouter(BrazeLinkTarget target, DeepLinkBundleMapper linkRouter) {
      target.linkRouter = linkRouter;
   }
}
