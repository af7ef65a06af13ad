/*
 * Lets the user returned by Factory.getUser change their password through three password fields:
 * old, new and confirmation. Pressing Apply or Enter wraps the three entries in a StringPassword_,
 * runs two validation checks, writes the new password through UserDAO and, if the write succeeds,
 * records an EditEvent through EventDAO. Both outcomes, and any failed check, end as an
 * InputDataException whose header, message and type are shown with JMessage. The dialog closes
 * itself only after a successful update; Cancel and Escape dispose it without saving.
 */
package SOLVANO;

import DAO.EventDAO;
import DAO.UserDAO;

import STAM.BaseObject.User;
import STAM.EditEvent;
import STAM.Factory;
import STAM.StringPassword_;
import STAM.myFocusTraversalPolicy;

import SyriNia.Dialog;
import SyriNia.JMessage;

import FenteVex.InputDataException;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class DialogPassword
        extends Dialog
{
    
    private javax.swing.JButton jButtonPassCancel;
    private javax.swing.JButton jButtonPassOK;
    private javax.swing.JLabel jLabelPassNew;
    private javax.swing.JLabel jLabelPassNewConf;
    private javax.swing.JLabel jLabelPassOld;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanelLabels;
    private javax.swing.JPasswordField jPasswordFieldPassNew;
    private javax.swing.JPasswordField jPasswordFieldPassNewConf;
    private javax.swing.JPasswordField jPasswordFieldPassOld;
    
    
    /**
     * The modal flag is passed straight to the base class. The title and all labels come from the
     * resources/Bundle resource bundle, so every key used here must exist there, or getString
     * throws MissingResourceException.
     */
    public DialogPassword(JFrame parent,boolean modal)
    {
        super("",parent,modal);
        setTitle(ResourceBundle.getBundle("resources/Bundle").getString("Zmiana_hasla"));
        initComponents();
        setLocation(this.getCentralLocation());
        setHelpID("config.password");
        setFocusOrder();
        setInputMap();
        pack();
    }
    
    
    private void initComponents()
    {
        jPanel3 = new javax.swing.JPanel();
        jPanelLabels = new javax.swing.JPanel();
        jLabelPassOld = new javax.swing.JLabel();
        jLabelPassNew = new javax.swing.JLabel();
        jLabelPassNewConf = new javax.swing.JLabel();
        jPasswordFieldPassNewConf = new javax.swing.JPasswordField();
        jPasswordFieldPassOld = new javax.swing.JPasswordField();
        jPasswordFieldPassNew = new javax.swing.JPasswordField();
        jPanel4 = new javax.swing.JPanel();
        jButtonPassOK = new javax.swing.JButton();
        jButtonPassCancel = new javax.swing.JButton();
        
        setResizable(false);
        // jPanel3 holds the label and field panel in its centre and the button row at its bottom
        // edge.
        jPanel3.setLayout(new java.awt.BorderLayout());
        
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        jLabelPassOld.setText(bundle.getString("Stare_haslo"));
        jLabelPassNew.setText(bundle.getString("Nowe_haslo"));
        jLabelPassNewConf.setText(bundle.getString("Potwierdzenie_hasla"));
        
        
        // Uses the org.jdesktop.layout GroupLayout from the swing-layout library, whose add
        // methods take a minimum, preferred and maximum size. Here -1 equals
        // GroupLayout.DEFAULT_SIZE, so the labels prefer 129 pixels and may grow, while the
        // password fields are fixed at 150.
        org.jdesktop.layout.GroupLayout jPanelLabelsLayout = new org.jdesktop.layout.GroupLayout(jPanelLabels);
        jPanelLabels.setLayout(jPanelLabelsLayout);
        jPanelLabelsLayout.setHorizontalGroup(
                jPanelLabelsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanelLabelsLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelLabelsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabelPassOld,-1,129,Short.MAX_VALUE)
                .add(jLabelPassNew,-1,129,Short.MAX_VALUE)
                .add(jLabelPassNewConf,-1,129,Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelLabelsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(jPasswordFieldPassOld,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,150,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jPasswordFieldPassNew,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,150,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jPasswordFieldPassNewConf,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,150,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                );
        // The 61-pixel gap after the last row leaves empty space below the confirmation field
        // inside the panel.
        jPanelLabelsLayout.setVerticalGroup(
                jPanelLabelsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanelLabelsLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelLabelsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jPasswordFieldPassOld,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabelPassOld,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,17,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(6,6,6)
                .add(jPanelLabelsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jPasswordFieldPassNew,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabelPassNew,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,17,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelLabelsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jPasswordFieldPassNewConf,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabelPassNewConf,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,18,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(61,61,61))
                );
        jPanel3.add(jPanelLabels,java.awt.BorderLayout.CENTER);
        
        // The right-aligned FlowLayout keeps the two buttons together at the lower right corner.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        
        jButtonPassOK.setText(bundle.getString("Zastosuj"));
        jButtonPassOK.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonPassOKActionPerformed(evt);
            }
            
        }
        );
        jPanel4.add(jButtonPassOK);
        
        jButtonPassCancel.setText(bundle.getString("Anuluj"));
        jButtonPassCancel.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonPassCancelActionPerformed(evt);
            }
            
        }
        );
        jPanel4.add(jButtonPassCancel);
        
        jPanel3.add(jPanel4,java.awt.BorderLayout.SOUTH);
        
        getContentPane().add(jPanel3,java.awt.BorderLayout.CENTER);
        
        pack();
    }
    
    
    private void jButtonPassCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        onCancel();
    }
    
    private void jButtonPassOKActionPerformed(java.awt.event.ActionEvent evt)
    {
        onChangePassword();
    }
    
    
    /**
     * Disposes the window, discarding whatever was typed; nothing is saved and the user is not
     * touched.
     */
    private void onCancel()
    {
        this.dispose();
    }
    
    /**
     * Every result is reported by one catch block: a failed check, the success branch and the
     * failure branch each end in an InputDataException. One JMessage is therefore shown per
     * attempt, unless some other exception type escapes.
     */
    private void onChangePassword()
    {
        // getPassword returns char arrays, which are turned into Strings for StringPassword_: the
        // old password goes to the constructor, the new one and its confirmation go to setters.
        StringPassword_ password = new StringPassword_(new String(jPasswordFieldPassOld.getPassword()));
        password.setNewPassword(new String(jPasswordFieldPassNew.getPassword()));
        password.setConfirmNewPassword(new String(jPasswordFieldPassNewConf.getPassword()));
        
        User user = Factory.getUser();
        // The current password is kept so the finally block can put it back on the shared user
        // object when the change does not go through.
        String oldPass = user.getPassword();
        boolean ret = false;
        
        try
        {
            // If either check throws InputDataException, control jumps to the catch with ret still
            // false, so the user's password is restored and the dialog stays open for another try.
            user.getInputDataException(password);
            password.getInputDataException();
            
            // updatePassword is given the whole user, so the new password is set on it first; the
            // finally block undoes this unless the update returns true.
            user.setPassword(password.getNewPassword());
            
            UserDAO userDAO = new UserDAO();
            ret = userDAO.updatePassword(user);
            
            if(ret)
            {
                // A successful change is logged as an EditEvent through EventDAO before the
                // confirmation is shown.
                EditEvent e = new EditEvent();
                e.setPasswordEvent(user);
                EventDAO eventDAO = new EventDAO();
                eventDAO.insert_(e);
                
                String title = ResourceBundle.getBundle("resources/Bundle").getString("Zmiana_hasla");
                String message = ResourceBundle.getBundle("resources/Bundle").getString("Haslo_zostalo_zmienione");
                // The success notice is thrown as an InputDataException so that the same catch
                // displays it as it displays errors. Its type code 10 differs from the 12 used for
                // failure and is passed on to JMessage unchanged.
                throw new InputDataException(title,message,10);
            }
            else
            {
                String title = ResourceBundle.getBundle("resources/Bundle").getString("Nieudana_proba_zmiany_hasla");
                String message = ResourceBundle.getBundle("resources/Bundle").getString("Haslo_nie_zostalo_zmienione");
                throw new InputDataException(title,message,12);
            }
        }
        catch(InputDataException ide)
        {
            // Shows the header, message and type carried by the exception, with this dialog as
            // parent.
            JMessage.ShowMessage(this,ide.getHeader(),ide.getMessage(),ide.getTyp());
        }
        finally
        {
            // Runs after the message has been handed to JMessage. A false ret, from a failed check
            // or a failed update, puts the saved password back so the shared user keeps its
            // previous value; a true ret closes the dialog.
            if(!ret)
            {
                user.setPassword(oldPass);
            }
            else
            {
                dispose();
            }
        }
    }
    
    
    /**
     * Focus starts in the old-password field and runs through the new and confirmation fields to
     * Apply and Cancel.
     */
    private void setFocusOrder()
    {
        myFocusTraversalPolicy newPolicy = new myFocusTraversalPolicy();
        newPolicy.setDefaultComponent(jPasswordFieldPassOld);
        newPolicy.addComponent(jPasswordFieldPassOld);
        newPolicy.addComponent(jPasswordFieldPassNew);
        newPolicy.addComponent(jPasswordFieldPassNewConf);
        newPolicy.addComponent(jButtonPassOK);
        newPolicy.addComponent(jButtonPassCancel);
        setFocusTraversalPolicyProvider(true);
        setFocusTraversalPolicy(newPolicy);
    }
    
    
    /**
     * Enter triggers Apply through the root pane's default button. Escape, bound on key release
     * for the whole focused window, runs onCancel like the Cancel button.
     */
    private void setInputMap()
    {
        getRootPane().setDefaultButton(jButtonPassOK);
        
        Action cancelAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                onCancel();
            }
        };
        
        jButtonPassCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,true),"cancelAction");
        jButtonPassCancel.getActionMap().put("cancelAction",cancelAction);
        
    }
    
}
