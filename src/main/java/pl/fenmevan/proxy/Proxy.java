package pl.fenmevan.proxy;

import java.io.InputStream;
import java.util.Map;

/**
 * Performs the HTTP request for an action and returns the raw response body.
 */
public interface Proxy {

    /**
     * 
     * @param uri url
     * @param parameters GET or POST parameters
     * @param binaryData POST parameters
     * @return response content
     * @throws Exception io error
     */
    public String execute(String uri, Map<String, ?> parameters, Map<String, InputStream> binaryData) throws Exception;

    /**
     * 
     * @param uri url
     * @param parameters GET or POST parameters
     * @param binaryData POST parameters
     * @param auth basic auth string
     * @return response content
     * @throws Exception io error
     */
    public String execute(String uri, Map<String, ?> parameters, Map<String, InputStream> binaryData, String auth) throws Exception;
}
