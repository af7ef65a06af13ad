/*
 * Asks for a port number, has it tested through a task, and leaves what to do with an accepted
 * port to subclasses through apply. The constructor stores the starting port, builds and
 * configures the widgets, copies the port into the text field and then shows the window as a modal
 * dialog, so it returns only after the dialog is closed. OK checks the field, copies it into port,
 * and queues a CONFIG task carrying PORT, TEST and the number. The reply arrives at listenerStam,
 * which calls apply on a new thread when the reply holds "OK" and shows a message otherwise.
 */
package SOLVANO;

import STAM.Factory;
import STAM.ListenerStam;
import STAM.myTask;

import SyriNia.Dialog;
import SyriNia.JMessage;

import Util.IntegerVerifier;

import XML.Lang_2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

public abstract class DialogPort
        extends Dialog
{
    
    /**
     * Starting or last tested port. update copies the field into it and refresh copies it back, so
     * the two can differ while the user is typing.
     */
    private int port;
    /**
     * Message id given to the task together with listenerStam; messageCreate matches it to
     * recognise the reply to the port test.
     */
    public static final int Apply = 1;
    
    
    /**
     * Field initializers such as listenerStam have already run when this body starts, so the
     * listener exists before the window opens. refresh replaces the placeholder text with port_,
     * and setVisible comes last because, with the dialog modal, it does not return until the
     * window is closed.
     */
    public DialogPort(java.awt.Window parent,int port_)
    {
        super(parent);
        setModal(true);
        setTitle("");
        port = port_;
        initComponents();
        setLocationRelativeTo(parent);
        setHelpID("config.server.port");
        setFocusOrder();
        setLanguage();
        setInputMap();
        setVerify();
        pack();
        setResizable(false);
        refresh();
        setVisible(true);
    }
    
    
    /**
     * Runs the field's verifier directly because pressing Enter fires the default button without
     * moving focus, and Swing would otherwise not consult the verifier. Invalid text stops here
     * and nothing is queued.
     */
    private void onTestPort()
    {
        if(!jText.getInputVerifier().verify(jText))
        {
            return;
        }
        update();
        // The task's arguments are PORT, TEST and the port as decimal text, for example
        // {"PORT","TEST","8080"}. The reply is routed to listenerStam under the Apply id, and this
        // dialog is handed to Factory.addTask as well.
        myTask task = new myTask();
        task.setInstruction(myTask.CONFIG);
        task.setMessageCreate(listenerStam,DialogPort.Apply);
        task.setArgv(new String[]{"PORT","TEST",Integer.toString(port)});
        Factory.addTask(task,this);
    }
    
    
    /**
     * Integer.parseInt throws NumberFormatException on empty or non-numeric text. The verifier
     * keeps focus until the text is valid, and onTestPort runs it before calling this method.
     */
    protected void update()
    {
        port = Integer.parseInt(jText.getText());
    }
    
    
    /**
     * Writes port into the field as decimal text; call it after setPort so that the field shows
     * the new value.
     */
    protected void refresh()
    {
        jText.setText(Integer.toString(port));
    }
    
    
    /**
     * Called by listenerStam after a successful test, on a newly started thread rather than the
     * Swing event thread. Implementations that touch components must pass that work back to the
     * event thread; getPort returns the tested value.
     */
    public abstract void apply();
    
    
    public int getPort()
    {
        return port;
    }
    
    
    /**
     * Changes only the stored number. The field keeps its text until refresh runs, and the next OK
     * overwrites this value from the field.
     */
    public void setPort(int port)
    {
        this.port = port;
    }
    
    
    /**
     * Protected so that subclasses can reuse or override the cancel path; it disposes the dialog
     * without calling apply.
     */
    protected void onCancel()
    {
        this.dispose();
    }
    
    
    /**
     * Replaces the empty title and the hard-coded texts from initComponents with entries that
     * Lang_2 looks up by section and key.
     */
    private void setLanguage()
    {
        this.setTitle(Lang_2.getText("dialog_konfig","dialog_port"));
        jLabel.setText(Lang_2.getText("dialog_konfig","numer"));
        jButtonOK.setText(Lang_2.getText("button","zastosuj"));
        jButtonCancel.setText(Lang_2.getText("button","cofnij"));
    }
    
    
    private void setFocusOrder()
    {
        STAM.myFocusTraversalPolicy newPolicy = new STAM.myFocusTraversalPolicy();
        newPolicy.setDefaultComponent(jText);
        newPolicy.addComponent(jText);
        newPolicy.addComponent(jButtonOK);
        newPolicy.addComponent(jButtonCancel);
        setFocusTraversalPolicy(newPolicy);
    }
    
    
    private void setInputMap()
    {
        getRootPane().setDefaultButton(jButtonOK);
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
    }
    
    
    /**
     * onTestPort consults this verifier, built with 1, 65535 and 3, before the text is parsed.
     */
    private void setVerify()
    {
        jText.setInputVerifier(new IntegerVerifier(1,65535,3));
    }
    
    
    private void initComponents()
    {// <editor-fold defaultstate="collapsed" desc="generated code">
        
        contentPanel = new JPanel();
        jLabel = new JLabel();
        jText = new JTextField();
        bottomPanel = new JPanel();
        okCancelPanel = new JPanel();
        jButtonOK = new JButton();
        jButtonCancel = new JButton();
        
        // Closing through the window frame disposes the dialog, as Cancel does, without calling
        // apply.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        
        jLabel.setText("Numer portu");
        
        jText.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Placeholder only; the constructor's refresh call replaces it with the starting port.
        jText.setText("1");
        
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // The label keeps its preferred width and the field takes the rest of the row, preferring
        // 144 pixels and growing with the window.
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jText,GroupLayout.DEFAULT_SIZE,144,Short.MAX_VALUE)
                .addContainerGap())
                );
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel)
                .addComponent(jText,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))
                );
        
        getContentPane().add(contentPanel,java.awt.BorderLayout.CENTER);
        
        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonOKActionPerformed(evt);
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
        
        GroupLayout okCancelPanelLayout = new GroupLayout(okCancelPanel);
        okCancelPanel.setLayout(okCancelPanelLayout);
        // Both buttons are fixed at 90 pixels and share a baseline.
        okCancelPanelLayout.setHorizontalGroup(
                okCancelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(okCancelPanelLayout.createSequentialGroup()
                .addComponent(jButtonOK,GroupLayout.PREFERRED_SIZE,90,GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCancel,GroupLayout.PREFERRED_SIZE,90,GroupLayout.PREFERRED_SIZE))
                );
        okCancelPanelLayout.setVerticalGroup(
                okCancelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(okCancelPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonOK)
                .addComponent(jButtonCancel))
                );
        
        bottomPanel.add(okCancelPanel);
        
        getContentPane().add(bottomPanel,java.awt.BorderLayout.SOUTH);
        
        pack();
    }// </editor-fold>
    
    
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        onCancel();
    }
    
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_jButtonOKActionPerformed
        onTestPort();
    }//GEN-LAST:event_jButtonOKActionPerformed
    
    
    /**
     * Receives task replies and returns true only for the Apply id. The result is read from
     * table[1], so a reply needs a non-null second entry, and only the exact text "OK" counts as
     * success; any other text shows a message built from headerPort and messPort_1 with
     * JMessage.INFO_XML.
     */
    protected ListenerStam listenerStam = new ListenerStam()
    {
        @Override
        public boolean messageCreate(int method,String[] table)
        {
            boolean ret = true;
            switch(method)
            {
                
                case DialogPort.Apply:
                    if(table[1].equals("OK"))
                    {
                        // apply runs on its own thread, so the listener returns at once and
                        // nothing here waits for apply to finish.
                        new Thread()
                        {
                            @Override
                            public void run()
                            {
                                apply();
                            }
                        }.start();
                    }
                    else
                    {
                        JMessage.ShowMessage(DialogPort.this,"headerPort","messPort_1",JMessage.INFO_XML);
                    }
                    break;
                
                default:
                    // Any id other than Apply is reported as not handled by returning false.
                    ret = false;
            }
            return ret;
        }
    };
    
    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify">
    private JPanel contentPanel;
    private JLabel jLabel;
    private JTextField jText;
    private JPanel bottomPanel;
    private JPanel okCancelPanel;
    private JButton jButtonOK;
    private JButton jButtonCancel;
    // End of variables declaration
// </editor-fold>
    
}
