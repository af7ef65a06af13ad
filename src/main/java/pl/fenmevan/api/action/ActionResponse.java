/*
 * Annotation kept at runtime and allowed only on types; it carries one required object string.
 */
package pl.fenmevan.api.action;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ActionResponse {
    public String object();
}
