/*
 * Builds the app's HTTP stack: an OkHttpClient with timeouts, logging and header interceptors, a
 * default Gson, and a set of Retrofit instances. All the Retrofit instances take the same client
 * type and Gson, and they differ only in base URL and RxJava call adapter. The interceptor and
 * Gson methods feed provideOkHttpClient and the Retrofit methods.
 * provideErrorResponseBodyConverter in turn needs the taxi Retrofit, so error bodies are parsed
 * with that instance's converter setup.
 */
package sd.lemon.app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.config2.ApiConfig;
import app.config2.Session;

import analytics.LocaleManager;

import debug.http.HttpLogInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import sd.lemon.commons.AppVersionInfoHeaderInterceptor;
import sd.lemon.commons.AuthHeaderInterceptor;
import sd.lemon.domain.ApiErrorResponse;

/**
 * Holds no state, and each method builds a new object from its arguments. Whether one client or
 * Gson is really shared therefore depends on how the caller scopes the results.
 */
public class RetrofitModule {

    /**
     * Asks the taxi Retrofit for a converter from a raw body to ApiErrorResponse. The Gson factory
     * is the only converter factory added to that Retrofit, so error JSON is parsed with the same
     * Gson as success bodies. The empty annotation array means no method annotations steer the
     * choice.
     */
    public Converter<ResponseBody, ApiErrorResponse> provideErrorResponseBodyConverter(@LemonTaxiApi Retrofit retrofit) {
        return retrofit.responseBodyConverter(ApiErrorResponse.class, new Annotation[0]);
    }

    /**
     * Starts at BODY, which logs headers and full bodies. provideOkHttpClient lowers this same
     * instance to NONE in non-debuggable builds, so the runtime level depends on that later call.
     */
    public HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    /**
     * The language code is read on every request, not when the interceptor is made, so a locale
     * change applies to the next call. addHeader appends rather than replaces, so a request that
     * already carries lang ends up with two values.
     */
    public Interceptor provideInterceptor(final LocaleManager localeManager) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request modifiedRequest = chain.request().newBuilder()
                        .addHeader("lang", localeManager.getLanguageCode())
                        .build();
                // Returning the downstream response unchanged keeps this interceptor limited to
                // request headers.
                return chain.proceed(modifiedRequest);
            }
        };
    }

    /**
     * Only passes the session through; this module never reads it itself.
     */
    public AuthHeaderInterceptor provideAuthHeaderInterceptor(Session session) {
        return new AuthHeaderInterceptor(session);
    }

    public AppVersionInfoHeaderInterceptor provideAppVersionInfoHeaderInterceptor(Context context) {
        return new AppVersionInfoHeaderInterceptor(context);
    }

    public OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, Interceptor interceptor, AuthHeaderInterceptor authHeaderInterceptor, AppVersionInfoHeaderInterceptor appVersionInfoInterceptor, Context context) {
        // Interceptors run in the order they are added. Both loggers come first, so they log the
        // request before the lang, auth and version headers are attached. Connect, read and write
        // timeouts are one minute each. Body logging is turned off unless the app is debuggable.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        // Each Retrofit method below uses the client it receives as its transport, so these
        // timeouts and interceptors apply to every API built with it.
        return new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new HttpLogInterceptor(context))
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(interceptor)
                .addInterceptor(authHeaderInterceptor)
                .addInterceptor(appVersionInfoInterceptor)
                .build();
    }

    /**
     * Uses plain default settings with no naming policy or type adapters. JSON keys must match
     * field names, and null fields are left out when serializing.
     */
    public Gson provideGson() {
        return new GsonBuilder()
                .create();
    }

    /**
     * Uses the RxJava 1 adapter, so taxi service methods built here must return RxJava 1 types.
     * baseUrl throws on a null or malformed URL, and Retrofit rejects a base URL whose path does
     * not end in '/'.
     */
    @LemonTaxiApi
    public Retrofit provideLemonTaxiRetrofit(OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint.getTaxiUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Unlike most Retrofits here, the bus API uses the RxJava 2 adapter, so its service interfaces
     * must return RxJava 2 types.
     */
    @LemonBusApi
    public Retrofit provideLemonBusRetrofit(OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint.getBusUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Uses the same taxi base URL as provideLemonTaxiRetrofit but with the RxJava 2 adapter. The
     * two can coexist only because each is marked with its own annotation.
     */
    @LemonTaxiApiRx2
    public Retrofit provideLemonTaxiRx2(OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint.getTaxiUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * This method and the ones after it follow the taxi pattern: RxJava 1 adapter, with the passed
     * client and Gson. Only the ApiConfig getter for the base URL changes.
     */
    @InboxApi
    public Retrofit provideInboxRetrofit(OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint.getInboxUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    @LemonChatApi
    public Retrofit provideLemonChatRetrofit(OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint.getChatUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    @LemonFoodApi
    public Retrofit provideLemonFoodRetrofit(OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint.getFoodUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    @LemonEventsApi
    public Retrofit provideLemonEventsRetrofit(OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint.getEventsUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    @LemonTicketsApi
    public Retrofit provideLemonTicketsRetrofit(OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint.getTicketsUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    @LemonPlacesApi
    public Retrofit provideLemonPlacesRetrofit(OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint.getPlaceUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * The base URL comes from getAuthUrl, so the getter name does not match the method or
     * annotation name.
     */
    @IdentityApi
    public Retrofit provideIdentityRetrofit(OkHttpClient client, ApiConfig apiEndpoint, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(apiEndpoint.getAuthUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

}
