/*
 * Static setters that each write one dependency into a HomeFragment field. The dependencies
 * include intent factories, a deep-link router and bundle mapper, a Braze event tracker,
 * notice-popup state, shared preferences, a share helper and a policy URL string. Nothing is
 * validated or copied, so a null argument leaves that field null. Each setter touches a different
 * field, so call order does not matter.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import android.content.SharedPreferences;

import app.intent.ContextIntentFactoryE;
import app.intent.ContextOnlyIntentFactoryH;
import app.intent.CreateValraZoPlusIntent;
import app.intent.CreateSampleGoodsRequestIntent;
import app.intent.HelpIntentFactory;
import app.intent.ValraZoPlusContentIntentFactory;
import app.intent.ListOptionsIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.ShareDetailIntentFactory;
import app.intent.StringIntentFactoryB;

import notice.NoticePopupState;

import share.ShareOSMessage;

import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;

public abstract class HomeFragmentFieldInjector {

    /**
     * The ApplicationUtil is stored in the field utilHelper, not in a field named after its type.
     */
    public static void injectUtilHelper(HomeFragment instance, ApplicationUtil utilHelper) {
        instance.utilHelper = utilHelper;
    }

    /**
     * The field and parameter share the type's name, so a type rename needs matching changes here
     * and in HomeFragment.
     */
    public static void injectContextOnlyIntentFactoryH(HomeFragment instance, ContextOnlyIntentFactoryH contextOnlyIntentFactoryH) {
        instance.contextOnlyIntentFactoryH = contextOnlyIntentFactoryH;
    }

    public static void injectListOptionsIntentFactory(HomeFragment instance, ListOptionsIntentFactory listOptionsIntentFactory) {
        instance.listOptionsIntentFactory = listOptionsIntentFactory;
    }

    /**
     * Two separate ValraZoPlus factories exist, one for content and one for the plus screen. Their
     * setters take different types, so they cannot be swapped.
     */
    public static void injectValraZoPlusContentIntent(HomeFragment instance, ValraZoPlusContentIntentFactory createValraZoPlusContentIntent) {
        instance.createValraZoPlusContentIntent = createValraZoPlusContentIntent;
    }

    public static void injectValraZoPlusIntent(HomeFragment instance, CreateValraZoPlusIntent createValraZoPlusIntent) {
        instance.createValraZoPlusIntent = createValraZoPlusIntent;
    }

    /**
     * Stores the StringIntentFactoryB reference as given.
     */
    public static void injectStringIntentFactoryB(HomeFragment instance, StringIntentFactoryB stringIntentFactoryB) {
        instance.stringIntentFactoryB = stringIntentFactoryB;
    }

    public static void injectContextIntentFactoryE(HomeFragment instance, ContextIntentFactoryE contextIntentFactoryE) {
        instance.contextIntentFactoryE = contextIntentFactoryE;
    }

    /**
     * ProductIntentFactory2 goes into createProductDetailIntent, the same field name several home
     * section fragments use for this type.
     */
    public static void injectProductDetailIntent(HomeFragment instance, ProductIntentFactory2 createProductDetailIntent) {
        instance.createProductDetailIntent = createProductDetailIntent;
    }

    /**
     * The HelpIntentFactory is stored under createQuestionIntent, so search by field name, not
     * type, to find its uses.
     */
    public static void injectQuestionIntent(HomeFragment instance, HelpIntentFactory createQuestionIntent) {
        instance.createQuestionIntent = createQuestionIntent;
    }

    /**
     * The sample-goods factory goes into a field of the same name.
     */
    public static void injectSampleGoodsRequestIntent(HomeFragment instance, CreateSampleGoodsRequestIntent createSampleGoodsRequestIntent) {
        instance.createSampleGoodsRequestIntent = createSampleGoodsRequestIntent;
    }

    /**
     * The share-detail factory goes into shareDetailIntentFactory.
     */
    public static void injectShareDetailIntentFactory(HomeFragment instance, ShareDetailIntentFactory shareDetailIntentFactory) {
        instance.shareDetailIntentFactory = shareDetailIntentFactory;
    }

    /**
     * The router lands in the field spelled linkManger, so a rename of that field must also be
     * made here.
     */
    public static void injectLinkManager(HomeFragment instance, DeepLinkRouter linkManager) {
        instance.linkManger = linkManager;
    }

    /**
     * Stored as myBraze, the same field name LocationSimpleWebActivity uses for this tracker type.
     */
    public static void injectMyBraze(HomeFragment instance, BrazeEventTracker myBraze) {
        instance.myBraze = myBraze;
    }

    /**
     * Holds a reference to the popup state object, so HomeFragment sees changes other holders make
     * to that same object.
     */
    public static void injectNoticePopupState(HomeFragment instance, NoticePopupState noticePopupState) {
        instance.noticePopupState = noticePopupState;
    }

    /**
     * Only the reference is assigned, so HomeFragment shares this SharedPreferences object with
     * any other holder of it.
     */
    public static void injectPreferences(HomeFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    /**
     * The only plain String setter here; the URL is stored with no format or null check.
     */
    public static void injectReviewManagementPolicyUrl(HomeFragment instance, String reviewManagementPolicyUrl) {
        instance.reviewManagementPolicyUrl = reviewManagementPolicyUrl;
    }

    /**
     * The ShareOSMessage is stored in the field of the same name.
     */
    public static void injectShareOSMessage(HomeFragment instance, ShareOSMessage shareOSMessage) {
        instance.shareOSMessage = shareOSMessage;
    }

    /**
     * The DeepLinkBundleMapper is stored in uriEventParser, a name unlike its type.
     */
    public static void injectUriEventParser(HomeFragment instance, DeepLinkBundleMapper uriEventParser) {
        instance.uriEventParser = uriEventParser;
    }
}
