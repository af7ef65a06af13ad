package XML;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

class Lang_2Test {

    @Test
    void languageWithoutFileFallsBackToEnglishTexts() throws Exception {
        // With no file given for "pl", the texts must still come from English.
        new Lang_2("pl", null);
        // the text KlientThread shows when the server refuses the login with #ERR1
        String refusal = Lang_2.getText("komunikat", "k9");
        assertNotNull(refusal);
        // "<empty>" is what a missing text would give.
        assertNotEquals("<empty>", refusal);
    }
}
