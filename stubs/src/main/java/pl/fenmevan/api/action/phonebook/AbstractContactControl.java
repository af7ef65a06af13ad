/*
 * Replacement of the SMS gateway client library (package pl.fenmevan), which no registry here
 * serves. Only what the client calls, sending its requests over HTTP.
 */
package pl.fenmevan.api.action.phonebook;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the phone-book contact actions: their request parameters.
 */
public abstract class AbstractContactControl<T extends AbstractContactControl> {

    protected Map<String, String> params = new HashMap<>();
}
