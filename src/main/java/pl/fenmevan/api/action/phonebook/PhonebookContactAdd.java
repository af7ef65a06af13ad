/*
 * Contact-add action: setNumber puts the number into the add_contact parameter and returns this
 * for chaining.
 */
package pl.fenmevan.api.action.phonebook;

/**
 * Add contact
 *
 */
public class PhonebookContactAdd extends AbstractContactControl<PhonebookContactAdd> {

    public PhonebookContactAdd setNumber(String number) {
        params.put("add_contact", number);
        return this;
    }
}
