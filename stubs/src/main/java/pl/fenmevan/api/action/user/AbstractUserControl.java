/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan.api.action.user;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the sub-user actions: their request parameters.
 */
public abstract class AbstractUserControl<T extends AbstractUserControl> {

    protected Map<String, String> params = new HashMap<>();
}
