/*
 * Nine static setters each copy one factory object, as passed, into the same-named field of a
 * MyNewsActivity. The class is abstract, has no fields of its own, and the setters do not depend
 * on each other, so they can run in any order. None checks for null or for an earlier value: a
 * null argument is stored as null and a second call replaces the first. A field the caller never
 * sets keeps its default.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

import intent.CreateCouponIntentFactory;
import app.intent.FilterIntentFactory;
import app.intent.ValraZoPlusContentIntentFactory;
import app.intent.IdIntentFactory;
import intent.PointListIntentFactory;
import intent.ProductDetailIntentFactory;
import intent.ProductRequestHistoryIntentFactory;
import app.intent.ShareDetailIntentFactory;
import app.intent.StringIdIntentFactory;

// Sets the injected fields of MyNewsActivity.
public abstract class MyNewsActivityFieldInjector {

    public static void injectCreateAskListIntent(
            MyNewsActivity activity,
            IdIntentFactory createAskListIntent
    ) {
        // The field holds a plain IdIntentFactory, so the activity uses exactly the
        // IdIntentFactory instance handed in here.
        activity.createAskListIntent =  createAskListIntent;
    }

    public static void injectCreateCreateCouponIntent(
            MyNewsActivity activity,
            CreateCouponIntentFactory createCreateCouponIntent
    ) {
        activity.createCreateCouponIntent =  createCreateCouponIntent;
    }

    public static void injectCreateValraZoPlusContentIntent(
            MyNewsActivity activity,
            ValraZoPlusContentIntentFactory createValraZoPlusContentIntent
    ) {
        activity.createValraZoPlusContentIntent =  createValraZoPlusContentIntent;
    }

    public static void injectCreatePointListIntent(
            MyNewsActivity activity,
            PointListIntentFactory createPointListIntent
    ) {
        activity.createPointListIntent =  createPointListIntent;
    }

    public static void injectCreateProductDetailIntent(
            MyNewsActivity activity,
            ProductDetailIntentFactory createProductDetailIntent
    ) {
        activity.createProductDetailIntent =  createProductDetailIntent;
    }

    public static void injectCreateProductRequestHistoryIntent(
            MyNewsActivity activity,
            ProductRequestHistoryIntentFactory createProductRequestHistoryIntent
    ) {
        activity.createProductRequestHistoryIntent =  createProductRequestHistoryIntent;
    }

    public static void injectCreateReviewDetailIntent(
            MyNewsActivity activity,
            FilterIntentFactory createReviewDetailIntent
    ) {
        // The field is named for review detail but is typed FilterIntentFactory; whatever
        // FilterIntentFactory the caller supplies is stored by reference.
        activity.createReviewDetailIntent =  createReviewDetailIntent;
    }

    public static void injectCreateReviewWriteIntent(
            MyNewsActivity activity,
            StringIdIntentFactory createReviewWriteIntent
    ) {
        // This field is a StringIdIntentFactory, unlike the IdIntentFactory stored in
        // createAskListIntent.
        activity.createReviewWriteIntent =  createReviewWriteIntent;
    }

    public static void injectEventContentIntent(
            MyNewsActivity activity,
            ShareDetailIntentFactory eventContentIntent
    ) {
        // WishEventActivityFieldInjector sets a field with this name and the same
        // ShareDetailIntentFactory type on WishEventActivity.
        activity.eventContentIntent =  eventContentIntent;
    }
}
