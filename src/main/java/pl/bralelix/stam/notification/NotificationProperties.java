/*
 * Builds the notification section of a property table: getTitle gives the section heading and
 * create() gives five String rows, each keyed by a settings key and labelled from the NbBundle
 * resources. Each row shows only fixed text in the table, and editing happens in the custom editor
 * class attached to it.
 */
package pl.bralelix.stam.notification;

import Java.PropertyEditor.CustomPropertyEditor;
import Java.PropertyEditor.InplacePropertyEditor;
import Java.PropertyEditor.Property;
import Java.PropertyEditor.TextPropertyEditor;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.mail.MailServiceEditor;

/**
 * Ustawienia powiadomień jako wiersze tabeli właściwości (PropertiesTable): dostawcy SMS dla
 * ludzi i urządzeń, poczta e-mail, szablony wiadomości i książka telefoniczna. Każdy wiersz
 * otwiera swój edytor w oknie.
 */
public final class NotificationProperties {

    private NotificationProperties() {
    }

    public static String getTitle() {
        return NbBundle.getMessage(NotificationProperties.class, "Powiadomienia");
    }

    /**
     * The order of the adds is the order of the rows; the two SMS rows use the same editor class
     * with a different outbox.
     */
    public static List<Property> create() {
        List<Property> list = new ArrayList<>();
        list.add(property("SMS.text.provider", "Dostawca_SMS_dla_osob", SmsProviderEditor.class));
        list.add(property("SMS.control.provider", "Dostawca_SMS_dla_urzadzen", SmsProviderEditor.Devices.class));
        list.add(property("EMAIL.provider", "Poczta_email", MailServiceEditor.class));
        list.add(property("NotificationTemplates", "Szablony_wiadomosci", NotificationTemplatesEditor.class));
        list.add(property("PhoneNumbers", "Ksiazka_telefoniczna", PhoneNumbersEditor.class));
        return list;
    }

    private static Property property(String key, String label, Class<? extends CustomPropertyEditor> editor) {
        // The label argument is a bundle key resolved through NbBundle, and the value is always
        // the text "..."; the in-place editor is a plain text editor, so the real editing goes
        // through the custom editor set below.
        Property<String> p = new Property<String>(key, NbBundle.getMessage(NotificationProperties.class, label), "...") {
            @Override
            public InplacePropertyEditor getEditor() {
                return new TextPropertyEditor(this);
            }
        };
        p.setCustomPropertyEditor(editor);
        return p;
    }
}
