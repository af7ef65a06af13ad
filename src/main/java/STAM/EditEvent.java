package STAM;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Reaction;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.User;
import STAM.BaseObject.Zdarzenie;

import XML.Lang_2;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class EditEvent extends  Zdarzenie {

    public EditEvent() {
        // These are defaults; the comment, service, notification and SMS setters replace the
        // identifier kind with 40.
        setLine(255);
        setKindIdent(10);
    }

    public void setNewSub(Subscriber sub, User employee) {
        String lang = Lang_2.getText("edit_event", "new_sub");
        setSubEvent(sub, employee, lang);
    }

    public void setEditSub(Subscriber sub, User employee) {
        String lang = Lang_2.getText("edit_event", "edit_sub");
        setSubEvent(sub, employee, lang);
    }

    public void setDelSub(Subscriber sub, User employee) {
        String lang = Lang_2.getText("edit_event", "del_sub");
        setSubEvent(sub, employee, lang);
    }

    private void setSubEvent(Subscriber sub, User employee, String lang) {
        // Subscriber id 42 named "Shop" gives "<label>: 000000042 - Shop", with the id zero-padded
        // to nine digits.
        String text = String.format("%1$s: %2$09d - %3$s", lang, sub.getId(), sub.getName());
        setText(text);
        setSubId(sub.getId());
        setKind(TYPE_OTHER);
        setWhoServe(employee.getName());
        setServe(18);
        // The reaction repeats the event text, so the event and its comment read the same.
        addReaction(Reaction.Builder.comment(this, text));
    }

    public void setNewEmployee(User nEmployee, User employee) {
        String lang = Lang_2.getText("edit_event", "new_employee");
        setEmployeeEvent(nEmployee, employee, lang);
    }

    public void setEditEmployee(User nEmployee, User oEmployee, User employee) {
        // The label names the new employee in parentheses, while setEmployeeEvent adds the old
        // employee's name after it, giving "<label> (newName): oldName".
        String lang = String.format("%s (%s)", Lang_2.getText("edit_event", "edit_employee"), nEmployee.getName());
        setEmployeeEvent(oEmployee, employee, lang);
    }

    public void setDelEmployee(User nEmployee, User employee) {
        // Here nEmployee is the employee being deleted.
        String lang = Lang_2.getText("edit_event", "del_employee");
        setEmployeeEvent(nEmployee, employee, lang);
    }

    private void setEmployeeEvent(User nEmployee, User employee, String lang) {
        String text = String.format("%s: %s", lang, nEmployee.getName());
        setText(text);
        setKind(TYPE_OTHER);
        setWhoServe(employee.getName());
        setServe(18);
        addReaction(Reaction.Builder.comment(this, text));
    }

    public void setConfigEvent(User employee) {
        // The config, synoptic and password events share one pattern and differ only in the Lang_2
        // key.
        String text = Lang_2.getText("edit_event", "config");
        setText(text);
        setKind(TYPE_OTHER);
        setWhoServe(employee.getName());
        setServe(18);
        addReaction(Reaction.Builder.comment(this, text));
    }

    public void setConfigSynopticEvent(User employee) {
        String text = Lang_2.getText("edit_event", "synoptic");
        setText(text);
        setKind(TYPE_OTHER);
        setWhoServe(employee.getName());
        setServe(18);
        addReaction(Reaction.Builder.comment(this, text));
    }

    public void setPasswordEvent(User employee) {
        String text = Lang_2.getText("edit_event", "password");
        setText(text);
        setKind(TYPE_OTHER);
        setWhoServe(employee.getName());
        setServe(18);
        addReaction(Reaction.Builder.comment(this, text));
    }

    public void setExportSubscribers(User user) {
        // Read from the bundle directly, so a missing key throws MissingResourceException instead
        // of falling back to the key as Bundle.getString does.
        String text = ResourceBundle.getBundle("resources/Bundle").getString("Export_do_pliku_danych_abonentow");
        setText(text);
        setKind(TYPE_OTHER);
        setWhoServe(user.getName());
        setServe(18);
        addReaction(Reaction.Builder.comment(this, text));
    }

    public void setImportSubscribers(User user) {
        String text = ResourceBundle.getBundle("resources/Bundle").getString("Import_z_pliku_danych_abonentow");
        setText(text);
        setKind(TYPE_OTHER);
        setWhoServe(user.getName());
        setServe(18);
        addReaction(Reaction.Builder.comment(this, text));
    }

    public void setCommentEvent(String text, User employee) {
        // These overloads pass null for a missing subscriber or identifier and false for
        // needHandle.
        setCommentEvent(null, text, employee);
    }

    public void setCommentEvent(Subscriber subscriber, String text, User employee) {
        setCommentEvent(subscriber, null, text, employee);
    }

    public void setCommentEvent(Subscriber subscriber, Identifier identifier, String text, User employee) {
        setCommentEvent(subscriber, identifier, text, employee, false);
    }

    public void setCommentEvent(Subscriber subscriber, Identifier identifier, String text, User employee, boolean needHandle) {
        setText(text);
        // A null subscriber or identifier leaves the inherited subscriber and identifier values
        // unchanged.
        if (subscriber != null) {
            setSubId(subscriber.getId());
        }
        if (identifier != null) {
            setIdent(identifier.getIdentifier());
        }
        setKindIdent(40);
        setWhoServe(employee.getName());

        // A comment that needs handling becomes a trouble event with serve 16; otherwise it is a
        // plain comment with serve 18.
        if (needHandle) {
            setKind(TYPE_TROUBLE);
            setServe(16);
        } else {
            setKind(TYPE_COMMENT);
            setServe(18);
        }

        // The reaction carries a fixed bundle label, because the comment itself is already the
        // event text.
        String textR = ResourceBundle.getBundle("resources/Bundle").getString("Dodal_komentarz");
        addReaction(Reaction.Builder.comment(this, textR));
    }

    public void setServiceEvent(Subscriber subscriber, boolean start, String username, String comment, boolean needHandle) {

        String text;
        if (start) {
            // Bundle.getString returns the key when the text is missing, and the username then
            // fills the {0} placeholder.
            text = MessageFormat.format(Bundle.getString("Rozpoczecie_trybu_serwisowego"), username);
        } else {
            text = MessageFormat.format(Bundle.getString("Zakonczenie_trybu_serwisowego"), username);
        }
        setText(text);

        if (subscriber != null) {
            setSubId(subscriber.getId());
        }
        setKindIdent(40);
        // The username string is used directly, so no User object is needed for service events.
        setWhoServe(username);

        if (needHandle) {
            setKind(TYPE_TROUBLE);
            setServe(16);
        } else {
            setKind(TYPE_COMMENT);
            setServe(18);
        }

        String textR = ResourceBundle.getBundle("resources/Bundle").getString("Serwis");
        // The operator's comment goes to the reaction as an extra argument, beside the label.
        addReaction(Reaction.Builder.comment(this, textR, comment));
    }

    public void setNotification(String name, Subscriber subscriber, User employee) {
        // Unlike most setters here, no reaction is attached.
        setText(MessageFormat.format(ResourceBundle.getBundle("resources/Bundle").getString("Wyslano_powiadomienie"), name));
        if (subscriber != null) {
            setSubId(subscriber.getId());
        }
        setKindIdent(40);
        setWhoServe(employee.getName());

        setKind(TYPE_COMMENT);
        setServe(18);
    }


    public void setSendSms(String name, Subscriber subscriber, User employee) {
        // Built like setNotification, but with the SMS bundle text, and also attaches no reaction.
        setText(MessageFormat.format(ResourceBundle.getBundle("resources/Bundle").getString("Wyslano_wiadomosc_SMS"), name));
        if (subscriber != null) {
            setSubId(subscriber.getId());
        }
        setKindIdent(40);
        setWhoServe(employee.getName());

        setKind(TYPE_COMMENT);
        setServe(18);
    }

    public static Zdarzenie createSmsEvent(String notificationName, Subscriber subscriber) {
        EditEvent e = new EditEvent();
        // Credits the event to the user returned by Factory.getUser().
        e.setSendSms(notificationName, subscriber, Factory.getUser());
        return e;
    }

    public static Zdarzenie createNotificationEvent(String notificationName, Subscriber subscriber) {
        EditEvent e = new EditEvent();
        e.setNotification(notificationName, subscriber, Factory.getUser());
        return e;
    }
    
}
