/*
 * Application class whose public fields, per the class comment, are filled from the component
 * before onCreate goes on. After that, onCreate registers thirdPartyTracker as activity lifecycle
 * callbacks and sets the remote config defaults. Within this file only thirdPartyTracker is read;
 * the other fields are not used here.
 */
package kr.co.dralero.valrazo.application;

import android.content.SharedPreferences;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import app.product.remote.ProductApi;
import auth.AuthState;
import auth.Session;
import database.UserDao;
import kotlinx.coroutines.CoroutineDispatcher;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager;
import kr.co.dralero.valrazo.presentation.thirdparty.ThirdParty;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;
import kr.co.dralero.valrazo.presentation.util.retrofit.ErrorDialogHandler;
import signin.SignInManager;
import tracking.AppStatusCallbacks;

/**
 * The application. Its fields are filled by ValraZo_MembersInjector from the component before
 * onCreate goes on (see ComponentApplication).
 */
public class ValraZo extends ComponentApplication {
    public AppStatusCallbacks thirdPartyTracker;
    public ApplicationUtil util;
    public ErrorDialogHandler errorDialogHandler;
    public Session session;
    public SimpleCache videoCache;
    public DeepLinkRouter deepLinkRouter;
    public CoroutineDispatcher dispatcher;
    public ThirdParty thirdParty;
    public BrazeEventTracker brazeEventTracker;
    public ProductApi productApi;
    public SharedPreferences preferences;
    public SignInManager signInManager;
    public AuthState authState;
    public UserDao userDao;

    @Override
    public void onCreate() {
        // Comes first because the class comment has the fields filled before onCreate goes on.
        // Registering before this call could hand an unset thirdPartyTracker to the lifecycle
        // registry.
        super.onCreate();
        registerActivityLifecycleCallbacks(thirdPartyTracker);
        // Remote config defaults are set on every application creation, after the tracker is
        // registered.
        RemoteConfigManager.INSTANCE.setDefaults();
    }
}
