/*
 * Lists the two authentication choices shown in a combo box. Each constant carries a
 * resource-bundle key that getName resolves to its localized label, and getValue returns the
 * constant itself as the selected value.
 */
package pl.bralelix.stam.notification.mail;

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;

import pl.bralelix.beans.controls.objectComboBox.Item;

public enum AuthorizationMethod implements Item {

    NONE("AuthorizationMethod.Bez_uwierzytelniania"),
    ENCRYPTED("AuthorizationMethod.Szyfrowane_haslo");

    private final String bundleKey;

    AuthorizationMethod(String bundle) {
        this.bundleKey = bundle;
    }

    @Override
    public Object getValue() {
        return this;
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public String getName() {
        return NbBundle.getMessage(ConnectionSecurity.class, bundleKey);
    }

}
