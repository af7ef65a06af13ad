package pl.bralelix.stam.notification;

import STAM.BaseObject.Subscriber;
import STAM.BaseObject.User;
import STAM.Factory;

/**
 * Treść wiadomości z polami do podstawienia (wstawianymi w edytorze szablonów):
 * ${name}, ${address} i ${location} abonenta oraz ${my.phonenumber} zalogowanego operatora.
 * Pola abonenta zostają bez zmian, dopóki abonent nie jest ustawiony.
 */
public class StamMessage {

    private final String template;
    private Subscriber subscriber;

    public StamMessage(String text) {
        this.template = text;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public String getText() {
        String text = template;
        if (subscriber != null) {
            // Name, address and maps URL must not be null, or String.replace throws. For example,
            // "Alarm ${name}" with name "Hall 3" becomes "Alarm Hall 3".
            text = text.replace("${name}", subscriber.getName())
                    .replace("${address}", subscriber.getAddress())
                    .replace("${location}", subscriber.getMapsUrl());
        }
        // ${my.phonenumber} stays as written when no user is logged in or the user has no phone
        // number.
        User user = Factory.getUser();
        if (user != null && user.getPhoneNumber() != null) {
            text = text.replace("${my.phonenumber}", user.getPhoneNumber());
        }
        return text;
    }
}
