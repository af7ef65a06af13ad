/*
 * Lists the supported languages from LanguageSettings and passes each new selection to its
 * saveLanguageVersion.
 */
package pl.bralelix.properties;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Lista obsługiwanych języków aplikacji; wybór zapisywany jest w ustawieniach użytkownika i
 * obowiązuje od następnego uruchomienia.
 */
public class LanguageComboBox extends JComboBox<Locale> {

    public LanguageComboBox(final LanguageSettings settings) {
        for (Locale locale : settings.getSupportedLanguages()) {
            addItem(locale);
        }
        // The item listener is added only after this, so the initial selection is not saved again.
        setSelectedItem(settings.getLanguageVersion());
        setEnabled(settings.isLanguageSelectionEnabled());
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Each language is named in itself, e.g. Polish shows as "polski".
                Object text = value instanceof Locale ? ((Locale) value).getDisplayName((Locale) value) : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        addItemListener(e -> {
            // A change fires DESELECTED for the old item and SELECTED for the new one; only the
            // latter is saved.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                settings.saveLanguageVersion((Locale) e.getItem());
            }
        });
    }
}
