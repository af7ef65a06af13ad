/*
 * Edits one Notification through a three-row form: a protocol combo, a recipient name and a
 * contact value, laid out with GroupLayout. initForm creates the components, and initValidation
 * and loadToForm then use them. loadToForm copies the object into the fields, and loadFromForm
 * writes the selected protocol and the trimmed texts back. The validator reads editorObject rather
 * than the fields, so it sees what the user typed only after loadFromForm. It requires a non-empty
 * name and checks the value as a phone number for SMS or as a strict internet address otherwise.
 */
package SOLVANO.SubscriberEditor;

import STAM.BaseObject.Notification;
import STAM.Bundle;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.PhoneNumber;
import pl.bralelix.stam.notification.PhoneNumberEditor;
import pl.bralelix.stam.notification.api.NotificationProtocol;

/**
 * Edytor odbiorcy powiadomień abonenta: protokół, nazwa i numer telefonu lub adres e-mail.
 */
public class PanelNotificationEditor extends AbstractEditor<Notification>
{
    private JLabel jLabelProtocol;
    private JLabel jLabelName;
    private JLabel jLabelValue;
    /**
     * Holds the NotificationProtocol constants in enum order, and the toString of the selected one
     * is what loadFromForm stores as the protocol text.
     */
    private JComboBox<NotificationProtocol> jComboProtocol;
    private JTextField jTextName;
    private JTextField jTextValue;

    public PanelNotificationEditor(Notification editorObject)
    {
        super(editorObject);
    }

    /**
     * Puts the labels in a left column and the controls in a right column. Each control starts at
     * a preferred width of 178 pixels and may grow up to Short.MAX_VALUE as the panel widens.
     */
    private void initComponents()
    {
        jLabelProtocol = new JLabel(Bundle.getString("Typ"));
        jComboProtocol = new JComboBox<>(NotificationProtocol.values());
        jLabelName = new JLabel(Bundle.getString("Nazwa"));
        jTextName = new JTextField();
        jLabelValue = new JLabel(Bundle.getString("Dane_kontaktowe"));
        jTextValue = new JTextField();

        GroupLayout layout=new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelProtocol)
                    .addComponent(jLabelName)
                    .addComponent(jLabelValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboProtocol, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                    .addComponent(jTextName, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                    .addComponent(jTextValue, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)))
        );
        // Each row aligns its label and control on their baseline, with related gaps between rows.
        // Labels are fixed at 20 pixels high, while controls keep their own preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelProtocol, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboProtocol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelValue, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }

    @Override
    protected void initForm()
    {
        // initValidation and loadToForm dereference the components built here, so they throw
        // NullPointerException if they run before it.
        initComponents();
    }

    @Override
    protected void initValidation()
    {
        // Attaches the listeners the base editor supplies. A protocol change or any edit of either
        // text then reaches the same base-class handlers.
        jComboProtocol.addItemListener(getItemListener());
        jTextName.getDocument().addDocumentListener(getDocumentListener());
        jTextValue.getDocument().addDocumentListener(getDocumentListener());
    }

    @Override
    protected void loadToForm()
    {
        // A protocol text the enum does not know leaves the first protocol selected.
        for (NotificationProtocol p : NotificationProtocol.values())
        {
            // The loop does not break, so if several protocols matched the stored text, the last
            // matching one in enum order would stay selected.
            if (p.isMatch(editorObject.getProtocol()))
            {
                jComboProtocol.setSelectedItem(p);
            }
        }
        jTextName.setText(editorObject.getName());
        jTextValue.setText(editorObject.getValue());
    }

    @Override
    protected void loadFromForm()
    {
        // The protocol is saved as the constant's toString, and loadToForm later maps that text
        // back to a constant through isMatch.
        editorObject.setProtocol(jComboProtocol.getSelectedItem().toString());
        // Trimming means a name made only of spaces becomes empty and fails the validator's
        // empty-name check.
        editorObject.setName(jTextName.getText().trim());
        editorObject.setValue(jTextValue.getText().trim());
    }

    /**
     * Nazwa nie może być pusta; dla SMS wartość jest numerem telefonu, dla EMAIL adresem e-mail.
     */
    @Override
    protected DefaultEditor.Validator crateDefaultValidator()
    {
        return new DefaultEditor.Validator()
        {
            @Override
            public boolean valid() throws ValidException
            {
                // Checks editorObject, so the form input must already have been copied into it by
                // loadFromForm.
                if (editorObject.getName().isEmpty())
                {
                    throw new ValidException(Bundle.getString("Pole_Nazwa_jest_puste"));
                }
                // Every protocol text that SMS.isMatch rejects falls through to the e-mail address
                // check below.
                if (NotificationProtocol.SMS.isMatch(editorObject.getProtocol()))
                {
                    if (!PhoneNumber.isValidPhoneNumber(editorObject.getValue()))
                    {
                        throw new ValidException(NbBundle.getMessage(PhoneNumberEditor.class, "Niepoprawny_numer_telefonu"));
                    }
                }
                else
                {
                    try
                    {
                        // The strict flag makes InternetAddress enforce address syntax. The
                        // created object is discarded, so only a thrown AddressException matters,
                        // and its localized message becomes the error shown to the user.
                        new InternetAddress(editorObject.getValue(), true);
                    }
                    catch (AddressException ex)
                    {
                        throw new ValidException(ex.getLocalizedMessage());
                    }
                }
                return true;
            }
        };
    }
}
