/*
 * Writes each injected dependency of ValraZoWebView through one static method per field. Direct
 * assignment means the fields need at least package visibility from this class. A change to a
 * field's name or type must be made in its setter too. Setters touch only their own field, so any
 * call order gives the same result.
 */
package kr.co.dralero.valrazo.presentation.view;

import intent.AttendanceIntentFactory;
import app.intent.CouponBoxIntentFactory;
import intent.InviteFriendIntentFactory;
import app.intent.OptionalExtrasIntentFactory;
import intent.ProductDetailIntentFactory;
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
 * Static setters matching each injected field of ValraZoWebView. Every call assigns the argument as
 * is, null included, and replaces the previous value; ValraZoUnNestedWebViewInjector mirrors this
 * set.
 */
public abstract class ValraZoWebViewInjector {
   /**
    * Only a subclass can run this constructor, as the class is abstract.
    */
   public ValraZoWebViewInjector() {
   }

   public static void setApplicationUtil(ValraZoWebView view, ApplicationUtil applicationUtil) {
      view.applicationUtil = applicationUtil;
   }

   public static void setBraze(ValraZoWebView view, BrazeEventTracker braze) {
      view.braze = braze;
   }

   public static void setConfigurationProvider(ValraZoWebView view, ConfigurationProvider configurationProvider) {
      view.configurationProvider = configurationProvider;
   }

   public static void setCreateAttendance(ValraZoWebView view, AttendanceIntentFactory createAttendance) {
      view.createAttendance = createAttendance;
   }

   public static void setCreateCategoryExploreIntent(ValraZoWebView view, OptionalExtrasIntentFactory createCategoryExploreIntent) {
      view.createCategoryExploreIntent = createCategoryExploreIntent;
   }

   public static void setCreateCouponBoxIntent(ValraZoWebView view, CouponBoxIntentFactory createCouponBoxIntent) {
      view.createCouponBoxIntent = createCouponBoxIntent;
   }

   public static void setCreateInviteFriend(ValraZoWebView view, InviteFriendIntentFactory createInviteFriend) {
      view.createInviteFriend = createInviteFriend;
   }

   public static void setCreateMainIntent(ValraZoWebView view, TabIntentFactory createMainIntent) {
      view.createMainIntent = createMainIntent;
   }

   /**
    * Takes ProductDetailIntentFactory, whereas ValraZoUnNestedWebViewInjector uses
    * ProductIntentFactory2 for the same field name. This is the one parameter type that differs
    * between the two classes.
    */
   public static void setCreateProductDetailIntent(ValraZoWebView view, ProductDetailIntentFactory createProductDetailIntent) {
      view.createProductDetailIntent = createProductDetailIntent;
   }

   public static void setCreateSampleGoodsReviewWriteIntent(ValraZoWebView view, SampleGoodsReviewWriteIntentFactory createSampleGoodsReviewWriteIntent) {
      view.createSampleGoodsReviewWriteIntent = createSampleGoodsReviewWriteIntent;
   }

   /**
    * The stored use case is a GetUserTokenUseCase, whatever the field name suggests.
    */
   public static void setGetUserIdUseCase(ValraZoWebView view, GetUserTokenUseCase getUserIdUseCase) {
      view.getUserIdUseCase = getUserIdUseCase;
   }

   /**
    * Session id and token use cases arrive through separate setters, so setting one leaves the
    * other unchanged.
    */
   public static void setGetUserSessionIdUseCase(ValraZoWebView view, GetUserSessionIdUseCase getUserSessionIdUseCase) {
      view.getUserSessionIdUseCase = getUserSessionIdUseCase;
   }

   /**
    * Same DeepLinkRouter type as the linkHandler set by BrazeLinkInjector and BrazeActionInjector.
    */
   public static void setInternalLinkManager(ValraZoWebView view, DeepLinkRouter internalLinkManager) {
      view.internalLinkManager = internalLinkManager;
   }

   /**
    * Same DeepLinkBundleMapper type as the linkRouter set by both Braze injectors.
    */
   public static void setUriEventParser(ValraZoWebView view, DeepLinkBundleMapper uriEventParser) {
      view.uriEventParser = uriEventParser;
   }
}
