package pl.fenmevan.api.authenticationStrategy;

import java.util.Map;

/**
 * Builds the authentication header value from the request parameters.
 */
public interface AuthenticationStrategy {
    /**
     * Returns a header string for authentication
     * @param params authentication parameters 
     * @return a header string for authentication
     */
    public String getAuthenticationHeader(Map<String, ?> params);
}
