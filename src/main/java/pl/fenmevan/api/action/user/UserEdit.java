/*
 * User-edit action: username stores the name under set_user and returns this for chaining.
 */
package pl.fenmevan.api.action.user;

/**
 * User edit
 *
 */
public class UserEdit extends AbstractUserControl<UserEdit> {

    public UserEdit username(String username) {
        params.put("set_user", username);
        return this;
    }
}
