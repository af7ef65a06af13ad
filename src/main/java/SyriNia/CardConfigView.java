/*
 * Edits one card's settings in a single row of controls: an enable checkbox labelled with the
 * card's address, a port combo, a card-type combo, a beeper checkbox, five numeric fields, a
 * version label and a config button. refresh copies the CardModel into the controls, update copies
 * them back, and each ends by clearing the dirty flag. Every user edit sets that flag and fires
 * PROP_DIRTY, so a container can tell there is unsaved work. The port list comes from the shared
 * Config.ComPorts instance, whose change events rebuild the combo through refresh, and which
 * fields are editable follows the model's stored mode and kind rather than the unsaved combo
 * choice.
 */
package SyriNia;

import DAO.ConfigDAO;
import DAO.PropertiesDAO;

import STAM.BaseObject.Config;
import STAM.BaseObject.Properties;

import SyriNia.Panels.PhoneCardConfigPanel;

import SOLVANO.DialogConfigGSM;
import SOLVANO.DialogConfigSETHM;
import SOLVANO.DialogDescriptor;
import SOLVANO.DialogDisplayer;

import Util.MaskFormatter;
import Util.ObjectComboBox;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

public class CardConfigView 
extends javax.swing.JPanel 
{
    /**
     * The card being edited: refresh reads it, update writes it, and setEnabled and the config
     * button read its kind and mode.
     */
    private CardModel cardModel;
    /**
     * Port list shown in jComboBoxComm and replaced on every refresh; it stays null until the
     * first refresh, which is how refresh knows whether the port listener is already registered.
     */
    private DefaultComboBoxModel comboBoxModel;
    /**
     * A single listener instance, so refresh can remove and re-add the same object and keep it
     * registered on ComPorts only once.
     */
    private ComPortsListenerImpl portsListenerImpl = new ComPortsListenerImpl();
    public static final String PROP_DIRTY = "dirty";
    /**
     * True after a user edit, false after refresh or update.
     */
    private boolean dirty;

    /**
     * Order matters: the controls must exist before masks and combo items are installed, and the
     * card combo must be filled before refresh looks up the item for the model's kind.
     */
    public CardConfigView(CardModel cardModel)
    {
        super();
        this.cardModel = cardModel;
        initComponents();
        initMask();
        initComboBox();
        refresh();
    }
    
    /**
     * Installs a mask on each numeric field with a space as the placeholder: three places for the
     * two time fields, five for failure, four for filter and one for ring.
     */
    private void initMask()
    {
        MaskFormatter mask = MaskFormatter.create("###",' ');
        mask.install(jTextTime);
        mask = MaskFormatter.create("###",' ');
        mask.install(jTextNTime);
        mask = MaskFormatter.create("#####",' ');
        mask.install(jTextFailure);        
        mask = MaskFormatter.create("####",' ');
        mask.install(jTextFiltr); 
        mask = MaskFormatter.create("#",' ');
        mask.install(jTextRing); 
     }
    
    /**
     * Fills the card-type combo with label and value pairs; the value is what update stores as the
     * model's kind and what refresh matches with getIndexValue. The item with value 0 is added
     * only for addresses up to 15, so a card at address 16 is offered the other six types only.
     */
    private void initComboBox()
    {
        int address = cardModel.getAddress();
        
        if(address <= 15)
        {
            ObjectComboBox o = new ObjectComboBox(0,ResourceBundle.getBundle("resources/Bundle").getString("STAM"));
            jComboBoxCard.addItem(o);
        }
        ObjectComboBox o = new ObjectComboBox(7,ResourceBundle.getBundle("resources/Bundle").getString("GSM"));
        jComboBoxCard.addItem(o);
        o = new ObjectComboBox(9,ResourceBundle.getBundle("resources/Bundle").getString("VISONIC"));
        jComboBoxCard.addItem(o);
        o = new ObjectComboBox(10,ResourceBundle.getBundle("resources/Bundle").getString("VIRGO"));
        jComboBoxCard.addItem(o);
        o = new ObjectComboBox(11,ResourceBundle.getBundle("resources/Bundle").getString("MESSER"));
        jComboBoxCard.addItem(o);
        o = new ObjectComboBox(12,ResourceBundle.getBundle("resources/Bundle").getString("SURGARD_MLR2"));
        jComboBoxCard.addItem(o);
        o = new ObjectComboBox(6, ResourceBundle.getBundle("resources/Bundle").getString("MODEM"));
        jComboBoxCard.addItem(o);
        jComboBoxCard.setSelectedItem(0);
    }
   
    
    public CardModel getCardModel() 
    {
        return cardModel;
    }
    
    /**
     * Copies the controls into the model. With the address checkbox checked the kind is the
     * selected type's value, or DISABLE when nothing is selected; unchecked always gives DISABLE.
     * Example: unchecking card 3 and calling update sets kind DISABLE, writes the port and fields,
     * then clears the model.
     */
    public void update()
    {
        if(jCheckBoxAddress.isSelected())
        {
            ObjectComboBox ocb = (ObjectComboBox)jComboBoxCard.getSelectedItem();
            if (ocb != null)
                cardModel.setKind((Integer)ocb.getValue());
            else
                cardModel.setKind(CardModel.DISABLE);
        }
        else
            cardModel.setKind(CardModel.DISABLE);
        
        Config.ComPortComboObject com = (Config.ComPortComboObject)jComboBoxComm.getSelectedItem();
        // Port and numeric fields are saved only when a port is selected. A blank field, for
        // example a mask of spaces that trims to "", keeps the model's current value.
        if (com != null)
        {
            cardModel.setComm(com.getText());
            cardModel.setBeeper(jCheckBox.isSelected());
            // Each call passes the model's current value as the fallback; text that is not blank
            // must parse as an int, because parseInt's NumberFormatException is not caught here
            // and reaches the caller of update.
            cardModel.setTime(parseField(jTextTime, cardModel.getTime()));
            cardModel.setnTime(parseField(jTextNTime, cardModel.getnTime()));
            cardModel.setFailure(parseField(jTextFailure, cardModel.getFailure()));
            cardModel.setFilter(parseField(jTextFiltr, cardModel.getFilter()));
            cardModel.setRing(parseField(jTextRing, cardModel.getRing()));
        }
        // Runs after the writes above, so for a disabled card the model's clear decides the final
        // values, not the form.
        if(cardModel.getKind() == CardModel.DISABLE)
            cardModel.clear();
         setDirty(false);
    }

    /**
     * Returns the field's trimmed text as an int, or current when the text is blank; for example
     * "12 " gives 12 and "   " keeps current.
     */
    private static int parseField(javax.swing.JFormattedTextField field, int current)
    {
        String text = field.getText().trim();
        return text.isEmpty() ? current : Integer.parseInt(text);
    }
    
    
    
    
    /**
     * Rebuilds the port combo from ComPorts and loads every control from the model. Selecting
     * combo items and the address checkbox fires the item listeners, which call setDirty(true), so
     * setDirty(false) runs last. If any step throws, the exception is logged and that last step is
     * skipped, leaving the flag as the listeners set it.
     */
    public void refresh()
    {
        // A non-null model means an earlier refresh registered the listener; removing it first
        // keeps a single registration.
        if (comboBoxModel != null)
            Config.ComPorts.getDefault().removePropertyChangeListener(portsListenerImpl);
        comboBoxModel = new DefaultComboBoxModel();
        for (Config.ComPort p : Config.ComPorts.getDefault().getComPorts())
            comboBoxModel.addElement(new Config.ComPortComboObject(p));

        Config.ComPorts.getDefault().addPropertyChangeListener(portsListenerImpl);
        jComboBoxComm.setModel(comboBoxModel);
        if ((jComboBoxComm.getSelectedIndex() == -1) && (jComboBoxComm.getItemCount() > 0))
            jComboBoxComm.setSelectedIndex(0);
        else
            jComboBoxComm.setSelectedIndex(-1);
        setEnabled(cardModel.isEnabled());
        try
        {
            boolean enabled = cardModel.isEnabled();
            // A JCheckBox fires its item listener only when the state actually changes; that
            // listener also calls setEnabled and setDirty(true).
            jCheckBoxAddress.setSelected(enabled);
            setEnabled(enabled);
 
            String comPort = cardModel.getComm();
            int index = ObjectComboBox.getIndexText(jComboBoxComm, comPort);
            // A stored port missing from the current list is appended so the saved value stays
            // visible and selectable; the text "---" is never appended.
            if((index == -1) && (!comPort.equals("---")))
                comboBoxModel.addElement(new Config.ComPortComboObject(new Config.ComPort(comPort)));
            // Looked up again because the append above may have changed the answer.
            index = ObjectComboBox.getIndexText(jComboBoxComm, comPort);
            jComboBoxComm.setSelectedIndex(index);

            // Mode 1 selects the item with value 0 whatever the stored kind; any other mode
            // selects the item whose value equals the kind.
            if(cardModel.getModeCard() == 1)
                index = ObjectComboBox.getIndexValue(jComboBoxCard, 0);
            else
                index = ObjectComboBox.getIndexValue(jComboBoxCard, cardModel.getKind());
            jComboBoxCard.setSelectedIndex(index);
            
            jCheckBoxAddress.setText(cardModel.getDisplayAddress());
            if(cardModel.isBeeper())
                jCheckBox.setSelected(true);
            else
                jCheckBox.setSelected(false);
            jTextTime.setText(Integer.toString(cardModel.getTime()));
            jTextNTime.setText(Integer.toString(cardModel.getnTime()));
            jTextFailure.setText(Integer.toString(cardModel.getFailure()));
            jTextFiltr.setText(Integer.toString(cardModel.getFilter()));
            jTextRing.setText(Integer.toString(cardModel.getRing()));
            jLabelInfo.setText(cardModel.getVersion());            
            
            // Decides whether the version label gets a red border and a tooltip instead of the
            // plain etched border.
            boolean needFlash = false;
            int v0 = cardModel.getVersion_0();                     
            int kind = cardModel.getKind();
            // For PCI, version_0 must be non-zero and either below 101 or from 102 to 302: 100 and
            // 200 are flagged, 101 and 303 are not. For SMETH any non-zero value below 303 is
            // flagged, and zero is never flagged.
            if((kind == CardModel.PCI) && (v0 != 0) && ((v0 < 101) || ((v0>101) && (v0 < 303))))
                needFlash = true;
            else if((cardModel.getKind() == CardModel.SMETH) && (v0 != 0) && (v0 < 303))
                needFlash = true;
            // A disabled card is never flagged.
            needFlash &= cardModel.isEnabled();
            if(needFlash)
            {
                jLabelInfo.setBorder(BorderFactory.createEtchedBorder(Color.red,Color.red));
                jLabelInfo.setToolTipText(ResourceBundle.getBundle("resources/Bundle").getString("Uaktualnij_wersje_oprogramowania_karty"));
            }
            else
            {
                jLabelInfo.setBorder(BorderFactory.createEtchedBorder());
                jLabelInfo.setToolTipText(null);
            }
            setDirty(false);
        }
        catch(Exception ex) {
            java.util.logging.Logger.getLogger(CardConfigView.class.getName()).log(Level.SEVERE,ex.getMessage(),ex);
        }
    }
    
    public boolean isDirty()
    {
        return dirty;
    }

    /**
     * Fires PROP_DIRTY with a null old value, so listeners hear every call, including false after
     * false.
     */
    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
        firePropertyChange(PROP_DIRTY, null, dirty);
    }
       

    /**
     * Enables the controls, each within what the model's mode and kind allow. Mode 1 opens the
     * beeper, time, nTime and ring fields, the last three only when the kind is not SMETH; failure
     * also opens for GSM, filter for VISONIC and MESSER. The config button needs SMETH, GSM or
     * TGSM, or PCI with version_0 of at least 300. Example: an enabled GSM card in another mode
     * gets the two combos, the failure field, the label and the config button.
     */
    @Override
    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        boolean bStam = cardModel.getModeCard() == 1;
        int kind = cardModel.getKind();
        boolean bTcp = kind != CardModel.SMETH;
        boolean bVisonic = (kind == CardModel.VISONIC) || (kind == CardModel.MESSER);
        boolean bGsm = (kind == CardModel.GSM);
        jCheckBox.setEnabled(b && bStam);
        jComboBoxComm.setEnabled(b);
        jComboBoxCard.setEnabled(b);
        jTextTime.setEnabled(b && bStam && bTcp);
        jTextNTime.setEnabled(b && bStam && bTcp);
        jTextFailure.setEnabled(b && (bStam || bGsm));
        jTextFiltr.setEnabled(b && (bStam || bVisonic));
        jTextRing.setEnabled(b && bStam && bTcp);
        jLabelInfo.setEnabled(b);
        boolean visible = ((kind == CardModel.SMETH) || (kind == CardModel.GSM) || (kind == CardModel.TGSM));
        boolean configPhone = (kind == CardModel.PCI) && (cardModel.getVersion_0() >= 300);
        jButtonConfig.setEnabled((visible || configPhone) && b);
    }

    /**
     * Every listener below only marks the view dirty, except the address checkbox, which also
     * enables or disables the row, and the config button, which opens a configuration dialog.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelConfig = new javax.swing.JPanel();
        jCheckBoxAddress = new javax.swing.JCheckBox();
        jCheckBox = new javax.swing.JCheckBox();
        jTextNTime = new javax.swing.JFormattedTextField();
        jTextTime = new javax.swing.JFormattedTextField();
        jTextFailure = new javax.swing.JFormattedTextField();
        jTextFiltr = new javax.swing.JFormattedTextField();
        jTextRing = new javax.swing.JFormattedTextField();
        jLabelInfo = new javax.swing.JLabel();
        jButtonConfig = new javax.swing.JButton();
        jComboBoxCard = new javax.swing.JComboBox();
        jComboBoxComm = new javax.swing.JComboBox();

        jPanelConfig.setMinimumSize(new java.awt.Dimension(500, 23));

        javax.swing.GroupLayout jPanelConfigLayout = new javax.swing.GroupLayout(jPanelConfig);
        jPanelConfig.setLayout(jPanelConfigLayout);
        jPanelConfigLayout.setHorizontalGroup(
            jPanelConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        );
        jPanelConfigLayout.setVerticalGroup(
            jPanelConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        );

        // Placeholder; refresh replaces it with the card's display address.
        jCheckBoxAddress.setText("0");
        jCheckBoxAddress.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jCheckBoxAddress.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxAddressAdresStateChanged(evt);
            }
        });

        // The beeper checkbox and the fields below start disabled; from refresh onward setEnabled
        // decides their state.
        jCheckBox.setEnabled(false);
        jCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxItemStateChanged(evt);
            }
        });

        jTextNTime.setEnabled(false);
        // Any typed key, even one that leaves the value unchanged, marks the view dirty.
        jTextNTime.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTextNTimeonDirty(evt);
            }
        });

        jTextTime.setEnabled(false);
        jTextTime.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTextTimeonDirty(evt);
            }
        });

        jTextFailure.setEnabled(false);
        jTextFailure.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTextFailureonDirty(evt);
            }
        });

        jTextFiltr.setEnabled(false);
        jTextFiltr.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTextFiltronDirty(evt);
            }
        });

        jTextRing.setEnabled(false);
        jTextRing.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTextRingonDirty(evt);
            }
        });

        jLabelInfo.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabelInfo.setEnabled(false);
        jLabelInfo.setMinimumSize(new java.awt.Dimension(180, 4));
        jLabelInfo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jLabelInfoonDirty(evt);
            }
        });

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jButtonConfig.setText(bundle.getString("Konfiguracja")); // NOI18N
        jButtonConfig.setEnabled(false);
        jButtonConfig.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButtonConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonConfigActionPerformed(evt);
            }
        });

        jComboBoxCard.setPreferredSize(new java.awt.Dimension(100, 22));
        jComboBoxCard.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxCardItemStateChanged(evt);
            }
        });

        jComboBoxComm.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxCommnnDirty_2(evt);
            }
        });

        // One row in a fixed order; only the version label is given unbounded width, so it absorbs
        // extra space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jCheckBoxAddress, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jComboBoxComm, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxCard, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextNTime, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextTime, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFailure, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFiltr, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextRing, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonConfig))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jButtonConfig, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
            .addComponent(jCheckBoxAddress, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
            .addComponent(jComboBoxComm, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
            .addComponent(jComboBoxCard, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
            .addComponent(jCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jTextFailure, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                .addComponent(jTextTime, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                .addComponent(jTextNTime, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE))
            .addComponent(jTextFiltr, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
            .addComponent(jTextRing, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
            .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checking enables the row within the limits of setEnabled; unchecking disables it, and the
     * next update stores kind DISABLE and clears the model. Either way the view becomes dirty.
     */
    private void jCheckBoxAddressAdresStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_jCheckBoxAddressAdresStateChanged

    {//GEN-HEADEREND:event_jCheckBoxAddressAdresStateChanged
        int state = evt.getStateChange(); 
        boolean enabled;
        if(state == ItemEvent.SELECTED)
            enabled = true;
        else
            enabled = false;
        setEnabled(enabled);
        setDirty(true);
    }//GEN-LAST:event_jCheckBoxAddressAdresStateChanged

    private void jCheckBoxItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_jCheckBoxItemStateChanged

    {//GEN-HEADEREND:event_jCheckBoxItemStateChanged
        setDirty(true);
    }//GEN-LAST:event_jCheckBoxItemStateChanged

    private void jTextTimeonDirty(java.awt.event.KeyEvent evt)//GEN-FIRST:event_jTextTimeonDirty

    {//GEN-HEADEREND:event_jTextTimeonDirty
       setDirty(true);
    }//GEN-LAST:event_jTextTimeonDirty

    private void jTextNTimeonDirty(java.awt.event.KeyEvent evt)//GEN-FIRST:event_jTextNTimeonDirty

    {//GEN-HEADEREND:event_jTextNTimeonDirty
        setDirty(true);
    }//GEN-LAST:event_jTextNTimeonDirty

    private void jTextFailureonDirty(java.awt.event.KeyEvent evt)//GEN-FIRST:event_jTextFailureonDirty

    {//GEN-HEADEREND:event_jTextFailureonDirty
        setDirty(true);
    }//GEN-LAST:event_jTextFailureonDirty

    private void jTextFiltronDirty(java.awt.event.KeyEvent evt)//GEN-FIRST:event_jTextFiltronDirty

    {//GEN-HEADEREND:event_jTextFiltronDirty
        setDirty(true);
    }//GEN-LAST:event_jTextFiltronDirty

    private void jTextRingonDirty(java.awt.event.KeyEvent evt)//GEN-FIRST:event_jTextRingonDirty

    {//GEN-HEADEREND:event_jTextRingonDirty
        setDirty(true);
    }//GEN-LAST:event_jTextRingonDirty

    private void jLabelInfoonDirty(java.awt.event.KeyEvent evt)//GEN-FIRST:event_jLabelInfoonDirty

    {//GEN-HEADEREND:event_jLabelInfoonDirty
        setDirty(true);
    }//GEN-LAST:event_jLabelInfoonDirty
    
    /**
     * Chooses by the model's stored kind: 5 builds DialogConfigSETHM and 7 or 4 build
     * DialogConfigGSM, each with the window ancestor as owner; 2 edits a stored property; any
     * other kind does nothing.
     */
    private void jButtonConfigActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonConfigActionPerformed
    {
        javax.swing.JFrame owner = (javax.swing.JFrame)SwingUtilities.getWindowAncestor(this);
        switch(cardModel.getKind())
        {
        case 5:  
            new DialogConfigSETHM(owner, cardModel);
            break;
        case 7:
        case 4:
            new DialogConfigGSM(owner, cardModel);
            break;
        case 2:
            {
            // One key per card address, for example address 3 gives "PhoneCard_handshake_3".
            String key = String.format("PhoneCard_handshake_%s",cardModel.getAddress());
            PhoneCardConfigPanel inner = new PhoneCardConfigPanel();
            Properties old = new PropertiesDAO().get_(key, "31240");
            inner.setValue(old.getValue());
            String title = ResourceBundle.getBundle("resources/Bundle").getString("Konfiguracja");
            DialogDescriptor dialogD = new DialogDescriptor(inner, title);
            Object dd = DialogDisplayer.getDefault().notify(dialogD);
            // Only OK saves: the new value is stored under the same key and the card is
            // reconfigured with the model's saved port, not any unsaved combo choice.
            if(dd == DialogDescriptor.OK_OPTION) 
            {
                Properties p = new Properties(key, inner.getValue());
                new PropertiesDAO().set(p);
                
                ConfigDAO dao = new ConfigDAO();
                dao.reconfigCard(cardModel.getAddress(), cardModel.getComm());
            }
            }
            break;
        default:
            break;
        }
    }//GEN-LAST:event_jButtonConfigActionPerformed

    /**
     * A combo fires both a deselected and a selected event for one change, and also fires when
     * refresh selects items, so this may run more than once per change.
     */
    private void jComboBoxCardItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_jComboBoxCardItemStateChanged

    {//GEN-HEADEREND:event_jComboBoxCardItemStateChanged
        setDirty(true);
    }//GEN-LAST:event_jComboBoxCardItemStateChanged

    private void jComboBoxCommnnDirty_2(java.awt.event.ItemEvent evt)//GEN-FIRST:event_jComboBoxCommnnDirty_2

    {//GEN-HEADEREND:event_jComboBoxCommnnDirty_2
        setDirty(true);
    }//GEN-LAST:event_jComboBoxCommnnDirty_2

    /**
     * Keeps the port combo in step with ComPorts: "add" appends the new port and "clear" empties
     * the list, then every event, whatever its name, calls refresh. refresh replaces the combo
     * model with one rebuilt from ComPorts and reloads the whole row from the card model, so
     * unsaved edits in the row are replaced by the model's values.
     */
    private class ComPortsListenerImpl implements PropertyChangeListener
    {

        public void propertyChange(PropertyChangeEvent evt)
        {
            String prop = evt.getPropertyName();
            if (prop.equals("add"))
                comboBoxModel.addElement(new Config.ComPortComboObject((Config.ComPort)evt.getNewValue()));
            else if (prop.equals("clear"))
                comboBoxModel.removeAllElements();
            refresh();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonConfig;
    /**
     * Beeper flag, stored by update through setBeeper.
     */
    private javax.swing.JCheckBox jCheckBox;
    /**
     * Shows the display address and acts as the card's enable switch, read by update.
     */
    private javax.swing.JCheckBox jCheckBoxAddress;
    private javax.swing.JComboBox jComboBoxCard;
    private javax.swing.JComboBox jComboBoxComm;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JPanel jPanelConfig;
    private javax.swing.JFormattedTextField jTextFailure;
    private javax.swing.JFormattedTextField jTextFiltr;
    private javax.swing.JFormattedTextField jTextNTime;
    private javax.swing.JFormattedTextField jTextRing;
    private javax.swing.JFormattedTextField jTextTime;
    // End of variables declaration//GEN-END:variables
}
