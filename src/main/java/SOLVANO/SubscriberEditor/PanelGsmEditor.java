/*
 * Single-line editor for a GSM phone number: the inherited text field shows the number and writes
 * it back, and validation rejects a number that already exists or is badly formed.
 */
package SOLVANO.SubscriberEditor;

import DAO.GsmDAO;

import STAM.BaseObject.Gsm;
import STAM.Bundle;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import org.openide.util.NbBundle;

import pl.bralelix.stam.notification.PhoneNumber;
import pl.bralelix.stam.notification.PhoneNumberEditor;

/**
 * Edytor numeru telefonu GSM.
 */
public class PanelGsmEditor extends AbstractEditor.InputLine<Gsm>
{
    public PanelGsmEditor(Gsm editorObject)
    {
        super(editorObject,Bundle.getString("Numer_telefonu_GSM"));
    }
    
    @Override
    protected void initForm()
    {
        super.initForm();
    }

    @Override
    protected void loadToForm()
    {
        jTextField.setText(editorObject.getPhoneNumber());
    }

    @Override
    protected void loadFromForm()
    {
        editorObject.setPhonNumber(jTextField.getText());
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator()
    {
        DefaultEditor.Validator v=new DefaultEditor.Validator()
        {
            @Override
            public boolean valid() throws ValidException
            {
                // Uniqueness is checked first, against the database through a fresh GsmDAO, so a
                // duplicate is reported before any format error.
                if(!new GsmDAO().isUnique(editorObject))
                {
                    throw new ValidException(Bundle.getString("Istnieje_juz_identyczny_numer_telefonu"));
                }
                
                // PhoneNumber.isValidPhoneNumber judges the format, and the error text comes from
                // the bundle of PhoneNumberEditor rather than this module's Bundle.
                if(!PhoneNumber.isValidPhoneNumber(editorObject.getPhoneNumber()))
                {
                    throw new ValidException(NbBundle.getMessage(PhoneNumberEditor.class, "Niepoprawny_numer_telefonu"));
                }
                
                return true;
            }
        };
        
        return v ;
    }
}
