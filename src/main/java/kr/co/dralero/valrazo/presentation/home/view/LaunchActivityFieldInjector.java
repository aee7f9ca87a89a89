/*
 * Static setters that write a LaunchActivity's dependencies into its fields one by one. These
 * cover app-status callbacks, utilities, a compare-product repository, a URI intent factory, two
 * coroutine dispatchers, a first-run checker, a deep-link handler, a Braze tracker, sign-in and
 * user-data managers. Each setter assigns directly without null checks, and all of them are
 * independent.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import app.intent.UriBundleIntentFactory;

import tracking.AppStatusCallbacks;
import compare.CompareProductRepository;
import signin.SignInManager;
import firstrun.FirstRunChecker;

import kotlinx.coroutines.CoroutineDispatcher;

import kr.co.dralero.valrazo.data.user.UserDataManager;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;

public abstract class LaunchActivityFieldInjector {

    /**
     * The callbacks object is stored by reference only; registering it is not done here.
     */
    public static void injectAppStatusCallbacks(LaunchActivity instance, AppStatusCallbacks appStatusCallbacks) {
        instance.appStatusCallbacks = appStatusCallbacks;
    }

    public static void injectApplicationUtil(LaunchActivity instance, ApplicationUtil applicationUtil) {
        instance.applicationUtil = applicationUtil;
    }

    /**
     * The repository reference is shared with any other holder of the same instance.
     */
    public static void injectCompareProductRepository(LaunchActivity instance, CompareProductRepository compareProductRepository) {
        instance.compareProductRepository = compareProductRepository;
    }

    /**
     * The UriBundleIntentFactory is stored in the field of the same name.
     */
    public static void injectUriBundleIntentFactory(LaunchActivity instance, UriBundleIntentFactory uriBundleIntentFactory) {
        instance.uriBundleIntentFactory = uriBundleIntentFactory;
    }

    /**
     * ioDispatcher and defaultDispatcher share the type CoroutineDispatcher. Passing one to the other's setter
     * still compiles, so the compiler will not catch a swap.
     */
    public static void injectIoDispatcher(LaunchActivity instance, CoroutineDispatcher ioDispatcher) {
        instance.ioDispatcher = ioDispatcher;
    }

    /**
     * The FirstRunChecker is stored in firstRunChecker.
     */
    public static void injectFirstRunChecker(LaunchActivity instance, FirstRunChecker firstRunChecker) {
        instance.firstRunChecker = firstRunChecker;
    }

    /**
     * DeepLinkHandler is the same type LandingActivity receives, kept in a field of the same name.
     */
    public static void injectDeepLinkHandler(LaunchActivity instance, DeepLinkHandler deepLinkHandler) {
        instance.deepLinkHandler = deepLinkHandler;
    }

    public static void injectDefaultDispatcher(LaunchActivity instance, CoroutineDispatcher defaultDispatcher) {
        // Must receive the default dispatcher, not the IO one, because a swap with
        // injectIoDispatcher still type-checks.
        instance.defaultDispatcher = defaultDispatcher;
    }

    /**
     * The tracker goes into brazeEventTracker; HomeFragment keeps the same type under myBraze.
     */
    public static void injectBrazeEventTracker(LaunchActivity instance, BrazeEventTracker brazeEventTracker) {
        instance.brazeEventTracker = brazeEventTracker;
    }

    /**
     * The SignInManager is stored in signInManager.
     */
    public static void injectSignInManager(LaunchActivity instance, SignInManager signInManager) {
        instance.signInManager = signInManager;
    }

    /**
     * The UserDataManager reference is assigned directly.
     */
    public static void injectUserDataManager(LaunchActivity instance, UserDataManager userDataManager) {
        instance.userDataManager = userDataManager;
    }
}
