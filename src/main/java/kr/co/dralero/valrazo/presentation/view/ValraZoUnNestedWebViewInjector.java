/*
 * Holds the write side of field injection for ValraZoUnNestedWebView. Fields are assigned straight
 * from this class, so they must stay non-private and visible to this package. Retyping or renaming
 * a field means changing its setter here too. No setter reads another field, so the order of calls
 * does not change the result.
 */
package kr.co.dralero.valrazo.presentation.view;

import intent.AttendanceIntentFactory;
import app.intent.CouponBoxIntentFactory;
import intent.InviteFriendIntentFactory;
import app.intent.OptionalExtrasIntentFactory;
import app.intent.ProductIntentFactory2;
import intent.SampleGoodsReviewWriteIntentFactory;
import app.intent.TabIntentFactory;

import kr.co.dralero.valrazo.domain.user.usecase.GetUserSessionIdUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;

import config.ConfigurationProvider;

/**
 * Static setters, one per injected field of ValraZoUnNestedWebView. Each assigns directly,
 * replacing any earlier value, with no null check; ValraZoWebViewInjector holds the same set for
 * ValraZoWebView.
 */
public abstract class ValraZoUnNestedWebViewInjector {
   /**
    * Abstract with static members only; this constructor runs only through a subclass.
    */
   public ValraZoUnNestedWebViewInjector() {
   }

   public static void setApplicationUtil(ValraZoUnNestedWebView view, ApplicationUtil applicationUtil) {
      view.applicationUtil = applicationUtil;
   }

   /**
    * The braze field holds a BrazeEventTracker, not the BenefitsKt tracker type that
    * BrazeActionInjector sets.
    */
   public static void setBraze(ValraZoUnNestedWebView view, BrazeEventTracker braze) {
      view.braze = braze;
   }

   public static void setConfigurationProvider(ValraZoUnNestedWebView view, ConfigurationProvider configurationProvider) {
      view.configurationProvider = configurationProvider;
   }

   public static void setCreateAttendance(ValraZoUnNestedWebView view, AttendanceIntentFactory createAttendance) {
      view.createAttendance = createAttendance;
   }

   public static void setCreateCategoryExploreIntent(ValraZoUnNestedWebView view, OptionalExtrasIntentFactory createCategoryExploreIntent) {
      view.createCategoryExploreIntent = createCategoryExploreIntent;
   }

   public static void setCreateCouponBoxIntent(ValraZoUnNestedWebView view, CouponBoxIntentFactory createCouponBoxIntent) {
      view.createCouponBoxIntent = createCouponBoxIntent;
   }

   public static void setCreateInviteFriend(ValraZoUnNestedWebView view, InviteFriendIntentFactory createInviteFriend) {
      view.createInviteFriend = createInviteFriend;
   }

   public static void setCreateMainIntent(ValraZoUnNestedWebView view, TabIntentFactory createMainIntent) {
      view.createMainIntent = createMainIntent;
   }

   /**
    * Takes ProductIntentFactory2, while ValraZoWebViewInjector's matching setter takes
    * ProductDetailIntentFactory. Apart from the view type, the two setter sets differ only here.
    */
   public static void setCreateProductDetailIntent(ValraZoUnNestedWebView view, ProductIntentFactory2 createProductDetailIntent) {
      view.createProductDetailIntent = createProductDetailIntent;
   }

   public static void setCreateSampleGoodsReviewWriteIntent(ValraZoUnNestedWebView view, SampleGoodsReviewWriteIntentFactory createSampleGoodsReviewWriteIntent) {
      view.createSampleGoodsReviewWriteIntent = createSampleGoodsReviewWriteIntent;
   }

   /**
    * The getUserIdUseCase field is typed GetUserTokenUseCase, so that is the use case callers
    * pass.
    */
   public static void setGetUserIdUseCase(ValraZoUnNestedWebView view, GetUserTokenUseCase getUserIdUseCase) {
      view.getUserIdUseCase = getUserIdUseCase;
   }

   public static void setGetUserSessionIdUseCase(ValraZoUnNestedWebView view, GetUserSessionIdUseCase getUserSessionIdUseCase) {
      view.getUserSessionIdUseCase = getUserSessionIdUseCase;
   }

   /**
    * internalLinkManager takes the DeepLinkRouter type that the Braze injectors store as
    * linkHandler.
    */
   public static void setInternalLinkManager(ValraZoUnNestedWebView view, DeepLinkRouter internalLinkManager) {
      view.internalLinkManager = internalLinkManager;
   }

   /**
    * uriEventParser takes the DeepLinkBundleMapper type that the Braze injectors store as
    * linkRouter.
    */
   public static void setUriEventParser(ValraZoUnNestedWebView view, DeepLinkBundleMapper uriEventParser) {
      view.uriEventParser = uriEventParser;
   }
}
