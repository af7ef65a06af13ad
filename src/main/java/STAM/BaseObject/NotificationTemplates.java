/*
 * Collects all notification templates, loading them through NotificationTemplateDAO.list with no
 * owner filter.
 */
package STAM.BaseObject;

import DAO.NotificationTemplateDAO;

import java.util.Collection;

/**
 * Kolekcja szablonów powiadomień.
 */
public class NotificationTemplates extends DbObjects<NotificationTemplate> {

    public NotificationTemplates() throws NoSuchMethodException {
        // No root object and no setter method are passed.
        super(null, null);
    }

    @Override
    public Collection<NotificationTemplate> readCollection() {
        return new NotificationTemplateDAO().list();
    }
}
