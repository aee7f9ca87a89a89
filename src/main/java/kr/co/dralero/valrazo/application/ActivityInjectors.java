/*
 * Builds and holds the object graph that the app's screens are injected from. A caller sets the
 * ApplicationContextModule on the Builder, then hands the built component to Hilt's runtime.
 * Shared instances are made lazily, either in their own fields or in the class-keyed map behind
 * single, so those getters return one object for the component's lifetime. The deep-link router
 * and the view-model map are put together by running every entry of ROUTER_BINDINGS and
 * VIEW_MODEL_BINDINGS over them in array order. Hilt then walks down through
 * retainedComponentBuilder, Retained, ActivityScope and FragmentScope or ViewScope, and each of
 * those returns this outer instance from component(), so injector interfaces declared elsewhere
 * reach the same singletons.
 */
package kr.co.dralero.valrazo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import app.intent.ShareIntentFactory;
import app.intent.TabIntentFactory;
import app.product.remote.ProductApi;
import auth.AuthState;
import auth.Session;
import database.UserDao;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import compare.CompareProductRepository;
import firstrun.FirstRunChecker;
import kr.co.dralero.valrazo.data.user.UserDataManager;
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;
import kr.co.dralero.valrazo.presentation.home.view.DeepLinkHandler;
import kr.co.dralero.valrazo.presentation.home.view.EntranceActivity;
import kr.co.dralero.valrazo.presentation.home.view.EntranceActivityInjector;
import kr.co.dralero.valrazo.presentation.home.view.LandingActivity;
import kr.co.dralero.valrazo.presentation.home.view.LandingActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.LandingActivityInjector;
import kr.co.dralero.valrazo.presentation.home.view.LaunchActivity;
import kr.co.dralero.valrazo.presentation.home.view.LaunchActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.LaunchActivityInjector;
import kr.co.dralero.valrazo.presentation.home.viewmodel.EntranceViewModel;
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper;
import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.CategoryPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.HomePolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.RankMainDeeplinkPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValraZoAwardPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValrazoBenefitMainPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValrazoBenefitPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValrazoEventPolicyInjectHelper;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValrazoEventPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ValrazoEventPolicyModule;
import kr.co.dralero.valrazo.presentation.sign.signin.view_model.SignInSessionViewModel;
import kr.co.dralero.valrazo.presentation.thirdparty.ThirdParty;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeLinkTarget;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.CustomInAppMessageManagerListener;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.CustomInAppMessageViewWrapperFactory;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.FirstEventTracker;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeLinkInjector;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;
import kr.co.dralero.valrazo.presentation.util.retrofit.ErrorDialogHandler;
import kr.co.dralero.valrazo.presentation.util.retrofit.NetworkErrorInterceptor;
import logging.LogsUseCase;
import network.ApiServiceFactory;
import signin.SessionSignInManager;
import signin.SignInManager;
import tracking.AppStatusCallbacks;
import user.UserRepository;
import user.UserRepositoryImpl;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.internal.GeneratedComponent;

import kr.co.dralero.valrazo.main.view.MainActivity;
import kr.co.dralero.valrazo.main.view.MainActivityInjector;

/**
 * The app's component, written by hand in the shape Hilt's runtime expects: the singleton component
 * (this class) hands out the activity-retained, activity, fragment, view and view-model components,
 * each of which injects the screens of its kind and creates the real classes they need.
 * Server domains come from one setting, {@link #serverDomain()}.
 */
public final class ActivityInjectors implements GeneratedComponent, SearchResultViewModel,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** The system property that points every server domain of the app at one server. */
    public static final String SERVER_PROPERTY = "valrazo.server";

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes, and the L suffix makes the product long arithmetic.
     * It is passed to the least-recently-used evictor, which drops the least recently read cached
     * data once the cache grows past this size.
     */
    private static final long VIDEO_CACHE_BYTES = 100L * 1024 * 1024;

    /**
     * The source of the Application through ApplicationContextModule_ProvideApplicationFactory,
     * and the only state the component needs before any getter runs.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Private, so instances come only through the Builder, which rejects a missing module.
     */
    private ActivityInjectors(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
    }

    /**
     * Starts a Builder, and applicationModule must be called on it before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Holds the module until build. One Builder can build several components, and each of them
         * gets its own fields and its own singletons map.
         */
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        /**
         * Stores the module and returns this builder for chaining. Calling it again replaces the
         * earlier module, and passing null makes build fail.
         */
        public Builder applicationModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
            return this;
        }

        public ActivityInjectors build() {
            // A build without a module fails here, before any component exists.
            if (applicationContextModule == null) {
                throw new IllegalStateException("ApplicationContextModule must be set");
            }
            return new ActivityInjectors(applicationContextModule);
        }
    }

    // ---- settings and singletons ----

    /** The base address of the app's servers: the property {@value #SERVER_PROPERTY}, else this machine. */
    public static String serverDomain() {
        // The property is read on every call, not cached. Changing it affects only api()
        // interfaces created afterwards, because interfaces already stored through single keep the
        // address they were built with.
        String domain = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8765");
        // Drops one trailing slash so callers can append paths with their own slash. Only the last
        // character is removed, so a value ending in two slashes still ends in one.
        return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
    }

    /**
     * Each call asks the module again, and nothing is cached here.
     */
    public Application application() {
        return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    }

    /**
     * The Application itself serves as the Context, so every Context handed out by this component
     * lives as long as the app.
     */
    public Context context() {
        return application();
    }

    /**
     * Lazy singletons held in plain fields rather than in the singletons map. Each getter below
     * creates its instance on the first call and returns the kept one after that.
     */
    private SharedPreferences preferences;
    private Session session;
    private AuthState authState;
    private UserDao userDao;
    private AppStatusCallbacks appStatusCallbacks;
    private SimpleCache videoCache;

    public SharedPreferences preferences() {
        if (preferences == null) {
            // One private preferences file named after the app's package. Every instance built
            // from preferences() in this component shares this one object.
            preferences = context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public Session session() {
        if (session == null) {
            // Session wraps the shared preferences, so it needs preferences() first. authState()
            // and userDao() in turn build on this Session, which fixes the creation order:
            // preferences, then session, then those two.
            session = new Session(preferences());
        }
        return session;
    }

    public AuthState authState() {
        if (authState == null) {
            authState = new AuthState(session());
        }
        return authState;
    }

    /**
     * Built on the Session rather than on the preferences, so asking for it creates the Session
     * first if needed.
     */
    public UserDao userDao() {
        if (userDao == null) {
            userDao = new UserDao(session());
        }
        return userDao;
    }

    public AppStatusCallbacks appStatusCallbacks() {
        if (appStatusCallbacks == null) {
            appStatusCallbacks = new AppStatusCallbacks();
        }
        return appStatusCallbacks;
    }

    public SimpleCache videoCache() {
        if (videoCache == null) {
            // SimpleCache allows only one instance per cache folder, so it is kept in this field
            // and built once. It sits under the app's cache directory in a folder named video,
            // with its index kept through a StandaloneDatabaseProvider for the same context.
            videoCache = new SimpleCache(new java.io.File(context().getCacheDir(), "video"),
                    new LeastRecentlyUsedCacheEvictor(VIDEO_CACHE_BYTES), new StandaloneDatabaseProvider(context()));
        }
        return videoCache;
    }

    /**
     * Returns the IO dispatcher of kotlinx.coroutines on each call; nothing is stored here.
     * LaunchActivity and the ValraZo injection both receive it.
     */
    public CoroutineDispatcher ioDispatcher() {
        return Dispatchers.getIO();
    }

    /**
     * The Default dispatcher, meant for CPU-bound work, and likewise not stored.
     */
    public CoroutineDispatcher defaultDispatcher() {
        return Dispatchers.getDefault();
    }

    public ApiServiceFactory apiServiceFactory() {
        // The factory gets the Session and a one-element interceptor list: a
        // NetworkErrorInterceptor built on the shared ErrorDialogHandler. The nested
        // errorDialogHandler() call can itself go through single inside this supplier because
        // Java's synchronized lock is reentrant.
        return single(ApiServiceFactory.class, () -> new ApiServiceFactory(session(),
                java.util.Collections.singletonList(new NetworkErrorInterceptor(errorDialogHandler(), context()))));
    }

    /** The Retrofit interface {@code type} on the app's server. */
    public <T> T api(Class<T> type) {
        // Cached per interface class, so each Retrofit interface is created once, with the domain
        // read at that moment. The trailing "/" restores the slash that serverDomain strips, since
        // Retrofit requires a base URL ending in one.
        return single(type, () -> apiServiceFactory().create(serverDomain() + "/", type));
    }

    public UserRepository userRepository() {
        // Built on the ApiService interface from api(), which creates that interface on first use
        // if nothing has asked for it yet.
        return single(UserRepository.class, () -> new UserRepositoryImpl(api(app.api.ApiService.class), session()));
    }

    public TabIntentFactory mainIntent() {
        // Hands out MainActivity's intent factory under the TabIntentFactory key. The router, its
        // built-in policies and the sign-in manager all receive this one instance.
        return single(TabIntentFactory.class, MainActivity.IntentFactory::new);
    }

    public ShareIntentFactory entranceIntent() {
        // The same pattern for EntranceActivity under the ShareIntentFactory key. The router, the
        // sign-in manager, every deepLinkHandler and LandingActivity share it.
        return single(ShareIntentFactory.class, EntranceActivity.EntranceIntentFactory::new);
    }

    public SignInManager signInManager() {
        // Needs the Session, the preferences and both intent factories, so any of those not yet
        // made are created first, inside this supplier.
        return single(SignInManager.class, () -> new SessionSignInManager(session(), preferences(), mainIntent(), entranceIntent()));
    }

    public UserDataManager userDataManager() {
        return single(UserDataManager.class, () -> new UserDataManager(preferences()));
    }

    public ApplicationUtil applicationUtil() {
        // Depends on signInManager(), so asking for it also builds the sign-in manager and the
        // intent factories behind it.
        return single(ApplicationUtil.class, () -> new ApplicationUtil(context(), preferences(), signInManager()));
    }

    public ErrorDialogHandler errorDialogHandler() {
        // Also reached through apiServiceFactory(), whose interceptor receives this same instance.
        return single(ErrorDialogHandler.class, () -> new ErrorDialogHandler(context()));
    }

    public ThirdParty thirdParty() {
        return single(ThirdParty.class, ThirdParty::new);
    }

    public BrazeEventTracker brazeEventTracker() {
        return single(BrazeEventTracker.class, () -> {
            // The link target is given the router as its link handler, and the router's URI event
            // parser as its link router, before the tracker exists. This way the target resolves
            // links through the same DeepLinkRouter and parser as the rest of the app. Both
            // deepLinkRouter() calls return one instance, and the first may build the whole
            // router, running every RouterBindings entry.
            BrazeLinkTarget linkTarget = new BrazeLinkTarget();
            BrazeLinkInjector.setLinkHandler(linkTarget, deepLinkRouter());
            BrazeLinkInjector.setLinkRouter(linkTarget, deepLinkRouter().getUriEventParser());
            // The lifecycle listener, the in-app message listener and the view wrapper factory are
            // created inside this supplier and reach no other part of the component.
            // FirstEventTracker is given the context and the shared preferences.
            return new BrazeEventTracker(application(), new com.braze.BrazeActivityLifecycleCallbackListener(),
                    new CustomInAppMessageManagerListener(), linkTarget, new CustomInAppMessageViewWrapperFactory(),
                    new FirstEventTracker(context(), preferences()));
        });
    }

    /** Each part of the app sets the intent factories of its screens on the router and adds its deep-link policies. */
    public interface RouterBindings {
        /**
         * Called once per router while deepLinkRouter() builds it. An implementation may call
         * setters on router, add to policies and use component for shared instances. The set is
         * installed on the router only after every binding has run.
         */
        void bind(ActivityInjectors component, DeepLinkRouter router, Set<DeepLinkPolicy> policies);
    }

    /**
     * Run in array order by deepLinkRouter(). Because the policy set keeps insertion order, moving
     * an entry changes where its policies appear in the set handed to the router. A part left out
     * of this array adds no policies and sets nothing on the router.
     */
    private static final RouterBindings[] ROUTER_BINDINGS = {
        SearchEntranceInjections.ROUTER,
        ShoppingInjections.ROUTER,
        EventInjections.ROUTER,
        MyPageInjections.ROUTER,
        DeeplinkInjections.ROUTER,
        ShoppingWebInjections.ROUTER,
        ValraZoPlusInjections.ROUTER,
        ValraZoPlusContentInjections.ROUTER,
        CatalogBrandInjections.ROUTER,
        CatalogBrandProductInjections.ROUTER,
        CatalogSimilarInjections.ROUTER,
        DeeplinkScreenInjections.ROUTER,
        DeeplinkAttendanceInjections.ROUTER,
        DeeplinkWeatherInjections.ROUTER,
        MyNewsInjections.ROUTER,
        EventLinkInjections.ROUTER,
        EventContentInjections.ROUTER,
        ReviewInjections.ROUTER,
        ReviewGalleryInjections.ROUTER,
        EventAdInjections.ROUTER,
        ShoppingSampleInjections.ROUTER,
        ShoppingSampleReviewInjections.ROUTER,
        ProductDetailScreenInjections.ROUTER,
        EventApplyInjections.ROUTER,
        QuameBexInjections.ROUTER,
        ProductDetailLinkInjections.ROUTER,
        ReviewListInjections.ROUTER,
        CatalogExploreInjections.ROUTER,
        QuameBexWebInjections.ROUTER,
        ProductReviewInjections.ROUTER,
        FoodCompareInjections.ROUTER,
        ShoppingGoodsInjections.ROUTER,
        RecommendationHubInjections.ROUTER,
        ModifyUserInformationInjections.ROUTER,
        MakeupInjections.ROUTER,
        ReviewWriteInjections.ROUTER,
        GgomReviewInjections.ROUTER,
        RankingDetailInjections.ROUTER,
        DealEventInjections.ROUTER,
        PigmentReviewInjections.ROUTER,
    };

    public DeepLinkRouter deepLinkRouter() {
        // The whole router is built inside single, so its settings, the seven built-in policies
        // and every binding run once for the component.
        return single(DeepLinkRouter.class, () -> {
            DeepLinkRouter router = new DeepLinkRouter();
            // The router gets the app-status callbacks, MainActivity's class name as root
            // activity, both intent factories, a GetSignedInUserUseCase over the user repository
            // and a new LogsUseCase. Building the user repository here also creates the ApiService
            // interface if needed.
            router.setAppStatusLifecycleCallbacks(appStatusCallbacks());
            router.setRootActivityName(MainActivity.class.getName());
            router.setMainIntent(mainIntent());
            router.setCreateEntranceIntent(entranceIntent());
            router.setGetUserUseCase(new GetSignedInUserUseCase(userRepository()));
            router.setLogsUseCase(new LogsUseCase());
            // One converter is shared by the router and the DeepLinkBundleMapper. That mapper is
            // set as the router's URI event parser, which brazeEventTracker() reads back.
            DeepLinkProductIdConverter productIdConverter = new DeepLinkProductIdConverter();
            router.setDeepLinkProductIdConverter(productIdConverter);
            router.setUriEventParser(new DeepLinkBundleMapper(productIdConverter));
            // A LinkedHashSet keeps policies in the order added, with the built-in ones first. A
            // second add of an equal policy leaves the set unchanged.
            Set<DeepLinkPolicy> policies = new java.util.LinkedHashSet<>();
            // Each built-in policy gets MainActivity's intent factory before it joins the set.
            HomePolicy home = new HomePolicy();
            home.setMainIntent(mainIntent());
            policies.add(home);
            CategoryPolicy category = new CategoryPolicy();
            category.setMainIntent(mainIntent());
            policies.add(category);
            RankMainDeeplinkPolicy rankMain = new RankMainDeeplinkPolicy();
            rankMain.setMainIntent(mainIntent());
            policies.add(rankMain);
            ValraZoAwardPolicy award = new ValraZoAwardPolicy();
            award.setMainIntent(mainIntent());
            policies.add(award);
            ValrazoBenefitMainPolicy benefitMain = new ValrazoBenefitMainPolicy();
            benefitMain.setMainIntent(mainIntent());
            policies.add(benefitMain);
            ValrazoBenefitPolicy benefit = new ValrazoBenefitPolicy();
            benefit.setMainIntent(mainIntent());
            policies.add(benefit);
            // This policy comes from its module's provider method. It receives the factory through
            // ValrazoEventPolicyInjectHelper rather than through a setter of its own.
            ValrazoEventPolicy event = ValrazoEventPolicyModule.provideValrazoEventPolicy();
            ValrazoEventPolicyInjectHelper.setMainIntent(event, mainIntent());
            policies.add(event);
            // Bindings see the router with its shared parts already set, so a binding may read
            // them. The policies they add come after the seven built-in ones.
            for (RouterBindings bindings : ROUTER_BINDINGS) {
                bindings.bind(this, router, policies);
            }
            // Installed only now, after every binding has added its policies.
            router.setDeepLinkPolicies(policies);
            return router;
        });
    }

    public DeepLinkHandler deepLinkHandler() {
        // Not kept in single, so every call makes a new handler. All such handlers share the same
        // router, sign-in manager and entrance intent factory, and LaunchActivity and
        // LandingActivity each get their own handler.
        return new DeepLinkHandler(deepLinkRouter(), signInManager(), entranceIntent());
    }

    // ---- entry points of the singleton component ----

    @Override
    public void injectValraZo(ValraZo valraZo) {
        // Fills the fields of the ValraZo instance through ValraZo_MembersInjector. The calls run
        // top to bottom, so this is where much of the graph is first built, including the video
        // cache, the router with every RouterBindings entry, and the Braze tracker.
        ValraZo_MembersInjector.injectThirdPartyTracker(valraZo, appStatusCallbacks());
        ValraZo_MembersInjector.injectUtil(valraZo, applicationUtil());
        ValraZo_MembersInjector.injectRetrofit(valraZo, errorDialogHandler());
        ValraZo_MembersInjector.injectSession(valraZo, session());
        ValraZo_MembersInjector.injectVideoCache(valraZo, videoCache());
        ValraZo_MembersInjector.injectLinkHandler(valraZo, deepLinkRouter());
        ValraZo_MembersInjector.injectCoroutineScope(valraZo, ioDispatcher());
        ValraZo_MembersInjector.injectThirdParty(valraZo, thirdParty());
        ValraZo_MembersInjector.injectBraze(valraZo, brazeEventTracker());
        ValraZo_MembersInjector.injectPreferenceStore(valraZo, api(ProductApi.class));
        ValraZo_MembersInjector.injectPreferences(valraZo, preferences());
        ValraZo_MembersInjector.injectAnalytics(valraZo, signInManager());
        ValraZo_MembersInjector.injectAuthState(valraZo, authState());
        ValraZo_MembersInjector.injectNetworkConfig(valraZo, userDao());
    }

    /**
     * An empty set leaves Hilt's default for the fragment getContext fix in place; adding a value
     * would set that flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * Each build returns a new Retained. The saved-state handle holder is accepted and ignored, so
     * retained components carry no saved state of their own.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new Retained();
            }
        };
    }

    /**
     * Class-keyed instances for single, shared by this component and by every subcomponent, since
     * they all call back into it. The map is only read or written while this component's lock is
     * held.
     */
    private final Map<Class<?>, Object> singletons = new HashMap<>();

    /** The one instance of {@code type} in this component, created by {@code create} on first use. */
    public synchronized <T> T single(Class<T> type, java.util.function.Supplier<? extends T> create) {
        // The lookup and the store have create run between them, so a supplier that calls single
        // for other types adds those entries first. For example, api(ApiService.class) on a fresh
        // component stores ErrorDialogHandler, then ApiServiceFactory, then ApiService.
        Object instance = singletons.get(type);
        // A supplier that returns null stores null, which reads back as absent, so the next call
        // runs the supplier again.
        if (instance == null) {
            instance = create.get();
            singletons.put(type, instance);
        }
        // type.cast checks the stored object against its key. Callers such as userRepository store
        // an implementation under its interface key, which passes the check.
        return type.cast(instance);
    }

    /** Each part of the app adds the view models it creates. */
    public interface ViewModelBindings {
        /**
         * Called each time viewModels builds a map. handle is the saved state of the view model
         * being created, or a fresh empty one when only keys are read. An implementation puts one
         * Provider per view-model class into map.
         */
        void bind(ActivityInjectors component, SavedStateHandle handle, Map<Class<?>, Provider<ViewModel>> map);
    }

    /**
     * Run in array order into a HashMap, so a class registered by two entries keeps the provider
     * of the later entry.
     */
    private static final ViewModelBindings[] VIEW_MODEL_BINDINGS = {
        SearchResultTabInjections.VIEW_MODELS,
        SearchSuggestionInjections.VIEW_MODELS,
        SearchEntranceInjections.VIEW_MODELS,
        (component, handle, map) -> {
            // The providers are lambdas, so a view model is only constructed when its Provider's
            // get is called. EntranceViewModel receives the handle passed to the viewModels call
            // that built this map.
            map.put(EntranceViewModel.class, () -> new EntranceViewModel(component.preferences(), handle));
            map.put(SignInSessionViewModel.class, () -> new SignInSessionViewModel(component.api(app.api.ApiService.class), component.signInManager(), component.preferences()));
        },
        MyPageInjections.MyPageViewModels.VIEW_MODELS,
        EventInjections.EventViewModels.VIEW_MODELS,
        EventBenefitInjections.VIEW_MODELS,
        HomeInjections.VIEW_MODELS,
        FirstPurchaseDealInjections.VIEW_MODELS,
        HomeShelfInjections.VIEW_MODELS,
        ShoppingInjections.VIEW_MODELS,
        HomeRecentlyShelfInjections.VIEW_MODELS,
        EntranceInjections.EntranceViewModels.VIEW_MODELS,
        HomeSkinTypeShelfInjections.VIEW_MODELS,
        ShoppingWebInjections.VIEW_MODELS,
        SignUpInjections.SignUpViewModels.VIEW_MODELS,
        CatalogInjections.VIEW_MODELS,
        SignUpWizardInjections.SignUpWizardViewModels.VIEW_MODELS,
        ContentInjections.VIEW_MODELS,
        ValraZoPlusInjections.VIEW_MODELS,
        ValraZoPlusContentInjections.VIEW_MODELS,
        CatalogBrandInjections.VIEW_MODELS,
        CatalogBrandProductInjections.VIEW_MODELS,
        CatalogSimilarInjections.VIEW_MODELS,
        FavoriteBrandInjections.FavoriteBrandViewModels.VIEW_MODELS,
        MyNewsInjections.MyNewsViewModels.VIEW_MODELS,
        EventLinkInjections.VIEW_MODELS,
        EventHistoryInjections.VIEW_MODELS,
        ValraZoPlusEditorInjections.VIEW_MODELS,
        FunctionalMaterialInjections.VIEW_MODELS,
        CatalogAwardInjections.VIEW_MODELS,
        SearchInjections.VIEW_MODELS,
        ProductDetailInjections.VIEW_MODELS,
        SearchIngredientInjections.VIEW_MODELS,
        ProductDetailGoodsInjections.VIEW_MODELS,
        EventContentInjections.VIEW_MODELS,
        ReviewGalleryInjections.VIEW_MODELS,
        ProductDetailOptionsInjections.VIEW_MODELS,
        EventAdInjections.VIEW_MODELS,
        ShoppingSampleInjections.VIEW_MODELS,
        ShoppingSampleReviewInjections.VIEW_MODELS,
        CatalogCategoryInjections.VIEW_MODELS,
        CatalogAwardListInjections.VIEW_MODELS,
        ProductDetailScreenInjections.VIEW_MODELS,
        EventApplyInjections.VIEW_MODELS,
        CatalogDictionaryInjections.VIEW_MODELS,
        QuameBexInjections.VIEW_MODELS,
        HomeFeedInjections.VIEW_MODELS,
        ReviewListInjections.VIEW_MODELS,
        SubscribingEditorInjections.VIEW_MODELS,
        CatalogExploreInjections.VIEW_MODELS,
        HomeSpecialPriceInjections.VIEW_MODELS,
        ProductDetailSaleInjections.VIEW_MODELS,
        EventListInjections.VIEW_MODELS,
        FavoriteProductInjections.VIEW_MODELS,
        ProductDetailFavoriteInjections.VIEW_MODELS,
        ShoppingDealEventInjections.VIEW_MODELS,
        ProductReviewInjections.VIEW_MODELS,
        SimilarIngredientEntranceInjections.VIEW_MODELS,
        HomeOnlyValrazoShelfInjections.VIEW_MODELS,
        ShoppingHomeInjections.VIEW_MODELS,
        FoodCompareInjections.VIEW_MODELS,
        ShoppingGoodsInjections.VIEW_MODELS,
        RecommendationHubInjections.VIEW_MODELS,
        ProductIngredientInjections.VIEW_MODELS,
        ProductCompareInjections.VIEW_MODELS,
        SearchResultReviewInjections.VIEW_MODELS,
        IngredientDetailInjections.VIEW_MODELS,
        ProductRequestInjections.VIEW_MODELS,
        SearchEffectFeelingInjections.VIEW_MODELS,
        ModifyUserInformationInjections.VIEW_MODELS,
        SearchResultAllInjections.VIEW_MODELS,
        MakeupInjections.VIEW_MODELS,
        ReviewWriteInjections.VIEW_MODELS,
        ProductGoodsTabInjections.VIEW_MODELS,
        SearchProductTabInjections.VIEW_MODELS,
        RankingInjections.VIEW_MODELS,
        ProductReviewIngredientTabInjections.VIEW_MODELS,
        SmartGalleryInjections.VIEW_MODELS,
        RankingDetailInjections.VIEW_MODELS,
        CheckColorInjections.VIEW_MODELS,
        PigmentReviewInjections.VIEW_MODELS,
    };

    /** The view models that Hilt's factory creates, by class. */
    Map<Class<?>, Provider<ViewModel>> viewModels(SavedStateHandle handle) {
        // A new map on each call, so every provider captures this call's handle and no other view
        // model's.
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
        for (ViewModelBindings bindings : VIEW_MODEL_BINDINGS) {
            bindings.bind(this, handle, map);
        }
        return map;
    }

    private Map<Class<?>, Boolean> viewModelKeys;

    /** The classes of {@link #viewModels}, read once: the bindings don't change while the app runs. */
    synchronized Map<Class<?>, Boolean> viewModelKeys() {
        // Synchronized, so two first calls can't both build and assign the cache.
        if (viewModelKeys == null) {
            viewModelKeys = new HashMap<>();
            // Built from a map made with a throwaway SavedStateHandle. The providers are not
            // called here, and only the key set is kept, with each class mapped to TRUE. That is
            // the key map Hilt's factory is given.
            for (Class<?> key : viewModels(new SavedStateHandle()).keySet()) {
                viewModelKeys.put(key, Boolean.TRUE);
            }
        }
        return viewModelKeys;
    }

    /**
     * Each call returns a new builder. The handle from savedStateHandle is kept until build, and
     * the lifecycle is ignored. If build runs before savedStateHandle, the scope holds null.
     */
    ViewModelComponentBuilder viewModelComponentBuilder() {
        return new ViewModelComponentBuilder() {
            private SavedStateHandle handle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                this.handle = handle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ViewModelScope(handle);
            }
        };
    }

    DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
        // A new factory on every call, combining the cached key map with a fresh view-model
        // component builder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), viewModelComponentBuilder());
    }

    // ---- the components below the singleton ----

    final class Retained implements GeneratedComponent, ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * The retained lifecycle from Hilt's lifecycle module, one per Retained, returned
         * unchanged by getActivityRetainedLifecycle.
         */
        private final ActivityRetainedLifecycle lifecycle =
                ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each build makes a new ActivityScope bound to the activity last set on this builder.
            // The Retained holds no reference to the scopes it hands out.
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityScope(activity);
                }
            };
        }
    }

    /**
     * The per-view-model component. getHiltViewModelMap rebuilds the full map, bound to this
     * scope's handle, on every call, and the assisted map is always empty.
     */
    final class ViewModelScope implements GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        private final SavedStateHandle handle;

        ViewModelScope(SavedStateHandle handle) {
            this.handle = handle;
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            return viewModels(handle);
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }

    /** The activity component: injects the activities of the build. */
    final class ActivityScope implements GeneratedComponent, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            ActivityInjections, MainActivityInjector, LaunchActivityInjector, EntranceActivityInjector,
            LandingActivityInjector,
            ShoppingInjections.DeliveryAddressActivities, EntranceInjections.EntranceActivities,
            EventInjections.EventActivities, MyPageInjections.MyPageActivities, ShoppingWebInjections.ShoppingWebActivities,
            SignUpInjections.SignUpActivities, CatalogInjections.CatalogActivities,
            SignUpWizardInjections.SignUpWizardActivities, ContentInjections.DevToolActivities,
            ValraZoPlusInjections.ValraZoPlusActivities, ValraZoPlusContentInjections.ValraZoPlusContentActivities,
            CatalogBrandInjections.BrandActivities, CatalogBrandProductInjections.BrandSearchProductActivities,
            CatalogSimilarInjections.SimilarIngredientActivities, DeeplinkScreenInjections.DeeplinkScreens,
            DeeplinkAttendanceInjections.DeeplinkAttendance, DeeplinkWeatherInjections.DeeplinkWeather,
            FavoriteBrandInjections.FavoriteBrandActivities, MyNewsInjections.MyNewsActivities, EventLinkInjections.LinkActivities,
            EventHistoryInjections.HistoryActivities, ValraZoPlusEditorInjections.ValraZoPlusEditorActivities,
            FunctionalMaterialInjections.FunctionalMaterialActivities,
            SearchInjections.SearchActivities,
            ProductDetailInjections.ProductDetailActivities,
            EventContentInjections.ContentActivities,
            ReviewInjections.ReviewActivities,
            ReviewGalleryInjections.ReviewGalleryActivities,
            EventAdInjections.AdActivities,
            ShoppingSampleInjections.SampleActivities,
            ShoppingSampleReviewInjections.SampleReviewActivities,
            CatalogAwardListInjections.AwardListActivities,
            ProductDetailScreenInjections.ProductDetailScreens,
            EventApplyInjections.ApplyActivities,
            CatalogDictionaryInjections.DictionaryActivities,
            EventTermsInjections.TermsActivities,
            EventCouponInjections.CouponActivities,
            ReviewListInjections.ReviewListActivities,
            DictionaryThemeInjections.DictionaryThemeActivities,
            EventCompleteInjections.CompleteActivities,
            MyReviewInjections.MyReviewActivities,
            SubscribingEditorInjections.SubscribingEditorActivities,
            SearchEntranceInjections.SearchEntranceActivities,
            CatalogExploreInjections.CategoryExploreActivities,
            QuameBexWebInjections.QuameBexWebActivities,
            SearchSuggestionInjections.SearchSuggestionActivities,
            FavoriteProductInjections.FavoriteProductActivities,
            ScrapInjections.ScrapActivities,
            FavoriteIngredientInjections.FavoriteIngredientActivities,
            SearchResultInjections.SearchResultActivities,
            ProductReviewInjections.ProductReviewActivities,
            SimilarIngredientEntranceInjections.SimilarIngredientEntranceActivities,
            SearchPickerInjections.SearchPickerActivities,
            FoodCompareInjections.FoodCompareActivities,
            ShoppingGoodsInjections.ShoppingActivities,
            RecommendationHubInjections.RecommendationHubActivities,
            ProductCompareInjections.ProductCompareActivities,
            IngredientDetailInjections.IngredientDetailActivities,
            ProductRequestInjections.ProductRequestActivities,
            SearchEffectFeelingInjections.EffectFeelingActivities,
            ModifyUserInformationInjections.ModifyUserInformationActivities,
            SearchIngredientInjections.SearchIngredientActivities,
            MakeupInjections.MakeupActivities,
            ReviewWriteInjections.ReviewWriteActivities,
            SmartGalleryInjections.SmartGalleryActivities,
            RankingDetailInjections.RankingDetailActivities,
            DealEventInjections.DealEventActivities,
            CheckColorInjections.CheckColorActivities,
            PigmentReviewInjections.PigmentReviewActivities {
        // The activity this scope injects. Injectors declared in other parts read it through
        // activity().
        private final Activity activity;

        ActivityScope(Activity activity) {
            this.activity = activity;
        }

        // Returns the outer component itself, so injectors in the other implemented interfaces
        // share its singletons.
        @Override
        public ActivityInjectors component() {
            return ActivityInjectors.this;
        }

        @Override
        public Activity activity() {
            return activity;
        }

        // These view-model entry points delegate to the outer component, so every activity works
        // from the same cached key map.
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return internalFactoryFactory();
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            return viewModelKeys();
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return viewModelComponentBuilder();
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A new FragmentScope per build, bound to this activity scope and to the fragment set
            // on the builder.
            return new FragmentComponentBuilder() {
                private Fragment fragment;

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    this.fragment = fragment;
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    return new FragmentScope(ActivityScope.this, fragment);
                }
            };
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // The view is ignored. Each build returns a new ViewScope whose only link is to the
            // outer component.
            return new ViewComponentBuilder() {
                @Override
                public ViewComponentBuilder view(View view) {
                    return this;
                }

                @Override
                public ViewComponent build() {
                    return new ViewScope();
                }
            };
        }

        @Override
        public void injectMainActivity(MainActivity activity) {
        }

        @Override
        public void injectLaunchActivity(LaunchActivity activity) {
            // Fills LaunchActivity's fields in this order. CompareProductRepository and
            // FirstRunChecker are made through single on the first launch and shared after that,
            // both over the shared preferences. deepLinkHandler gives this activity a handler of
            // its own.
            LaunchActivityFieldInjector.injectAppStatusCallbacks(activity, appStatusCallbacks());
            LaunchActivityFieldInjector.injectApplicationUtil(activity, applicationUtil());
            LaunchActivityFieldInjector.injectCompareProductRepository(activity, single(CompareProductRepository.class, () -> new CompareProductRepository(preferences())));
            LaunchActivityFieldInjector.injectIoDispatcher(activity, ioDispatcher());
            LaunchActivityFieldInjector.injectFirstRunChecker(activity, single(FirstRunChecker.class, () -> new FirstRunChecker(preferences())));
            LaunchActivityFieldInjector.injectDeepLinkHandler(activity, deepLinkHandler());
            LaunchActivityFieldInjector.injectDefaultDispatcher(activity, defaultDispatcher());
            LaunchActivityFieldInjector.injectBrazeEventTracker(activity, brazeEventTracker());
            LaunchActivityFieldInjector.injectSignInManager(activity, signInManager());
            LaunchActivityFieldInjector.injectUserDataManager(activity, userDataManager());
        }

        @Override
        public void injectLandingActivity(LandingActivity activity) {
            // LandingActivity gets the entrance intent factory in its ShareIntentFactory field,
            // the shared router, a new DeepLinkHandler and the sign-in manager.
            LandingActivityFieldInjector.injectShareIntentFactory(activity, entranceIntent());
            LandingActivityFieldInjector.injectDeepLinkRouter(activity, deepLinkRouter());
            LandingActivityFieldInjector.injectDeepLinkHandler(activity, deepLinkHandler());
            LandingActivityFieldInjector.injectSignInManager(activity, signInManager());
        }

    }

    /** The fragment component: injects the fragments of the build. */
    final class FragmentScope implements GeneratedComponent, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, FragmentInjections,
            MyPageInjections.MyPageFragments, HomeInjections.HomeFragments,
            HomeShelfInjections.HomeShelfFragments, HomeRecentlyShelfInjections.HomeRecentlyShelfFragments,
            HomeSkinTypeShelfInjections.HomeSkinTypeShelfFragments, SignUpWizardInjections.SignUpWizardFragments,
            ContentInjections.DevToolFragments, EventHistoryInjections.HistoryFragments, CatalogAwardInjections.AwardFragments,
            SearchInjections.SearchFragments,
            ProductDetailGoodsInjections.ProductDetailGoodsFragments,
            ProductDetailOptionsInjections.ProductDetailOptionFragments,
            ProductDetailScreenInjections.ProductDetailSheets,
            CatalogDictionaryInjections.DictionaryFragments,
            QuameBexInjections.QuameBexFragments,
            HomeFeedInjections.HomeFeedFragments,
            ProductDetailAwardInjections.ProductDetailAwardSheets,
            HomeSampleInjections.HomeSampleFragments,
            HomeRecommendationShelfInjections.HomeRecommendationShelfFragments,
            ProductDetailRelatedInjections.ProductDetailRelatedFragments,
            SearchEntranceInjections.SearchEntranceFragments,
            HomeSpecialPriceInjections.HomeSpecialPriceFragments,
            ProductDetailSaleInjections.ProductDetailSaleFragments,
            SearchSuggestionInjections.SearchSuggestionFragments,
            EventListInjections.ListFragments,
            EventBenefitInjections.BenefitFragments,
            FavoriteProductInjections.FavoriteProductFragments,
            ProductDetailFavoriteInjections.ProductDetailFavoriteFragments,
            ScrapInjections.ScrapFragments,
            FavoriteIngredientInjections.FavoriteIngredientFragments,
            ScrapValraZoPlusInjections.ScrapValraZoPlusFragments,
            SearchResultInjections.SearchResultFragments,
            ShoppingDealEventInjections.DealEventFragments,
            HomeQuameBexBannerInjections.HomeQuameBexBannerFragments,
            FirstPurchaseDealEntranceInjections.FirstPurchaseDealEntranceFragments,
            SearchResultTabInjections.SearchResultTabFragments,
            HomeOnlyValrazoShelfInjections.HomeOnlyValrazoShelfFragments,
            SearchPickerInjections.SearchPickerFragments,
            ShoppingHomeInjections.ShoppingHomeFragments,
            FoodCompareInjections.FoodCompareFragments,
            ProductIngredientInjections.IngredientFragments,
            SearchResultReviewInjections.SearchResultReviewFragments,
            IngredientDetailInjections.IngredientDetailFragments,
            SearchResultAllInjections.SearchResultAllFragments,
            MakeupInjections.MakeupFragments,
            SearchIngredientInjections.SearchIngredientFragments,
            ProductGoodsTabInjections.GoodsTabFragments,
            SearchProductTabInjections.SearchProductTabFragments,
            RankingInjections.RankingFragments,
            ProductReviewIngredientTabInjections.TabFragments,
            ProductReviewTopicInjections.TopicFragments,
            RankingDetailInjections.RankingBottomSheets,
            HomeSampleSheetInjections.HomeSampleSheetFragments,
            FirstPurchaseBandInjections.FirstPurchaseBandFragments,
            GoodsAdditionalInfoInjections.GoodsAdditionalInfoFragments,
            PigmentReviewInjections.PigmentReviewFragments {
        private final ActivityScope activityScope;
        private final Fragment fragment;

        FragmentScope(ActivityScope activityScope, Fragment fragment) {
            this.activityScope = activityScope;
            this.fragment = fragment;
        }

        // Returns the outer component, as ActivityScope does, so fragment injectors reach the same
        // singletons.
        @Override
        public ActivityInjectors component() {
            return ActivityInjectors.this;
        }

        @Override
        public Fragment fragment() {
            return fragment;
        }

        // Uses the outer component's factory, so fragments and activities are checked against one
        // key map.
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return internalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // The view is ignored, and a new ViewScope is built: the same class used for views
            // inside activities.
            return new ViewWithFragmentComponentBuilder() {
                @Override
                public ViewWithFragmentComponentBuilder view(View view) {
                    return this;
                }

                @Override
                public ViewWithFragmentComponent build() {
                    return new ViewScope();
                }
            };
        }
    }

    /** The view component: injects the views of the build. */
    final class ViewScope implements GeneratedComponent, ViewComponent, ViewWithFragmentComponent, ViewInjections,
            ProductReviewIngredientTabInjections.TabViews,
            DeeplinkInjections.DeeplinkViews, DeeplinkWebInjections.DeeplinkWebViews,
            CatalogExploreWebInjections.CategoryExploreWebViews, ToolbarInjections.ToolbarViews {
        /**
         * The outer component is the only state a ViewScope has, and the view injector interfaces
         * use it to reach shared instances.
         */
        @Override
        public ActivityInjectors component() {
            return ActivityInjectors.this;
        }
    }
}
