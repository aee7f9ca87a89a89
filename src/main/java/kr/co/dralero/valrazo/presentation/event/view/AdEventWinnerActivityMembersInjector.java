/*
 * Static setters that each write one dependency into an AdEventWinnerActivity field: repository,
 * analytics, dialogHelper and linkDispatcher. Each call simply overwrites the field with whatever
 * value is passed, so a later call replaces an earlier one. Callers must run these before the
 * activity reads those fields.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import app.intent.HelpIntentFactory;
import app.intent.ListOnlyIntentFactory;
import app.intent.ProductIntentFactory2;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class AdEventWinnerActivityMembersInjector {
    public static void injectRepository(AdEventWinnerActivity adEventWinnerActivity, ProductIntentFactory2 productIntentFactory2) {
        adEventWinnerActivity.repository = productIntentFactory2;
    }

    public static void injectAnalytics(AdEventWinnerActivity adEventWinnerActivity, ListOnlyIntentFactory listOnlyIntentFactory) {
        adEventWinnerActivity.analytics = listOnlyIntentFactory;
    }

    public static void injectDialogHelper(AdEventWinnerActivity adEventWinnerActivity, HelpIntentFactory helpIntentFactory) {
        adEventWinnerActivity.dialogHelper = helpIntentFactory;
    }

    public static void injectLinkDispatcher(AdEventWinnerActivity adEventWinnerActivity, DeepLinkRouter deepLinkRouter) {
        adEventWinnerActivity.linkDispatcher = deepLinkRouter;
    }
}
