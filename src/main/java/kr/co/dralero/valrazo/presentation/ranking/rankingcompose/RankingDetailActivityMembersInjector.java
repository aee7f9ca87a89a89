/*
 * Static setters for RankingDetailActivity. Each method copies its argument into the single field
 * of the same name and does nothing else, so a null argument is stored unchanged. The methods are
 * independent of each other and may be called in any order.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import app.intent.CategoryRepository;
import app.intent.IdIntentFactoryM;
import app.intent.ProductIntentFactory2;
import app.intent.ThreeStringIntentFactory;

import database.UserDao;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class RankingDetailActivityMembersInjector {
    public static void injectProductIntentFactory(RankingDetailActivity instance, ProductIntentFactory2 productIntentFactory) {
        instance.productIntentFactory = productIntentFactory;
    }

    public static void injectIdIntentFactory(RankingDetailActivity instance, IdIntentFactoryM idIntentFactory) {
        instance.idIntentFactory = idIntentFactory;
    }

    public static void injectCategoryRepository(RankingDetailActivity instance, CategoryRepository categoryRepository) {
        instance.categoryRepository = categoryRepository;
    }

    public static void injectThreeStringIntentFactory(RankingDetailActivity instance, ThreeStringIntentFactory threeStringIntentFactory) {
        instance.threeStringIntentFactory = threeStringIntentFactory;
    }

    public static void injectUserDao(RankingDetailActivity instance, UserDao userDao) {
        instance.userDao = userDao;
    }

    public static void injectRankingViewTracker(RankingDetailActivity instance, RankingViewTracker rankingViewTracker) {
        instance.rankingViewTracker = rankingViewTracker;
    }

    public static void injectBrazeEventTracker(RankingDetailActivity instance, BrazeEventTracker brazeEventTracker) {
        instance.brazeEventTracker = brazeEventTracker;
    }

    /**
     * Takes a bare String, so the type alone cannot tell one String dependency from another;
     * whatever the caller passes, null included, becomes rankingKey.
     */
    public static void injectRankingKey(RankingDetailActivity instance, String rankingKey) {
        instance.rankingKey = rankingKey;
    }
}
