/*
 * Collects a server name, address and port in a small form and hands back the result as a myServer
 * that the caller reads through getServer once the dialog is hidden. One constructor starts from
 * empty fields, the other fills them from an existing server through edit. Both then build the
 * widgets, apply translated texts, key bindings, focus order and the port verifier, and finally
 * show the window. Apply stores a newly built myServer taken from the fields, while Cancel, Escape
 * and closing the window store null, so a null result means the user backed out.
 */
package SOLVANO;

import STAM.myFocusTraversalPolicy;
import STAM.myServer;

import SyriNia.Dialog;

import Util.IntegerVerifier;

import XML.Lang_2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

public class DialogNewServer
        extends Dialog
{
    
    /**
     * Result of the dialog, read by the caller through getServer. Apply replaces it with a new
     * object built from the fields and each cancel path sets it to null; the editing constructor
     * first seeds it with the server passed in.
     */
    private myServer server;
    /**
     * Fixed size applied in init after initComponents has packed the window, so it replaces the
     * packed size; the dialog is also made non-resizable, so the user cannot change it.
     */
    private final static int DEFAULT_WIDTH = 250;
    private final static int DEFAULT_HEIGHT = 180;
    
    
    public DialogNewServer(Dialog parent)
    {
        super(Lang_2.getText("panel_main","title_serwer"),parent,true);
        setServer(null);
        initComponents();
        init();
    }
    
    /**
     * The fields are filled from s only after initComponents has created them; edit treats a null
     * s like the empty form.
     */
    public DialogNewServer(Dialog parent,myServer s)
    {
        super(Lang_2.getText("panel_main","title_serwer"),parent,true);
        setServer(s);
        initComponents();
        edit(s);
        init();
    }
    
    
    /**
     * Must run after initComponents, because every step configures the created widgets. setVisible
     * comes last so the window appears only once texts, bindings and the verifier are in place,
     * and setSize follows setLanguage, so the window stays 250 by 180 however long the translated
     * texts are.
     */
    private void init()
    {
        setHelpID("login.servers.edit");
        setLanguage();
        setMnemonics();
        setFocusOrder();
        setInputMap();
        setVeryfy();
        setSize(DialogNewServer.DEFAULT_WIDTH,DialogNewServer.DEFAULT_HEIGHT);
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
    
    
    private void initComponents()
    {// <editor-fold defaultstate="collapsed" desc="generated code">
        jTextName = new JTextField();
        jLabelNazwa = new JLabel();
        jTextAddress = new JTextField();
        jLabelAdres = new JLabel();
        jTextPort = new JTextField();
        jLabelPort = new JLabel();
        jButtonApply = new JButton();
        jButtonCancel = new JButton();
        
        setAlwaysOnTop(true);
        setResizable(false);
        // Closing the window through its frame counts as a cancel: formWindowClosing clears the
        // result just as the Cancel button does.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent evt)
            {
                formWindowClosing(evt);
            }
            
        });
        
        // Hard-coded default texts; setLanguage later replaces each of them with text from Lang_2.
        jLabelNazwa.setText("Nazwa serwera");
        
        jLabelAdres.setText("Adres");
        
        jLabelPort.setText("Port");
        
        jButtonApply.setText("Zastosuj");
        jButtonApply.setMargin(new java.awt.Insets(2,5,2,5));
        jButtonApply.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonApplyActionPerformed(evt);
            }
            
        });
        
        jButtonCancel.setText("Anuluj");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCancelActionPerformed(evt);
            }
            
        });
        
        // Labels form one column and fields a second, with every field fixed at 110 pixels wide;
        // the buttons sit on a row below at 90 and 100 pixels. Vertically each label shares a
        // baseline with its field and rows are 2 pixels apart.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabelNazwa)
                .addComponent(jLabelAdres)
                .addComponent(jLabelPort))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTextPort,GroupLayout.PREFERRED_SIZE,110,GroupLayout.PREFERRED_SIZE)
                .addComponent(jTextAddress,GroupLayout.PREFERRED_SIZE,110,GroupLayout.PREFERRED_SIZE)
                .addComponent(jTextName,GroupLayout.PREFERRED_SIZE,110,GroupLayout.PREFERRED_SIZE)))
                .addGroup(layout.createSequentialGroup()
                .addGap(6,6,6)
                .addComponent(jButtonApply,GroupLayout.PREFERRED_SIZE,90,GroupLayout.PREFERRED_SIZE)
                .addGap(10,10,10)
                .addComponent(jButtonCancel,GroupLayout.PREFERRED_SIZE,100,GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jTextName,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelNazwa))
                .addGap(2,2,2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jTextAddress,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelAdres))
                .addGap(2,2,2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jTextPort,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelPort))
                .addGap(2,2,2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jButtonApply)
                .addComponent(jButtonCancel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))
                );
        
        pack();
    }// </editor-fold>
    
    
    private void formWindowClosing(WindowEvent evt)
    {//GEN-FIRST:event_formWindowClosing
        setServer(null);
    }//GEN-LAST:event_formWindowClosing
    
    private void jButtonCancelActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_jButtonCancelActionPerformed
        onCancel();
    }//GEN-LAST:event_jButtonCancelActionPerformed
    
    private void jButtonApplyActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_jButtonApplyActionPerformed
        onApply();
    }//GEN-LAST:event_jButtonApplyActionPerformed
    
    
    /**
     * Hides rather than disposes, so getServer can still be called on this instance after the
     * caller regains control.
     */
    private void onCancel()
    {
        setServer(null);
        setVisible(false);
    }
    
    /**
     * The result is stored before hiding, so getServer already returns it when the window goes
     * away.
     */
    private void onApply()
    {
        setServer(getServerFromForm());
        setVisible(false);
    }
    
    private void clearForm()
    {
        jTextAddress.setText("");
        jTextName.setText("");
        jTextPort.setText("");
    }
    
    /**
     * Public, so the form can be refilled after construction. A null server blanks all three
     * fields, and the port is written as decimal text, so port 8080 appears as "8080".
     */
    public void edit(myServer s)
    {
        if(s != null)
        {
            jTextName.setText(s.getName());
            jTextAddress.setText(s.getIp());
            jTextPort.setText(Integer.toString(s.getPort()));
        }
        else
        {
            jTextName.setText("");
            jTextAddress.setText("");
            jTextPort.setText("");
        }
    }
    
    /**
     * Returns a new myServer on every call, so the object given to the editing constructor is
     * never changed here; a caller that edits must replace its own copy with getServer. Name and
     * address are copied exactly as typed, with no checks.
     */
    private myServer getServerFromForm()
    {
        myServer server_ = new myServer();
        server_.setName(jTextName.getText());
        server_.setIp(jTextAddress.getText());
        try
        {
            server_.setPort(Integer.parseInt(jTextPort.getText()));
        }
        catch(NumberFormatException ne)
        {
            server_.setPort(0);
        }
        return server_;
    }
    
    
    /**
     * Replaces the hard-coded texts from initComponents with entries that Lang_2 looks up by
     * section and key.
     */
    private void setLanguage()
    {
        jLabelNazwa.setText(Lang_2.getText("panel_main","nazwa"));
        jLabelAdres.setText(Lang_2.getText("panel_main","adres"));
        jLabelPort.setText(Lang_2.getText("panel_main","port"));
        jButtonApply.setText(Lang_2.getText("button","zastosuj"));
        jButtonCancel.setText(Lang_2.getText("button","zamknij"));
    }
    
    private void setMnemonics()
    {
        
    }
    
    
    /**
     * The port field gets an IntegerVerifier built with 1, 65535 and 3. Swing consults an input
     * verifier only when focus tries to leave the field, so it is skipped when Apply is triggered
     * by Enter.
     */
    private void setVeryfy()
    {
        jTextPort.setInputVerifier(new IntegerVerifier(1,65535,3));
    }
    
    /**
     * Escape runs the same onCancel as the Cancel button. It is bound on key release and is active
     * wherever focus sits in the window, and Enter presses Apply because Apply is the root pane's
     * default button.
     */
    private void setInputMap()
    {
        Action cancelAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                onCancel();
            }
            
        };
        
        jButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,true),"cancelAction");
        jButtonCancel.getActionMap().put("cancelAction",cancelAction);
        
        getRootPane().setDefaultButton(jButtonApply);
    }
    
    
    /**
     * Registers the three fields and then both buttons on a myFocusTraversalPolicy, makes the name
     * field its default component, and installs the policy on the dialog.
     */
    private void setFocusOrder()
    {
        myFocusTraversalPolicy newPolicy = new myFocusTraversalPolicy();
        newPolicy.setDefaultComponent(jTextName);
        newPolicy.addComponent(jTextName);
        newPolicy.addComponent(jTextAddress);
        newPolicy.addComponent(jTextPort);
        newPolicy.addComponent(jButtonApply);
        newPolicy.addComponent(jButtonCancel);
        setFocusTraversalPolicyProvider(true);
        setFocusTraversalPolicy(newPolicy);
    }
    
    
    // <editor-fold defaultstate="collapsed" desc="Variables declaration">
    private JButton jButtonApply;
    private JButton jButtonCancel;
    private JLabel jLabelAdres;
    private JLabel jLabelNazwa;
    private JLabel jLabelPort;
    private JTextField jTextAddress;
    private JTextField jTextName;
    private JTextField jTextPort;
    // End of variables declaration
// </editor-fold>
    
    
    public myServer getServer()
    {
        // Null after any cancel path; otherwise the object built by the last Apply. Until one of
        // these happens it holds the editing constructor's argument.
        return server;
    }
    
    
    public void setServer(myServer server)
    {
        // Public, so callers can also overwrite the result. The dialog itself calls it with null
        // on cancel and with the form's object on Apply.
        this.server = server;
    }
    
}
