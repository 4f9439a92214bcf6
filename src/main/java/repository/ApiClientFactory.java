package repository;

import android.app.Application;

import com.motorola.mdmclient.LogUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.mdm.internal.BackendUrls;
import app.mdm.internal.MainApi;
import app.mdm.internal.SystemPropertiesHolder;

import lb.a0_2;
import lb.z_2;

import xa.s_2;
import xa.w_2;

/**
 * Builds the MainApi client. DeviceLogsRepository extends this class to reach createApi.
 */
public class ApiClientFactory {
    public final Application application;

    public ApiClientFactory(Application application) {
        i7.b_2.h(application, "application");
        this.application = application;
    }

    /**
     * Creates the MainApi client with default arguments: bit 1 of
     * [mask] turns on extended retry in [RetryInterceptor] (three
     * attempts instead of one), bit 2 turns off authentication.
     *
     * @return MainApi
     *
     * **/

    public static /* synthetic */ MainApi createApi$default(ApiClientFactory apiClientFactory, boolean extendedRetry, boolean authenticated, int mask, Object marker) {
        // extendedRetry is taken only from bit 1, so the passed value is always overwritten.
        // authenticated keeps its passed value unless bit 2 is set. For example, mask 3 gives
        // createApi(true, false).
        extendedRetry = (mask & 1) != 0;
        if ((mask & 2) != 0) {
            authenticated = false;
        }
        return apiClientFactory.createApi(extendedRetry, authenticated);
    }

    /**
     * Wires a RetryInterceptor into the HTTP client, picks the base URL, and returns a dynamic
     * proxy of MainApi. Throws IllegalArgumentException if the URL lacks a trailing slash or if
     * MainApi is not a plain interface.
     */
    public final MainApi createApi(boolean extendedRetry, boolean authenticated) {

        lb.v_2 platform = lb.v_2.c;
        ArrayList converterFactories = new ArrayList();
        ArrayList callAdapterFactories = new ArrayList();
        w_2.a_2 clientBuilder = new w_2.a_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        i7.b_2.h(timeUnit, "unit");
        clientBuilder.s = ya.c_2.b();
        clientBuilder.t = ya.c_2.b();
        clientBuilder.r = ya.c_2.b();
        RetryInterceptor retryInterceptor =
            new RetryInterceptor(application, extendedRetry, authenticated);
        clientBuilder.c.add(retryInterceptor);
        w_2 okHttp = new w_2(clientBuilder);

        BackendUrls bco = BackendUrls.INSTANCE;
        SystemPropertiesHolder properties = BackendUrls.systemProperties;
        String mdmServer = properties.reader.get("debug.mdm_server");
        String mdm_server_url;

        // The debug.mdm_server override is honoured only on userdebug builds. On any other build
        // type, or when the property is absent, the URL comes from BackendUrls.getBaseUrl().
        if ( i7.b_2.b(properties.reader.get("ro.build.type"), "userdebug")
             && mdmServer != null) {

            switch (mdmServer) {
                case "dev":
                    mdm_server_url = "https://mdm-api.example/mdm-backendV2/dev-beta/";
                    break;
                case "stg":
                    mdm_server_url = "https://mdm-api.example/mdm-backendV2/stg-beta/";
                    break;
                case "prod":
                    mdm_server_url = "https://mdm-api.example/mdm-backendV2/prod/";
                    break;
                // An unknown property value is logged and falls back to the same default as a
                // missing one.
                default:
                    LogUtils.Companion.error("UrlUtils", "Wrong property value: "+ mdmServer + ", setting MDM server by flavor");
                    mdm_server_url = BackendUrls.getBaseUrl();
                    break;
            }
        }
        else{
            mdm_server_url = BackendUrls.getBaseUrl();
        }

        s_2.a_2 urlBuilder = new s_2.a_2();
        urlBuilder.d(null, mdm_server_url);
        s_2 baseUrl = urlBuilder.a();
        List<String> list = baseUrl.g;
        // An empty last path segment means the URL ends in a slash. Any other URL is rejected by
        // the exception at the end.
        if ("".equals(list.get(list.size() - 1))) {
            d8.h_2 gson = new d8.h_2();
            converterFactories.add(new mb.a_2(gson));
            Executor executor = platform.a();
            ArrayList callAdapters = new ArrayList(callAdapterFactories);
            lb.h_2 defaultCallAdapter = new lb.h_2(executor);
            callAdapters.addAll(platform.a ? Arrays.asList(new lb.c_2.a_2[]{lb.e_2.a, defaultCallAdapter}) : Collections.singletonList(defaultCallAdapter));
            // The capacity covers the converter placed first, the factories added above, and one
            // more when platform.a is set.
            ArrayList converters = new ArrayList(1 + converterFactories.size() + (platform.a ? 1 : 0));
            converters.add(new lb.a_2());
            converters.addAll(converterFactories);
            converters.addAll(platform.a ? Collections.singletonList(lb.r_2.a) : Collections.emptyList());
            a0_2 retrofit = new a0_2(okHttp, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(callAdapters));
            Class<?> cls = MainApi.class;

            // Only an interface without type parameters can be proxied, and that holds for every
            // interface it extends. The queue walks the whole hierarchy breadth-first.
            if (cls.isInterface()) {
                ArrayDeque arrayDeque = new ArrayDeque(1);
                arrayDeque.add(cls);
                while (true) {
                    if (!arrayDeque.isEmpty()) {
                        Class candidate = (Class) arrayDeque.removeFirst();
                        if (candidate.getTypeParameters().length != 0) {
                            StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                            builder.append(candidate.getName());
                            if (candidate != cls) {
                                builder.append(" which is an interface of ");
                                builder.append(cls.getName());
                            }
                            throw new IllegalArgumentException(builder.toString());
                        }
                        Collections.addAll(arrayDeque, candidate.getInterfaces());
                    } else {
                        // When retrofit.f is set, each non-static declared method is passed to
                        // retrofit.b before the proxy is created. Default methods are skipped when
                        // currentPlatform.a holds.
                        if (retrofit.f) {
                            lb.v_2 currentPlatform = lb.v_2.c;
                            for (Method method : cls.getDeclaredMethods()) {
                                if (!(currentPlatform.a && method.isDefault())) {
                                    if (!Modifier.isStatic(method.getModifiers())) {
                                        retrofit.b(method);
                                    }
                                }
                            }
                        }
                        // Calls on the returned proxy are dispatched to the handler built from
                        // retrofit.
                        Object proxy = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new z_2(retrofit));
                        i7.b_2.g(proxy, "Builder()\n        .clien\u2026eate(MainApi::class.java)");
                        return (MainApi) proxy;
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
