/*
 * Shows one card as a borderless button whose icon comes from the model's state for its kind and
 * whose text is the display address. A listener on the CardModel redraws on "needRefresh" and
 * follows "enabled" events. Pressing the button opens a FrameStateCard for the card, which is
 * created once and reused until destroy disposes it.
 */
package SyriNia;

import SOLVANO.FrameStateCard;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JFrame;

public class CardMainView
extends javax.swing.JPanel
{
    /**
     * Created on the first button press and null again after destroy; refresh updates it only
     * while it is showing.
     */
    private FrameStateCard frameStateCard;
    private CardModel cardModel;
    
    public CardMainView(CardModel cardModel)
    {
        this.cardModel = cardModel;
        initComponents();
        // Registered on the constructor's model and never removed here; the new value of an
        // "enabled" event must be a Boolean.
        cardModel.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                String prop = evt.getPropertyName();
                if (prop.equals("needRefresh"))
                  refresh();
                else if(prop.equals("enabled"))
                    setEnabled((Boolean)evt.getNewValue());
            }
                            
        });
        refresh();
    }

    public void destroy()
    {
        if (frameStateCard != null)
        {
            frameStateCard.dispose();
            frameStateCard = null;
        }
    }
    
    /**
     * Swaps the model and redraws; the listener from the constructor stays on the first model, and
     * an existing frame keeps the model it was built with.
     */
    public void setCardModel(CardModel cardModel)
    {
        this.cardModel = cardModel;
        refresh();
    }

    public final void refresh()
    {
        setEnabled(cardModel.isEnabled());
        // The icon depends on both the state and the kind, so a change of kind alone can change
        // the icon.
        Icon icon = cardModel.getStateCard().getCardIcon(cardModel.getKind());
        
        jButton.setIcon(icon);
        jButton.setText(cardModel.getDisplayAddress());
        
        
        // A hidden or not yet created frame is left alone; it is refreshed when the button brings
        // it back.
        if ((frameStateCard != null) && frameStateCard.isShowing())
            frameStateCard.refresh();
    }
 
    @Override
    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        jButton.setEnabled(b);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButton = new javax.swing.JButton();

        jButton.setFont(new java.awt.Font("Tahoma", 1, 10));
        jButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/cardOK.png")));
        jButton.setText("Ext1");
        jButton.setBorderPainted(false);
        jButton.setContentAreaFilled(false);
        jButton.setFocusable(false);
        jButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jButton.setIconTextGap(0);
        jButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        jButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButtonMouseClicked(evt);
            }
        });
        jButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jButton)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jButton)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jButtonMouseClicked

    {//GEN-HEADEREND:event_jButtonMouseClicked
    }//GEN-LAST:event_jButtonMouseClicked

    /**
     * The first press builds the frame; later presses refresh it, show it, restore it from
     * minimized and bring it to the front, so one view holds at most one frame at a time.
     */
    private void jButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonActionPerformed
    {//GEN-HEADEREND:event_jButtonActionPerformed
        
        if (frameStateCard == null)
            frameStateCard = new FrameStateCard(cardModel);
        else
        {
            frameStateCard.refresh();
            frameStateCard.setVisible(true);
            frameStateCard.setExtendedState(JFrame.NORMAL);
            frameStateCard.toFront();
        }
    }//GEN-LAST:event_jButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton;
    // End of variables declaration//GEN-END:variables

}
