/*
 * Test helpers for presenter tests. view() builds a dynamic proxy for a view interface. The proxy
 * logs each non-Object call into a Calls log as a row of the method name followed by its
 * arguments. Calls.await() idles the Robolectric main looper and polls that log until a named call
 * shows up or ten seconds pass. logIn() runs the OTP and login use cases against a backend, reads
 * the issued code straight from the backend's state, and gives the new user id.
 */
package app.lemon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.LemonBackend;
import sd.lemon.app.LemonApp;
import sd.lemon.app.di.AppComponent;
import sd.lemon.data.user.UsersApiImpl;
import sd.lemon.data.user.UsersRetrofitService;
import sd.lemon.domain.user.LoginUseCase;
import sd.lemon.domain.user.OTPUseCase;
import sd.lemon.domain.user.UsersRepository;
import sd.lemon.domain.user.model.LoginResponse;

/** A screen's view played by a recorder (every call the presenter makes is kept), and a logged-in user. */
final class PlacesTestSupport {

    static final class Calls {
        final List<Object[]> calls = new ArrayList<>();

        synchronized void add(String name, Object[] args) {
            List<Object> row = new ArrayList<>();
            row.add(name);
            // A call with no arguments arrives with args as null, so its row holds only the name.
            if (args != null) row.addAll(Arrays.asList(args));
            calls.add(row.toArray());
        }

        synchronized Object[] last(String name) {
            // Scans from the end so the most recent call with that name wins; null means it was
            // never made.
            for (int i = calls.size() - 1; i >= 0; i--) if (calls.get(i)[0].equals(name)) return calls.get(i);
            return null;
        }

        synchronized List<String> names() {
            List<String> out = new ArrayList<>();
            for (Object[] c : calls) out.add((String) c[0]);
            return out;
        }

        /** Idles the main looper (where the presenters deliver) until the view got the call. */
        Object[] await(String name) {
            // Each round idles the looper, checks the log, then sleeps 10 ms, until this
            // wall-clock limit.
            long deadline = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Object[] c = last(name);
                if (c != null) return c;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            fail("The view never got " + name + "; it got " + names());
            // fail() throws, so this return only satisfies the compiler.
            return null;
        }

        synchronized void clear() {
            calls.clear();
        }
    }

    @SuppressWarnings("unchecked")
    static <V> V view(Class<V> type, Calls calls) {
        // Object methods are answered by identity and not logged. Every other call returns null,
        // so a view method with a primitive return type would throw on unboxing.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName();
                default:
                    calls.add(method.getName(), args);
                    return null;
            }
        });
    }

    /** Logs in through the identity API and keeps the token in the app's Session; gives the user id. */
    static String logIn(LemonBackend backend, LemonApp app, String mobile) {
        AppComponent c = app.getAppComponent();
        UsersRepository users = new UsersApiImpl(c.identityApiRx1().create(UsersRetrofitService.class), c.responseBodyConverter());
        new OTPUseCase(users).execute(new OTPUseCase.Request(mobile, false)).toBlocking().first();
        // The OTP request above must finish first (toBlocking().first() waits for it), since the
        // code is read here by mobile.
        String code = backend.state.getAsJsonObject("otps").get(mobile).getAsString();
        LoginResponse login = new LoginUseCase(users).execute(new LoginUseCase.Request(mobile, code)).toBlocking().first();
        c.session().setAccessToken(login.getAccessToken());
        return login.getUser().getUserId();
    }

    private PlacesTestSupport() {
    }
}
