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
 * Edytor odbiorcy powiadomień abonenta: protokół (SMS, e-mail), nazwa i numer telefonu lub adres.
 */
public class PanelNotificationEditor extends AbstractEditor<Notification>
{
    private JComboBox<NotificationProtocol> jComboBoxProtocol;
    private JTextField jTextFieldName;
    private JTextField jTextFieldValue;

    public PanelNotificationEditor(Notification editorObject)
    {
        super(editorObject);
    }

    @Override
    protected void initForm()
    {
        JLabel jLabelProtocol = new JLabel(Bundle.getString("Protokol"));
        JLabel jLabelName = new JLabel(Bundle.getString("Nazwa"));
        JLabel jLabelValue = new JLabel(Bundle.getString("Numer_telefonu_lub_adres_email"));
        jComboBoxProtocol = new JComboBox<>(NotificationProtocol.values());
        jTextFieldName = new JTextField();
        jTextFieldValue = new JTextField();

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabelProtocol)
                .addComponent(jLabelName)
                .addComponent(jLabelValue))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jComboBoxProtocol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jTextFieldName, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addComponent(jTextFieldValue, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelProtocol)
                .addComponent(jComboBoxProtocol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelName)
                .addComponent(jTextFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelValue)
                .addComponent(jTextFieldValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    @Override
    protected void initValidation()
    {
        jTextFieldName.getDocument().addDocumentListener(getDocumentListener());
        jTextFieldValue.getDocument().addDocumentListener(getDocumentListener());
        jComboBoxProtocol.addActionListener(e -> getDocumentListener().changedUpdate(null));
    }

    @Override
    protected void loadToForm()
    {
        jComboBoxProtocol.setSelectedItem(NotificationProtocol.fromString(editorObject.getProtocol()));
        jTextFieldName.setText(editorObject.getName());
        jTextFieldValue.setText(editorObject.getValue());
    }

    @Override
    protected void loadFromForm()
    {
        editorObject.setProtocol(jComboBoxProtocol.getSelectedItem().toString());
        editorObject.setName(jTextFieldName.getText());
        editorObject.setValue(jTextFieldValue.getText());
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator()
    {
        return new DefaultEditor.Validator()
        {
            @Override
            public boolean valid() throws ValidException
            {
                if(jTextFieldName.getText().length() == 0)
                {
                    throw new ValidException(Bundle.getString("Pole_Nazwa_jest_puste"));
                }
                String value = jTextFieldValue.getText();
                if(jComboBoxProtocol.getSelectedItem() == NotificationProtocol.SMS)
                {
                    if(!PhoneNumber.isValidPhoneNumber(value))
                    {
                        throw new ValidException(NbBundle.getMessage(PhoneNumberEditor.class, "Niepoprawny_numer_telefonu"));
                    }
                }
                else
                {
                    try
                    {
                        new InternetAddress(value, true);
                    }
                    catch(AddressException ex)
                    {
                        throw new ValidException(Bundle.getString("Niepoprawny_adres_email"));
                    }
                }
                return true;
            }
        };
    }
}
