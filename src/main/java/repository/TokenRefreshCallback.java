package repository;

import ga.t_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import w9.u_2;

import xa.b0_2;
import xa.s_2;
import xa.y_2;

/**
 * Called with the result of a token refresh started by RetryInterceptor. On TRUE it resends the
 * request with the new token and stores both the request and the response in holders that the
 * interceptor reads.
 */
public final class TokenRefreshCallback implements n.a_2 {
    public final TokenRepository tokenRepository;
    public final RetryInterceptor interceptor;
    public final t_2 newRequest;
    public final xa.t_2.a_2 chain;
    public final t_2 response;

    public TokenRefreshCallback(TokenRepository tokenRepository, RetryInterceptor interceptor, t_2 newRequest, xa.t_2.a_2 chain, t_2 response) {
        this.tokenRepository = tokenRepository;
        this.interceptor = interceptor;
        this.newRequest = newRequest;
        this.chain = chain;
        this.response = response;
    }

    @Override
    public final Object a(Object value) {
        TokenRepository tokenRepository = this.tokenRepository;
        RetryInterceptor interceptor = this.interceptor;
        t_2 newRequest = this.newRequest;
        xa.t_2.a_2 chain = this.chain;
        t_2 response = this.response;

        Boolean isValidTokenReceived = (Boolean) value;
        i7.b_2.h(tokenRepository, "$tokenRepository");
        i7.b_2.h(interceptor, "this$0");
        i7.b_2.h(newRequest, "$newRequest");
        i7.b_2.h(chain, "$chain");
        i7.b_2.h(response, "$response");
        i7.b_2.g(isValidTokenReceived, "isTokenValid");
        // On FALSE nothing changes, and the response holder keeps the failed response it already
        // had.
        if (isValidTokenReceived) {
            // Rebuild the request with the new token and send it again
            String token = tokenRepository.getToken(interceptor.application);
            // Built from chain.b(), not from newRequest.
            y_2 request = chain.b();
            i7.b_2.h(request, "request");
            new LinkedHashMap<>();
            s_2 url = request.b;
            String method = request.c;
            b0_2 body = request.e;
            Map tags;
            // Tags are copied into a mutable map and frozen again afterwards. An empty set of tags
            // reuses w9.q_2.h instead of creating a new map.
            if (request.f.isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                tags = u_2.B(request.f);
            }
            xa.r_2.a_2 headersBuilder = request.d.e();
            headersBuilder.a("mdm-token", token);
            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            }
            xa.r_2 headers = headersBuilder.c();
            byte[] emptyBytes = ya.c_2.a;
            Map immutableTags;
            if (tags.isEmpty()) {
                immutableTags = w9.q_2.h;
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
                i7.b_2.g(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            y_2 authenticatedRequest = new y_2(url, method, headers, body, immutableTags);
            // Later retries that read newRequest resend this authenticated request.
            newRequest.h = authenticatedRequest;
            response.h = chain.a(authenticatedRequest);
        }
        return v9.m_2.a;
    }
}
