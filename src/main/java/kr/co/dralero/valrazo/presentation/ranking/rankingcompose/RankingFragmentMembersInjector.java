package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import intent.IdIntentFactory;
import app.intent.ListOptionsIntentFactory;
import intent.ProductIntentFactory;
import app.intent.ThreeStringIntentFactory;

import data.UserDao;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

/**
 * Plain field setters for RankingFragment. rankingKey is stored as given, null or empty included.
 */
public abstract class RankingFragmentMembersInjector {
    public static void injectListOptionsIntentFactory(RankingFragment instance, ListOptionsIntentFactory listOptionsIntentFactory) {
        instance.listOptionsIntentFactory = listOptionsIntentFactory;
    }

    public static void injectProductIntentFactory(RankingFragment instance, ProductIntentFactory productIntentFactory) {
        instance.productIntentFactory = productIntentFactory;
    }

    public static void injectIdIntentFactory(RankingFragment instance, IdIntentFactory idIntentFactory) {
        instance.idIntentFactory = idIntentFactory;
    }

    public static void injectThreeStringIntentFactory(RankingFragment instance, ThreeStringIntentFactory threeStringIntentFactory) {
        instance.threeStringIntentFactory = threeStringIntentFactory;
    }

    public static void injectUserDao(RankingFragment instance, UserDao userDao) {
        instance.userDao = userDao;
    }

    public static void injectDeepLinkRouter(RankingFragment instance, DeepLinkRouter deepLinkRouter) {
        instance.deepLinkRouter = deepLinkRouter;
    }

    public static void injectRankingViewTracker(RankingFragment instance, RankingViewTracker rankingViewTracker) {
        instance.rankingViewTracker = rankingViewTracker;
    }

    public static void injectRankingKey(RankingFragment instance, String str) {
        instance.rankingKey = str;
    }
}
