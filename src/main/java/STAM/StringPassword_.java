/*
 * Holds a current password, a new one and its confirmation, masks the current one for display, and
 * validates all three by throwing InputDataException with message keys.
 */
package STAM;

import FenteVex.InputDataException;

/**
 * Pojemnik dla operacji na hasłach i ich identfikacji
 */
public class StringPassword_ {

    private String password;
    private String newPassword;
    private String confirmNewPassword;
    private static final int MIN_LEN = 4;

    /**
     * All three fields start equal, so the confirmation check passes until setNewPassword or
     * setConfirmNewPassword changes one of them.
     */
    public StringPassword_(String password) {
        this.password = password;
        this.newPassword = password;
        this.confirmNewPassword = password;
    }

    /**
     * Modyfikacja hasła do ukrycia zawartości
     *
     * @return maska hasła lub pusty łańcuch
     */
    @Override
    public String toString() {
        String ret;
        if (password == null) {
            ret = "";
        } else if (password.length() == 0) {
            ret = "";
        } else {
            // A fixed mask of eight bullets regardless of the password's length, so the display
            // does not reveal that length.
            ret = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022";
        }

        return ret;
    }

    /**
     * Pobiera hasło
     *
     * @return hasło
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * Przekazuje wprowadzone hasło; hasło zaczynające się od "*" jest pomijane
     *
     * @param password hasło
     */
    public void setPassword(String password) {
        // Input beginning with "*" leaves the stored password unchanged; a null argument throws
        // here.
        if (!password.startsWith("*")) {
            this.password = password;
        }
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmNewPassword(String confirmNewPassword) {
        this.confirmNewPassword = confirmNewPassword;
    }

    public void getInputDataException() throws InputDataException {
        // The checks run in order and stop at the first failure: the current password shorter than
        // MIN_LEN (for example "abc"), then the new one shorter than MIN_LEN, then a mismatched
        // confirmation, each with its own message key. A null field throws NullPointerException
        // instead.
        if (password.length() < MIN_LEN) {
            throw new InputDataException("inputHeaderPass_1", "inputMessPass_1");
        }
        if (newPassword.length() < MIN_LEN) {
            throw new InputDataException("inputHeaderPass_1", "inputMessPass_1");
        }
        if (!newPassword.equals(confirmNewPassword)) {
            throw new InputDataException("inputHeaderPass_1", "inputMessPass_2");
        }
        InputDataException.getInputError(this);
    }
}
