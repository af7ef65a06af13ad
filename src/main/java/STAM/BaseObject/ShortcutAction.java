package STAM.BaseObject;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Akcja skrótu abonenta, zapisywana w tabeli Shortcuts jako tekst JSON.
 */
public class ShortcutAction implements Serializable {

    /**
     * The JSON text that ShortcutDAO stores and Shortcut reads back.
     */
    @Override
    public String toString() {
        // Gson serializes the runtime class, so a subclass's own fields make up the JSON.
        return new Gson().toJson(this);
    }
}
