/*
 * Panel with a combo of SMS providers above the settings panel of the selected one, for one
 * outbox. The constructor fills the combo with a do-nothing provider first, then with each
 * registered provider that supports SMS. connect() loads each provider's saved settings and
 * selects the stored identifier. apply() asks only the selected provider's editor to write its
 * settings into a byte buffer and hands them to the DAO. Each provider's editor is created lazily
 * and reused, so switching back and forth keeps unsaved edits in the panels.
 */
package pl.bralelix.stam.notification;

import Java.PropertyEditor.CustomPropertyEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pl.bralelix.stam.notification.api.EditorNotificationException;
import pl.bralelix.stam.notification.api.InitNotificationException;
import pl.bralelix.stam.notification.api.NotificationEditor;
import pl.bralelix.stam.notification.api.NotificationProtocol;
import pl.bralelix.stam.notification.api.NotificationProvider;

/**
 * Wybór dostawcy SMS dla skrzynki nadawczej (wiadomości do ludzi, "text") wraz z jego
 * ustawieniami. Każdy zarejestrowany dostawca dostaje swoje wcześniej zapisane ustawienia, więc
 * zmiana dostawcy ich nie gubi; zatwierdzenie zapisuje wybranego dostawcę i jego ustawienia.
 */
public class SmsProviderEditor extends JPanel implements CustomPropertyEditor {

    /**
     * Bound to the SMS protocol and this panel's outbox, so the people and device panels read and
     * save separate selections.
     */
    private final NotificationDAO dao;
    private final JComboBox<ProviderItem> providerCombo = new JComboBox<>();
    private final JPanel editorPanel = new JPanel(new BorderLayout());

    public SmsProviderEditor() {
        this(NotificationDispatcher.OUTBOX_FOR_PEOPLE);
    }

    protected SmsProviderEditor(String outbox) {
        super(new BorderLayout());
        dao = new NotificationDAO(NotificationProtocol.SMS, outbox);
        DefaultComboBoxModel<ProviderItem> model = new DefaultComboBoxModel<>();
        // Added first, so the combo is never empty and getSelected always has an item even when no
        // real provider is registered or none supports SMS.
        model.addElement(new ProviderItem(new DummyProvider()));
        // Each provider class is instantiated by reflection; a class that can't be created is
        // logged and left out, and the rest still appear.
        for (Class<? extends NotificationProvider> c : NotificationDispatcher.getRegisteredProviders().values()) {
            try {
                NotificationProvider provider = c.newInstance();
                if (provider.isSupported(NotificationProtocol.SMS)) {
                    model.addElement(new ProviderItem(provider));
                }
            } catch (InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(SmsProviderEditor.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
        providerCombo.setModel(model);
        // Registered after the model is set, so filling the combo doesn't build an editor;
        // afterwards every selection change, including setSelectedIndex in connect, swaps the
        // settings panel.
        providerCombo.addActionListener(e -> showEditor());
        add(providerCombo, BorderLayout.NORTH);
        add(editorPanel, BorderLayout.CENTER);
    }

    /**
     * Dostawca SMS dla urządzeń (skrzynka "control", np. SMS-y sterujące modułów GSM).
     */
    public static class Devices extends SmsProviderEditor {

        public Devices() {
            super(NotificationDispatcher.OUTBOX_FOR_DEVICE);
        }
    }

    private ProviderItem getSelected() {
        return (ProviderItem) providerCombo.getSelectedItem();
    }

    /**
     * Replaces the lower panel with the selected provider's editor component; getEditor creates
     * that editor on first use.
     */
    private void showEditor() {
        editorPanel.removeAll();
        editorPanel.add(getSelected().getEditor().getCustomEditor(), BorderLayout.CENTER);
        editorPanel.revalidate();
        editorPanel.repaint();
        // The window is repacked because provider panels differ in size; before the panel is shown
        // it has no window, and only the layout is refreshed.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.pack();
        }
        // Each switch reports the panel as valid, whatever the previous provider's editor last
        // reported.
        firePropertyChange(VALID, null, true);
    }

    @Override
    public Component getCustomEditor() {
        return this;
    }

    @Override
    public void connect() {
        // Every provider is initialised, not only the selected one, so each keeps its own saved
        // settings when the user switches providers before applying.
        String identifier = dao.getProviderIdentifier();
        for (int i = 0; i < providerCombo.getItemCount(); i++) {
            ProviderItem item = providerCombo.getItemAt(i);
            // A null result means nothing is saved for that provider, and it keeps its defaults; a
            // read or init failure is only logged.
            byte[] data = dao.getSettings(item.provider);
            if (data != null) {
                try (ByteArrayInputStream in = new ByteArrayInputStream(data)) {
                    item.provider.init(in);
                } catch (IOException | InitNotificationException ex) {
                    Logger.getLogger(SmsProviderEditor.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
            // Called after init, so the editor fields show the settings just loaded.
            item.getEditor().connect();
            // If no provider matches the stored identifier, the selection stays on the first item,
            // the do-nothing provider.
            if (item.provider.getIdentifier().equals(identifier)) {
                providerCombo.setSelectedIndex(i);
            }
        }
        // Called explicitly because, when the stored provider is the first item, setSelectedIndex
        // doesn't change the selection and the panel would stay empty.
        showEditor();
    }

    @Override
    public void apply() {
        // Only the visible provider is saved; edits made in other providers' panels during this
        // session are dropped.
        ProviderItem item = getSelected();
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            item.getEditor().apply(out);
            dao.save(item.provider, out.toByteArray());
        } catch (IOException | EditorNotificationException ex) {
            // On failure the user sees the message and nothing is passed to the DAO.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    @Override
    public void cancel() {
        // Only the selected provider's editor is told to cancel.
        try {
            getSelected().getEditor().cancel();
        } catch (EditorNotificationException ex) {
            Logger.getLogger(SmsProviderEditor.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    @Override
    public Object[] getOptions() {
        return null;
    }

    /**
     * Pozycja listy dostawców; edytor tworzony raz i przekazujący dalej zdarzenia poprawności.
     */
    private class ProviderItem {

        /**
         * One instance per combo entry; connect initialises it and apply saves its settings.
         */
        private final NotificationProvider provider;
        private NotificationEditor editor;

        ProviderItem(NotificationProvider provider) {
            this.provider = provider;
        }

        /**
         * The listener is attached once, when the editor is created, so VALID changes from a
         * provider panel reach this panel's listeners without being counted twice.
         */
        NotificationEditor getEditor() {
            if (editor == null) {
                editor = provider.getEditor();
                editor.getCustomEditor().addPropertyChangeListener(VALID,
                        e -> SmsProviderEditor.this.firePropertyChange(VALID, null, e.getNewValue()));
            }
            return editor;
        }

        @Override
        public String toString() {
            return provider.getDisplayName();
        }
    }
}
