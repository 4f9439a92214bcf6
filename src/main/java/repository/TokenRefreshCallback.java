/*
 * Handles the result of a token refresh that RetryInterceptor starts after a 401. When a valid
 * token is reported, apply rebuilds the chain's original request with the new mdm-token header and
 * stores it in the shared newRequest holder. It then sends the request and writes the result into
 * the shared response holder. Both holders are the interceptor's own Ref objects, so its retry
 * loop sees whatever apply wrote. A false result leaves both holders unchanged.
 */
package repository;

import androidx.arch.core.util.Function;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TokenRefreshCallback implements Function<Boolean, Unit> {
    public final TokenRepository tokenRepository;
    public final RetryInterceptor interceptor;
    /**
     * Written here so that the interceptor's next retry resends the request carrying the new
     * token.
     */
    public final Ref.ObjectRef<Request> newRequest;
    public final Interceptor.Chain chain;
    public final Ref.ObjectRef<Response> response;

    public TokenRefreshCallback(TokenRepository tokenRepository, RetryInterceptor interceptor, Ref.ObjectRef<Request> newRequest, Interceptor.Chain chain, Ref.ObjectRef<Response> response) {
        this.tokenRepository = tokenRepository;
        this.interceptor = interceptor;
        this.newRequest = newRequest;
        this.chain = chain;
        this.response = response;
    }

    @Override
    public final Unit apply(Boolean isValidTokenReceived) {
        TokenRepository tokenRepository = this.tokenRepository;
        RetryInterceptor interceptor = this.interceptor;
        Ref.ObjectRef<Request> newRequest = this.newRequest;
        Interceptor.Chain chain = this.chain;
        Ref.ObjectRef<Response> response = this.response;

        Intrinsics.checkNotNullParameter(tokenRepository, "$tokenRepository");
        Intrinsics.checkNotNullParameter(interceptor, "this$0");
        Intrinsics.checkNotNullParameter(newRequest, "$newRequest");
        Intrinsics.checkNotNullParameter(chain, "$chain");
        Intrinsics.checkNotNullParameter(response, "$response");
        // A null Boolean fails here, before the unboxing in the if below.
        Intrinsics.checkNotNullExpressionValue(isValidTokenReceived, "isTokenValid");
        if (isValidTokenReceived) {
            // Rebuild the request with the new token and send it again
            String token = tokenRepository.getToken(interceptor.application);
            // Built from chain.request(), not from newRequest.
            Request request = chain.request();
            Intrinsics.checkNotNullParameter(request, "request");
            HttpUrl url = request.url();
            Headers.Builder headersBuilder = request.headers().newBuilder();
            // add appends a header. The base is chain.request(), not the request the interceptor
            // already gave a token, so no second mdm-token value is carried over.
            headersBuilder.add("mdm-token", token);
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            Headers headers = headersBuilder.build();
            // The copy keeps the url, method, body and tags of the original request.
            Request authenticatedRequest = request.newBuilder().headers(headers).build();
            newRequest.element = authenticatedRequest;
            // Function.apply declares no checked exception, so a failed send is passed on
            // unchanged through rethrow.
            try {
                // Sends through the same chain the interceptor uses. The Response is published
                // through the shared holder, since apply itself returns only Unit.
                response.element = chain.proceed(authenticatedRequest);
            } catch (IOException e) {
                throw rethrow(e);
            }
        }
        return Unit.INSTANCE;
    }

    // Passes checked exceptions such as IOException through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is unchecked, so the IOException passes out of apply as it is. The
        // RuntimeException return type only makes throw rethrow(e) compile at the call site.
        throw (T) thrown;
    }
}
