package pl.bralelix.stam.notification;

/**
 * Szablon wiadomości zapisany lokalnie (plik JSON użytkownika, LocalNotificationTemplates), a nie
 * na serwerze; pola i metody ma te same co STAM.BaseObject.NotificationTemplate.
 */
public class NotificationTemplate extends STAM.BaseObject.NotificationTemplate {
}
