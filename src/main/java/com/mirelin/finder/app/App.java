package com.mirelin.finder.app;

import android.app.Application;
import android.content.Context;

import com.google.gson.GsonBuilder;
import com.mirelin.finder.apis.Constants;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: keeps the app context and the one Retrofit client of the REST API.
 */
public class App extends Application {

    /**
     * JVM system property naming one server (e.g. http://127.0.0.1:8080) that takes the REST,
     * geocoder and socket traffic in place of the hosts in Constants. Unset, those hosts are used.
     */
    public static final String SERVER_SETTING = "finder.server";

    private static Context appContext;
    private static Retrofit apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The server of SERVER_SETTING, or null when it is unset. */
    public static HttpUrl getServerSetting() {
        return HttpUrl.parse(System.getProperty(SERVER_SETTING, ""));
    }

    public static synchronized Retrofit getApiClient() {
        if (apiClient == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    HttpUrl server = getServerSetting();
                    if (server == null) {
                        return chain.proceed(chain.request());
                    }
                    HttpUrl url = chain.request().url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                }
            }).build();
            apiClient = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder().registerTypeAdapterFactory(AutoValueGsonFactory.create()).create()))
                    .build();
        }
        return apiClient;
    }
}
