/*
 * Static setters for RankingBottomSheet: each one stores its argument directly into one field of
 * the instance, with no null check.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import app.intent.IdIntentFactoryM;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class RankingBottomSheetMembersInjector {
    public static void injectIdIntentFactory(RankingBottomSheet instance, IdIntentFactoryM idIntentFactory) {
        instance.idIntentFactory = idIntentFactory;
    }

    public static void injectDeepLinkRouter(RankingBottomSheet instance, DeepLinkRouter deepLinkRouter) {
        instance.deepLinkRouter = deepLinkRouter;
    }
}
