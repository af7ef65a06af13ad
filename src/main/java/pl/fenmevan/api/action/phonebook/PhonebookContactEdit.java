/*
 * Contact-edit action that takes two separate number parameters.
 */
package pl.fenmevan.api.action.phonebook;

/**
 * Contact edit
 *
 */
public class PhonebookContactEdit extends AbstractContactControl<PhonebookContactEdit> {

    /**
     * Picks the contact to edit through edit_contact; setNumber below sets new_number instead.
     */
    public PhonebookContactEdit number(String number) {
        params.put("edit_contact", number);
        return this;
    }

    public PhonebookContactEdit setNumber(String number) {
        params.put("new_number", number);
        return this;
    }
}
