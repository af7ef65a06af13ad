/*
 * Lists the three connection security choices for the SMTP link as combo-box items. Each item's
 * localized label comes from the bundle key the constant holds, and Settings maps the choices onto
 * the TLS and SSL flags.
 */
package pl.bralelix.stam.notification.mail;

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;

import pl.bralelix.beans.controls.objectComboBox.Item;

public enum ConnectionSecurity implements Item {

    NONE("ConnectionSecurity.brak"),
    START_TLS("ConnectionSecurity.start_tls"),
    SSL_TLS("ConnectionSecurity.ssl_tls");

    private final String bundleKey;

    ConnectionSecurity(String bundle) {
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
