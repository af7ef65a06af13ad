/*
 * User-add action: setUsername stores the name under the add_user parameter and returns this.
 */
package pl.fenmevan.api.action.user;

/**
 * Add user
 *
 */
public class UserAdd extends AbstractUserControl<UserAdd> {

    public UserAdd setUsername(String username) {
        params.put("add_user", username);
        return this;
    }
}
