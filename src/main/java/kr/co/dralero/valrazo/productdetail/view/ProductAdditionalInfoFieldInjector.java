/*
 * Static setters that store three intent factories in ProductAwardRankingSheet fields, each
 * assigning its argument directly with no checks.
 */
package kr.co.dralero.valrazo.productdetail.view;

import app.intent.IdStringIntentFactory;
import app.intent.ListOptionsIntentFactory;
import navigation.AwardIntentFactory;

public abstract class ProductAdditionalInfoFieldInjector {
    /**
     * Method and field names differ: this setter fills createComposeRankingDetailIntent.
     */
    public static void injectCreateGoodsDetailIntent(ProductAwardRankingSheet productAwardRankingSheet, ListOptionsIntentFactory listOptionsIntentFactory) {
        productAwardRankingSheet.createComposeRankingDetailIntent = listOptionsIntentFactory;
    }

    /**
     * Fills createAwardProductListIntent with an AwardIntentFactory from package navigation.
     */
    public static void injectCreateRankingIntent(ProductAwardRankingSheet productAwardRankingSheet, AwardIntentFactory rankingIntentFactory) {
        productAwardRankingSheet.createAwardProductListIntent = rankingIntentFactory;
    }

    /**
     * The IdStringIntentFactory goes into createAwardDetailActivityIntent.
     */
    public static void injectIdStringIntentFactory(ProductAwardRankingSheet productAwardRankingSheet, IdStringIntentFactory idStringIntentFactory) {
        productAwardRankingSheet.createAwardDetailActivityIntent = idStringIntentFactory;
    }
}
