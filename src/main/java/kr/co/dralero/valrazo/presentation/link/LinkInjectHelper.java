/*
 * Holds one static setter for each injected DeepLinkRouter field. Each setter assigns its argument
 * to that field with no check, so a null is stored as given and a later call replaces the earlier
 * value. The helper keeps no state of its own; every value lives on the router passed in. No
 * setter reads another field, so they can run in any order, but the router sees a field only after
 * its setter has run. Several argument types, such as TabIntentFactory, ProductIntentFactory2 and
 * DeepLinkProductIdConverter, are also set on deep-link policies by their own helpers, so changing
 * one of these types touches several files.
 */
package kr.co.dralero.valrazo.presentation.link;

import app.intent.ContextIntentFactoryB;
import app.intent.ContextIntentFactoryC;
import app.intent.ContextIntentFactoryE;
import app.intent.ContextOnlyIntentFactoryH;
import app.intent.ContextOnlyIntentFactoryI;
import app.intent.ContextOnlyIntentFactoryM1;
import app.intent.ContextOnlyIntentFactoryN;
import app.intent.ContextOnlyIntentFactoryO;
import app.intent.FilterIntentFactory;
import app.intent.IdIntentFactoryK;
import app.intent.IdIntentFactoryM;
import app.intent.StringIntentFactoryB;
import app.intent.StringIntentFactoryC;

import app.intent.CameraIntentFactory;
import app.intent.CartIntentFactory;
import app.intent.ContextIntentFactory;
import app.intent.ContextOnlyIntentFactory;
import app.intent.CouponBoxIntentFactory;
import app.intent.DeliveryAddressEditIntentFactory;
import app.intent.EditIntentFactory;
import app.intent.EventApplyHistoryIntentFactory;
import app.intent.GgomReviewWriteIntentFactory;
import app.intent.SimilarIngredientProductIntentFactory;
import app.intent.LoginIntentFactory;
import app.intent.MultiStringIntentFactory;
import app.intent.OptionalExtrasIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.SearchIntentFactory;
import app.intent.SearchRepository;
import app.intent.SettingIntentFactory;
import app.intent.ShareDetailIntentFactory;
import app.intent.ShareIntentFactory;
import app.intent.ShareIntentFactory2;
import app.intent.StringIdIntentFactory;
import app.intent.StringIntentFactory2;
import app.intent.StringPairFlagIntentFactory;
import app.intent.StringPairIntentFactory;
import app.intent.TabIntentFactory;
import app.intent.TagIntentFactory;
import app.intent.ThreeStringIntentFactory;
import app.intent.TwoStringIntentFactory;
import app.intent.TwoStringIntentFactoryAlt;

import tracking.AppStatusCallbacks;

import logging.LogsUseCase;

import java.util.Set;

import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy;

import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;

public abstract class LinkInjectHelper {
  /**
   * Stores the ProductIntentFactory2 in createProductDetailIntent;
   * ProductRequestPolicyInjectHelper puts the same type into a ProductRequestPolicy field of that
   * name.
   */
  public static void setProductIntentFactory2(DeepLinkRouter instance, ProductIntentFactory2 productIntentFactory2) {
    instance.createProductDetailIntent = productIntentFactory2;
  }

  /**
   * The setter is named after the type, but it fills stringPairFlagIntent, which is a different
   * field from the StringPairIntentFactory held in createQuameBexPreviewIntent.
   */
  public static void setStringPairFlagIntentFactory(DeepLinkRouter instance,
      StringPairFlagIntentFactory stringPairFlagIntentFactory) {
    instance.stringPairFlagIntent = stringPairFlagIntentFactory;
  }

  /**
   * The same StringIdIntentFactory type goes to GoodsReviewPolicy through
   * GoodsReviewPolicyInjectHelper.
   */
  public static void setCreateReviewWriteIntent(DeepLinkRouter instance,
      StringIdIntentFactory createReviewWriteIntent) {
    instance.createReviewWriteIntent = createReviewWriteIntent;
  }

  /**
   * Takes an IdIntentFactoryK, a different type from the StringIdIntentFactory that
   * setCreateReviewWriteIntent stores.
   */
  public static void setCreateSampleGoodsReviewWriteIntent(DeepLinkRouter instance,
      IdIntentFactoryK createSampleGoodsReviewWriteIntent) {
    instance.createSampleGoodsReviewWriteIntent = createSampleGoodsReviewWriteIntent;
  }

  public static void setCreateSettingIntent(DeepLinkRouter instance,
      SettingIntentFactory createSettingIntent) {
    instance.createSettingIntent = createSettingIntent;
  }

  /**
   * createShoppingIntent is typed TwoStringIntentFactoryAlt, whereas setInternalRequestIntent
   * takes TwoStringIntentFactory, so check which of the two a change is aimed at.
   */
  public static void setCreateShoppingIntent(DeepLinkRouter instance,
      TwoStringIntentFactoryAlt createShoppingIntent) {
    instance.createShoppingIntent = createShoppingIntent;
  }

  public static void setCreateSimilarIngredientEntranceIntent(DeepLinkRouter instance,
      ContextIntentFactoryB createSimilarIngredientEntranceIntent) {
    instance.createSimilarIngredientEntranceIntent = createSimilarIngredientEntranceIntent;
  }

  /**
   * Keeps the caller's Set reference itself, so changes made to that set after this call are seen
   * through the router.
   */
  public static void setDeepLinkPolicies(DeepLinkRouter instance,
      Set<DeepLinkPolicy> deepLinkPolicies) {
    instance.deepLinkPolicies = deepLinkPolicies;
  }

  /**
   * The same DeepLinkProductIdConverter type is also set on GoodsReviewPolicy and
   * ProductRequestPolicy by their helpers.
   */
  public static void setDeepLinkProductIdConverter(DeepLinkRouter instance,
      DeepLinkProductIdConverter deepLinkProductIdConverter) {
    instance.deepLinkProductIdConverter = deepLinkProductIdConverter;
  }

  /**
   * ValrazoEventContentPolicy takes the same ShareDetailIntentFactory type as its
   * eventContentIntent.
   */
  public static void setShareDetailIntentFactory(DeepLinkRouter instance,
      ShareDetailIntentFactory shareDetailIntentFactory) {
    // The setter is named after the type, but the value lands in eventContentIntent.
    instance.eventContentIntent = shareDetailIntentFactory;
  }

  /**
   * Stores a GetSignedInUserUseCase in getUserUseCase; with setLogsUseCase, one of two setters
   * here that take a use case.
   */
  public static void setGetUserUseCase(DeepLinkRouter instance, GetSignedInUserUseCase getUserUseCase) {
    instance.getUserUseCase = getUserUseCase;
  }

  public static void setInternalRequestIntent(DeepLinkRouter instance,
      TwoStringIntentFactory internalRequestIntent) {
    instance.internalRequestIntent = internalRequestIntent;
  }

  /**
   * The same LogsUseCase type is also set on ValrazoEventContentPolicy.
   */
  public static void setLogsUseCase(DeepLinkRouter instance, LogsUseCase logsUseCase) {
    instance.logsUseCase = logsUseCase;
  }

  /**
   * mainIntent takes the TabIntentFactory type that CategoryPolicy, HomePolicy,
   * ValraZoAwardPolicy, ValrazoEventPolicy and the ValraZoPlus comment and content policies also
   * receive.
   */
  public static void setMainIntent(DeepLinkRouter instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }

  /**
   * ContextOnlyIntentFactoryI here and ContextOnlyIntentFactoryN for pointListIntent are separate
   * imported types, so each field needs a value of its own type.
   */
  public static void setPigmentHistoryIntent(DeepLinkRouter instance,
      ContextOnlyIntentFactoryI pigmentHistoryIntent) {
    instance.pigmentHistoryIntent = pigmentHistoryIntent;
  }

  public static void setPointListIntent(DeepLinkRouter instance,
      ContextOnlyIntentFactoryN pointListIntent) {
    instance.pointListIntent = pointListIntent;
  }

  /**
   * Takes a MultiStringIntentFactory, unlike the StringPairIntentFactory used for
   * createQuameBexPreviewIntent.
   */
  public static void setQuameBexWebIntent(DeepLinkRouter instance,
      MultiStringIntentFactory quameBexWebIntent) {
    instance.quameBexWebIntent = quameBexWebIntent;
  }

  /**
   * Stores the string as given, with no null or empty check; it is the only String-valued setter
   * in this helper.
   */
  public static void setRootActivityName(DeepLinkRouter instance, String rootActivityName) {
    instance.rootActivityName = rootActivityName;
  }

  /**
   * settleIntent takes StringIntentFactory2, while specialOfferCrewIntent and
   * createInviteFriendActivityIntent take StringIntentFactoryC and StringIntentFactoryB, so the
   * three are typed apart.
   */
  public static void setSettleIntent(DeepLinkRouter instance, StringIntentFactory2 settleIntent) {
    instance.settleIntent = settleIntent;
  }

  public static void setSimilarIngredientProductsIntent(DeepLinkRouter instance,
      SimilarIngredientProductIntentFactory similarIngredientProductsIntent) {
    // SimilarIngredientProductIntentFactory feeds similarIngredientProductsIntent.
    instance.similarIngredientProductsIntent = similarIngredientProductsIntent;
  }

  public static void setSpecialOfferCrewIntent(DeepLinkRouter instance,
      StringIntentFactoryC specialOfferCrewIntent) {
    instance.specialOfferCrewIntent = specialOfferCrewIntent;
  }

  /**
   * The field name uriEventParser differs from its type DeepLinkBundleMapper; search by field name
   * when tracing where the router uses it.
   */
  public static void setUriEventParser(DeepLinkRouter instance, DeepLinkBundleMapper uriEventParser) {
    instance.uriEventParser = uriEventParser;
  }

  public static void setAppStatusLifecycleCallbacks(DeepLinkRouter instance,
      AppStatusCallbacks appStatusLifecycleCallbacks) {
    // Only stores the AppStatusCallbacks instance; no registration with the application happens
    // here.
    instance.appStatusLifecycleCallbacks = appStatusLifecycleCallbacks;
  }

  public static void setAttendanceWebActivityIntent(DeepLinkRouter instance,
      ContextOnlyIntentFactoryH attendanceWebActivityIntent) {
    instance.attendanceWebActivityIntent = attendanceWebActivityIntent;
  }

  public static void setCreateAdEventWinnerIntent(DeepLinkRouter instance,
      EditIntentFactory createAdEventWinnerIntent) {
    instance.createAdEventWinnerIntent = createAdEventWinnerIntent;
  }

  /**
   * createBrandIntent takes IdIntentFactoryM; GoodsQnaResponsePolicy takes the plain
   * IdIntentFactory for its createAskListIntent.
   */
  public static void setCreateBrandIntent(DeepLinkRouter instance,
      IdIntentFactoryM createBrandIntent) {
    instance.createBrandIntent = createBrandIntent;
  }

  /**
   * createCartIntent takes ContextOnlyIntentFactoryO, not CartIntentFactory; CartIntentFactory
   * goes to createModifyUserInformationActivityIntent instead.
   */
  public static void setCreateCartIntent(DeepLinkRouter instance,
      ContextOnlyIntentFactoryO createCartIntent) {
    instance.createCartIntent = createCartIntent;
  }

  /**
   * OptionalExtrasIntentFactory fills createCategoryExploreIntent; CategoryPolicy, by contrast, is
   * given only a TabIntentFactory.
   */
  public static void setCreateCategoryExploreIntent(DeepLinkRouter instance,
      OptionalExtrasIntentFactory createCategoryExploreIntent) {
    instance.createCategoryExploreIntent = createCategoryExploreIntent;
  }

  public static void setCreateConceptPlanningWebActivityIntent(DeepLinkRouter instance,
      TagIntentFactory createConceptPlanningWebActivityIntent) {
    instance.createConceptPlanningWebActivityIntent = createConceptPlanningWebActivityIntent;
  }

  public static void setCreateCouponBoxIntent(DeepLinkRouter instance,
      CouponBoxIntentFactory createCouponBoxIntent) {
    instance.createCouponBoxIntent = createCouponBoxIntent;
  }

  public static void setContextIntentFactory(DeepLinkRouter instance,
      ContextIntentFactoryC contextIntentFactory) {
    // Named after its type: contextIntentFactory holds a ContextIntentFactoryC, while the plain
    // ContextIntentFactory goes to createEventPigmentReviewWriteIntent.
    instance.contextIntentFactory = contextIntentFactory;
  }

  public static void setCreateDealEventIntent(DeepLinkRouter instance,
      SearchRepository createDealEventIntent) {
    // createDealEventIntent is typed SearchRepository, while SearchIntentFactory fills
    // createMakeupGiveawayIntent.
    instance.createDealEventIntent = createDealEventIntent;
  }

  public static void setCreateDeliveryAddressEditIntent(DeepLinkRouter instance,
      DeliveryAddressEditIntentFactory createDeliveryAddressEditIntent) {
    instance.createDeliveryAddressEditIntent = createDeliveryAddressEditIntent;
  }

  public static void setCreateEntranceIntent(DeepLinkRouter instance,
      ShareIntentFactory createEntranceIntent) {
    // createEntranceIntent takes ShareIntentFactory and createProductCompareIntent takes
    // ShareIntentFactory2; ShareDetailIntentFactory goes to eventContentIntent.
    instance.createEntranceIntent = createEntranceIntent;
  }

  public static void setCreateEventApplyHistoryIntent(DeepLinkRouter instance,
      EventApplyHistoryIntentFactory createEventApplyHistoryIntent) {
    instance.createEventApplyHistoryIntent = createEventApplyHistoryIntent;
  }

  public static void setCreateEventPigmentReviewIntent(DeepLinkRouter instance,
      CameraIntentFactory createEventPigmentReviewIntent) {
    // Takes CameraIntentFactory; the matching write field takes ContextIntentFactory, and
    // createPigmentReviewWriteIntent takes ContextOnlyIntentFactoryM1.
    instance.createEventPigmentReviewIntent = createEventPigmentReviewIntent;
  }

  public static void setCreateEventPigmentReviewWriteIntent(DeepLinkRouter instance,
      ContextIntentFactory createEventPigmentReviewWriteIntent) {
    instance.createEventPigmentReviewWriteIntent = createEventPigmentReviewWriteIntent;
  }

  /**
   * GgomReviewWriteIntentFactory is a different type from the FilterIntentFactory used by the review
   * policies.
   */
  public static void setCreateGgomReviewWriteIntent(DeepLinkRouter instance,
      GgomReviewWriteIntentFactory createGgomReviewWriteIntent) {
    instance.createGgomReviewWriteIntent = createGgomReviewWriteIntent;
  }

  public static void setCreateHwaHaseSimpleWebActivityIntent(DeepLinkRouter instance,
      ThreeStringIntentFactory createHwaHaseSimpleWebActivityIntent) {
    // Among the web-activity setters, this one takes ThreeStringIntentFactory;
    // createLocationSimpleWebActivityIntent takes ContextIntentFactoryE and
    // attendanceWebActivityIntent takes ContextOnlyIntentFactoryH.
    instance.createHwaHaseSimpleWebActivityIntent = createHwaHaseSimpleWebActivityIntent;
  }

  public static void setCreateInviteFriendActivityIntent(DeepLinkRouter instance,
      StringIntentFactoryB createInviteFriendActivityIntent) {
    instance.createInviteFriendActivityIntent = createInviteFriendActivityIntent;
  }

  public static void setCreateLocationSimpleWebActivityIntent(DeepLinkRouter instance,
      ContextIntentFactoryE createLocationSimpleWebActivityIntent) {
    instance.createLocationSimpleWebActivityIntent = createLocationSimpleWebActivityIntent;
  }

  public static void setCreateMakeupGiveawayIntent(DeepLinkRouter instance,
      SearchIntentFactory createMakeupGiveawayIntent) {
    instance.createMakeupGiveawayIntent = createMakeupGiveawayIntent;
  }

  public static void setCreateModifyUserInformationActivityIntent(DeepLinkRouter instance,
      CartIntentFactory createModifyUserInformationActivityIntent) {
    instance.createModifyUserInformationActivityIntent = createModifyUserInformationActivityIntent;
  }

  public static void setCreateMyNewsIntent(DeepLinkRouter instance, LoginIntentFactory createMyNewsIntent) {
    // createMyNewsIntent is typed LoginIntentFactory; no other setter here takes that type.
    instance.createMyNewsIntent = createMyNewsIntent;
  }

  public static void setCreateOrderCatalogIntent(DeepLinkRouter instance,
      ContextOnlyIntentFactory createOrderCatalogIntent) {
    // Takes the plain ContextOnlyIntentFactory, a different type from the lettered
    // ContextOnlyIntentFactory types used by other setters.
    instance.createOrderCatalogIntent = createOrderCatalogIntent;
  }

  public static void setCreatePigmentReviewWriteIntent(DeepLinkRouter instance,
      ContextOnlyIntentFactoryM1 createPigmentReviewWriteIntent) {
    instance.createPigmentReviewWriteIntent = createPigmentReviewWriteIntent;
  }

  public static void setCreateQuameBexPreviewIntent(DeepLinkRouter instance,
      StringPairIntentFactory createQuameBexPreviewIntent) {
    // This StringPairIntentFactory is a different type from the StringPairFlagIntentFactory stored
    // in stringPairFlagIntent.
    instance.createQuameBexPreviewIntent = createQuameBexPreviewIntent;
  }

  public static void setCreateProductCompareIntent(DeepLinkRouter instance,
      ShareIntentFactory2 createProductCompareIntent) {
    instance.createProductCompareIntent = createProductCompareIntent;
  }
}
