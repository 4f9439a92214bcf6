/*
 * Builds a Retrofit client for MdmApiService over an OkHttp client with 60-second timeouts and a
 * RetryInterceptor configured by the two createApi flags. The base URL comes from
 * BackendUrls.getBaseUrl() unless the build type property is userdebug and debug.mdm_server names
 * one of three fixed backends. Before creating the proxy, createApi checks that the URL path ends
 * with an empty segment. It then walks MdmApiService and its superinterfaces breadth-first and
 * rejects any that declare type parameters. Each call builds a new client, interceptor and
 * Retrofit instance, and nothing is cached.
 */
package repository;

import android.app.Application;

import com.motorola.mdmclient.LogUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import com.google.gson.Gson;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.mdm.internal.BackendUrls;
import app.mdm.internal.MdmApiService;
import app.mdm.internal.SystemPropertiesHolder;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the MdmApiService client. DeviceLogsRepository extends this class to reach createApi.
 */
public class ApiClientFactory {
    /**
     * Passed to each RetryInterceptor, which uses it for token lookup, shared preferences and
     * local broadcasts.
     */
    public final Application application;

    /**
     * Connect, read and write timeout of the HTTP client, in seconds.
     */
    private static final long TIMEOUT_SECONDS = 60L;

    public ApiClientFactory(Application application) {
        // Throws at once on a null Application, so createApi never runs with a null one.
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    /**
     * Wires a RetryInterceptor into the HTTP client, picks the base URL, and returns a dynamic
     * proxy of MdmApiService. Throws IllegalArgumentException if the URL lacks a trailing slash or
     * if MdmApiService is not a plain interface.
     */
    public final MdmApiService createApi(boolean extendedRetry, boolean authenticated) {

        // A fresh client per call, so the extendedRetry and authenticated flags apply only to the
        // proxy this call returns.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(TIMEOUT_SECONDS, timeUnit);
        clientBuilder.readTimeout(TIMEOUT_SECONDS, timeUnit);
        clientBuilder.writeTimeout(TIMEOUT_SECONDS, timeUnit);
        RetryInterceptor retryInterceptor =
            new RetryInterceptor(application, extendedRetry, authenticated);
        // Added as an application interceptor, so it sees each call once and may call
        // chain.proceed again for its retries.
        clientBuilder.addInterceptor(retryInterceptor);
        OkHttpClient okHttp = clientBuilder.build();

        SystemPropertiesHolder properties = BackendUrls.systemProperties;
        String mdmServer = properties.systemProperties.getProperty("debug.mdm_server");
        String mdmServerUrl;

        // The override applies only on userdebug builds with debug.mdm_server set. Any other build
        // type or an unset property uses the default URL. An unknown value logs an error and also
        // falls back to the default. For example, on userdebug with debug.mdm_server=stg, the
        // stg-beta URL is chosen.
        if ( Intrinsics.areEqual(properties.systemProperties.getProperty("ro.build.type"), "userdebug")
             && mdmServer != null) {

            switch (mdmServer) {
                case "dev":
                    mdmServerUrl = "https://mdm-api.example/mdm-backendV2/dev-beta/";
                    break;
                case "stg":
                    mdmServerUrl = "https://mdm-api.example/mdm-backendV2/stg-beta/";
                    break;
                case "prod":
                    mdmServerUrl = "https://mdm-api.example/mdm-backendV2/prod/";
                    break;
                default:
                    LogUtils.Companion.error("UrlUtils", "Wrong property value: "+ mdmServer + ", setting MDM server by flavor");
                    mdmServerUrl = BackendUrls.getBaseUrl();
                    break;
            }
        }
        else{
            mdmServerUrl = BackendUrls.getBaseUrl();
        }

        // HttpUrl.get throws IllegalArgumentException on a malformed URL. A URL ending in / has an
        // empty last path segment. A path of /mdm-backendV2/prod/ yields [mdm-backendV2, prod,
        // ""], which passes the check below.
        HttpUrl baseUrl = HttpUrl.get(mdmServerUrl);
        List<String> pathSegments = baseUrl.pathSegments();
        if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
            Gson gson = new Gson();
            Retrofit retrofit = new Retrofit.Builder()
                .client(okHttp)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
            Class<?> cls = MdmApiService.class;

            if (cls.isInterface()) {
                // Breadth-first walk: each dequeued interface is checked, then its direct
                // superinterfaces are appended. The loop ends only once every interface in the
                // hierarchy has been checked, or when one with type parameters throws.
                ArrayDeque queue = new ArrayDeque(1);
                queue.add(cls);
                while (true) {
                    if (!queue.isEmpty()) {
                        Class candidate = (Class) queue.removeFirst();
                        if (candidate.getTypeParameters().length != 0) {
                            StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                            builder.append(candidate.getName());
                            // The extra text names the root interface only when the offending type
                            // is one of its superinterfaces.
                            if (candidate != cls) {
                                builder.append(" which is an interface of ");
                                builder.append(cls.getName());
                            }
                            throw new IllegalArgumentException(builder.toString());
                        }
                        Collections.addAll(queue, candidate.getInterfaces());
                    } else {
                        // Each method call on this proxy produces a Retrofit Call that runs
                        // through okHttp, and so through the RetryInterceptor.
                        MdmApiService proxy = retrofit.create(MdmApiService.class);
                        Intrinsics.checkNotNullExpressionValue(proxy, "Builder()\n        .clien\u2026eate(MdmApiService::class.java)");
                        return proxy;
                    }
                }

            } else {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }

        } else {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
    }
}
