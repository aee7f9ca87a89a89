package kr.co.dralero.valrazo.application;

import android.content.SharedPreferences;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import auth.AuthState;
import auth.Session;
import database.UserDao;
import kotlinx.coroutines.CoroutineDispatcher;
import tracking.AppStatusCallbacks;

/**
 * The application. Its fields are filled by ValraZo_MembersInjector from the component before
 * onCreate goes on (see ComponentApplication).
 */
public class ValraZo extends ComponentApplication {
    public AppStatusCallbacks thirdPartyTracker;
    public Session session;
    public SimpleCache videoCache;
    public CoroutineDispatcher dispatcher;
    public SharedPreferences preferences;
    public AuthState authState;
    public UserDao userDao;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(thirdPartyTracker);
    }
}
