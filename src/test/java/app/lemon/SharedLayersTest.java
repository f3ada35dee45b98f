/*
 * Tests parts shared across features without going through a screen: the user use cases and
 * repository, Session and preferences, the app-config cache and CountingList. setUp starts a fresh
 * LemonBackend and builds a UsersApiImpl from the app component's identity Retrofit and response
 * converter, so repository calls reach that backend. errorOf subscribes to an RxJava 1 observable,
 * blocks until it ends, requires exactly one error and returns it.
 */
package app.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.LocaleManager;
import analytics.PreferencesManager;
import app.collections.CountingList;
import app.config.AppConfigCacheImpl;
import app.config2.Session;
import app.config3.AppConfig;
import backend.LemonBackend;
import data.DataPreferenceUtil;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.InvalidRequestException;
import sd.lemon.domain.exceptions.UnauthorizeException;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.domain.user.model.LoginResponse;

/** The rules that the domain and data layers hold for every area. */
@RunWith(RobolectricTestRunner.class)
public class SharedLayersTest {

    private LemonBackend backend;
    private LemonApp app;
    private UsersRepository users;

    @Before
    public void setUp() throws Exception {
        backend = new LemonBackend(LemonBackend.loadSeed()).start();
        app = (LemonApp) RuntimeEnvironment.getApplication();
        AppComponent c = app.getAppComponent();
        // The repository is built by hand so the tests can call it directly as well as through the
        // use cases.
        users = new UsersApiImpl(c.identityApiRx1().create(UsersRetrofitService.class), c.responseBodyConverter());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Throwable errorOf(rx.Observable<?> o) {
        rx.observers.TestSubscriber<Object> subscriber = new rx.observers.TestSubscriber<>();
        o.subscribe(subscriber);
        // Blocks until completion or error; the assertion below then fails if the observable
        // completed without an error.
        subscriber.awaitTerminalEvent();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        return subscriber.getOnErrorEvents().get(0);
    }

    @Test
    public void useCasesLogInThroughTheRepositoryAgainstTheBackend() {
        OTPUseCase otp = new OTPUseCase(users);
        assertTrue(otp.execute(new OTPUseCase.Request("+249912345678", false)).toBlocking().first().getSuccess());

        // The code the backend sent is read from its state, keyed by the mobile number.
        String code = backend.state.getAsJsonObject("otps").get("+249912345678").getAsString();
        LoginResponse login = new LoginUseCase(users).execute(new LoginUseCase.Request("+249912345678", code))
                .toBlocking().first();
        assertNotNull(login.getAccessToken());
        assertEquals("+249912345678", login.getUser().getMobileNumber());
    }

    @Test
    public void requestsAreCheckedAndServerErrorsBecomeTypedExceptions() {
        // checked by the use case before any call
        assertTrue(errorOf(new OTPUseCase(users).execute(new OTPUseCase.Request("", false)))
                instanceof InvalidRequestException);
        // an error body becomes ApiException carrying the server's message and status
        Throwable invalid = errorOf(users.otp(new OTPUseCase.Request("12ab", false)));
        // Here the repository is called directly, skipping the use case's check, so it is the
        // server that rejects "12ab".
        assertTrue(invalid instanceof ApiException);
        assertEquals("Invalid mobile number", ((ApiException) invalid).getApiErrorResponse().getMessage());
        assertEquals(400, ((ApiException) invalid).getApiErrorResponse().getHttpCode());
        // 401 is its own exception
        assertTrue(errorOf(users.login(new LoginUseCase.Request("+249912345678", "0000")))
                instanceof UnauthorizeException);
    }

    @Test
    public void sessionAndPreferencesKeepWhatIsStored() {
        PreferencesManager prefs = new PreferencesManager(app);
        prefs.putString("k", "v");
        prefs.putInt("n", 7);
        assertEquals("v", prefs.getString("k"));
        assertEquals(7, prefs.getInt("n", 0));

        Session session = new Session(prefs, new LocaleManager(app));
        session.clear(); // the session's caches are static, so an earlier test's login may still be there
        assertFalse(session.isLoggedIn());
        session.setAccessToken("token-1");
        // A second Session over a new PreferencesManager still returns the token.
        assertEquals("token-1", new Session(new PreferencesManager(app), new LocaleManager(app)).getAccessToken());
        session.clear();
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void cachedAppConfigExpiresAfterFiveMinutes() {
        // The cache keeps its save time under APP_CONFIG_STORE_AT in this store.
        DataPreferenceUtil store = new DataPreferenceUtil(app);
        AppConfigCacheImpl cache = new AppConfigCacheImpl(store);
        assertFalse(cache.isCacheValid());
        cache.saveConfig(AppConfig.getDefault());
        assertTrue(cache.isCacheValid());
        // Moving that time 301,000 ms into the past is one second beyond five minutes (300,000
        // ms), so the cache becomes invalid.
        store.put("APP_CONFIG_STORE_AT", System.currentTimeMillis() - 301_000L);
        assertFalse(cache.isCacheValid());
    }

    @Test
    public void countingListSizeFollowsRemovalsThroughItsIteratorsAndSublists() {
        CountingList<Integer> list = new CountingList<>();
        // Worked trace: [0..5]; the iterator removes 0; removeIf removes 5; clearing subList(0, 2)
        // removes 1 and 2, leaving [3, 4].
        for (int i = 0; i < 6; i++) list.add(i);
        java.util.Iterator<Integer> it = list.iterator();
        it.next();
        it.remove();
        list.removeIf(i -> i == 5);
        list.subList(0, 2).clear();
        // The list's text is used as the failure message.
        assertEquals(list.toString(), 2, list.size());
        // Inserting 9 at index 1 of [3, 4] gives [3, 9, 4], so size must follow adds through a
        // list iterator too.
        list.listIterator(1).add(9);
        assertEquals("[3, 9, 4]", list.toString());
        assertEquals(3, list.size());
    }
}
