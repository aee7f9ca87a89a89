/*
 * Static setters for RankingFragment. Each method stores its argument, unchecked, in one field,
 * and several field names differ from the method and type names. For example, the
 * ListOptionsIntentFactory goes into createComposeRankingDetailIntent and the DeepLinkRouter goes
 * into internalLinkManager.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import app.intent.IdIntentFactoryM;
import app.intent.ListOptionsIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.ThreeStringIntentFactory;

import database.UserDao;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class RankingFragmentMembersInjector {
    public static void injectListOptionsIntentFactory(RankingFragment instance, ListOptionsIntentFactory listOptionsIntentFactory) {
        instance.createComposeRankingDetailIntent = listOptionsIntentFactory;
    }

    public static void injectProductIntentFactory(RankingFragment instance, ProductIntentFactory2 productIntentFactory) {
        // The ProductIntentFactory2 is kept in createProductDetailIntent, and the IdIntentFactoryM
        // below is kept in createBrandIntent.
        instance.createProductDetailIntent = productIntentFactory;
    }

    public static void injectIdIntentFactory(RankingFragment instance, IdIntentFactoryM idIntentFactory) {
        instance.createBrandIntent = idIntentFactory;
    }

    public static void injectThreeStringIntentFactory(RankingFragment instance, ThreeStringIntentFactory threeStringIntentFactory) {
        instance.createHwaHaseSimpleWebActivityIntent = threeStringIntentFactory;
    }

    public static void injectUserDao(RankingFragment instance, UserDao userDao) {
        instance.userDao = userDao;
    }

    public static void injectDeepLinkRouter(RankingFragment instance, DeepLinkRouter deepLinkRouter) {
        instance.internalLinkManager = deepLinkRouter;
    }

    public static void injectRankingViewTracker(RankingFragment instance, RankingViewTracker rankingViewTracker) {
        // The RankingViewTracker is stored in the field named logger.
        instance.logger = rankingViewTracker;
    }

    /**
     * Despite the method name, the String is written to rankingRulesUrl; there is no rankingKey
     * field involved here.
     */
    public static void injectRankingKey(RankingFragment instance, String rankingRulesUrl) {
        instance.rankingRulesUrl = rankingRulesUrl;
    }
}
