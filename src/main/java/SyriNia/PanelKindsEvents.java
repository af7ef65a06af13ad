/*
 * Shows twelve check boxes for choosing categories of events and converts between their ticks and
 * a list of Zdarzenie type codes. The constructor creates the boxes in initComponents and then
 * relabels them through setLanguage. setSelected(ArrayList) ticks boxes from codes and getSelected
 * rebuilds codes from ticks. Several codes share one box, so a round trip can return more codes
 * than went in. The boxes start disabled until setEnabled(true) is called. addItemListener hands
 * one listener to every box, and setName controls the titled border.
 */
package SyriNia;

import STAM.BaseObject.Zdarzenie;
import STAM.myFocusTraversalPolicy;

import XML.Lang_2;

import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class PanelKindsEvents extends JPanel{

    /**
     * Each box stands for one or more Zdarzenie type codes; setSelected(ArrayList) and getSelected
     * hold that mapping between them, so adding a box or a code means changing both methods
     * together.
     */
    private JCheckBox jCheckBoxAlarm;
    private JCheckBox jCheckBoxAttention;
    private JCheckBox jCheckBoxComment;
    private JCheckBox jCheckBoxEndFailure;
    private JCheckBox jCheckBoxErrorZone;
    private JCheckBox jCheckBoxFailure;
    private JCheckBox jCheckBoxInfo;
    private JCheckBox jCheckBoxSMS;
    private JCheckBox jCheckBoxTel;
    private JCheckBox jCheckBoxTest;
    private JCheckBox jCheckBoxZoneOff;
    private JCheckBox jCheckBoxZoneOn;

    /**
     * Passes an empty name, which setName turns into no border at all.
     */
    public PanelKindsEvents(){
        this("");
    }

    /**
     * Order matters: setName only touches the border, but setLanguage writes into the boxes, so it
     * has to run after initComponents has created them or it throws NullPointerException.
     */
    public PanelKindsEvents(String name){
        super();
        setName(name);
        initComponents();
        setLanguage();
    }

    /**
     * Builds the order that Tab follows: Alarm, ZoneOn, ZoneOff, Failure, EndFailure, Test,
     * Attention, Info, Comment, SMS, ErrorZone, Tel. This differs from the on-screen order in
     * initComponents, where SMS and Tel come before Info, Comment and ErrorZone. The panel itself
     * is made non-focusable and a focus cycle root, with newPolicy as its policy.
     */
    private void setFocus(){
        myFocusTraversalPolicy newPolicy = new myFocusTraversalPolicy();
        newPolicy.addComponent(jCheckBoxAlarm);
        newPolicy.addComponent(jCheckBoxZoneOn);
        newPolicy.addComponent(jCheckBoxZoneOff);
        newPolicy.addComponent(jCheckBoxFailure);
        newPolicy.addComponent(jCheckBoxEndFailure);
        newPolicy.addComponent(jCheckBoxTest);
        newPolicy.addComponent(jCheckBoxAttention);
        newPolicy.addComponent(jCheckBoxInfo);
        newPolicy.addComponent(jCheckBoxComment);
        newPolicy.addComponent(jCheckBoxSMS);
        newPolicy.addComponent(jCheckBoxErrorZone);
        newPolicy.addComponent(jCheckBoxTel);
        setFocusable(false);
        setFocusCycleRoot(true);
        setFocusTraversalPolicyProvider(true);
        setFocusTraversalPolicy(newPolicy);
   }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        if (name != null && name.length() > 0){
            setBorder(BorderFactory.createTitledBorder(null, name, TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
        }else{
            setBorder(null);
        }
    }

    /**
     * Overwrites the Polish default labels from initComponents with texts looked up in Lang_2
     * under section "typ_zdarzenia". Calling it again after a language change relabels the boxes
     * without touching their selected or enabled state.
     */
    public void setLanguage(){
        jCheckBoxAlarm.setText(Lang_2.getText("typ_zdarzenia", "alarm"));
        jCheckBoxFailure.setText(Lang_2.getText("typ_zdarzenia", "awaria"));
        jCheckBoxEndFailure.setText(Lang_2.getText("typ_zdarzenia", "powrot"));
        jCheckBoxZoneOn.setText(Lang_2.getText("typ_zdarzenia", "zalaczenie"));
        jCheckBoxZoneOff.setText(Lang_2.getText("typ_zdarzenia", "wylaczenie"));
        jCheckBoxAttention.setText(Lang_2.getText("typ_zdarzenia", "uwaga"));
        jCheckBoxInfo.setText(Lang_2.getText("typ_zdarzenia", "informacje"));
        jCheckBoxTest.setText(Lang_2.getText("typ_zdarzenia", "test"));
        jCheckBoxComment.setText(Lang_2.getText("typ_zdarzenia", "komentarz"));
        jCheckBoxSMS.setText(Lang_2.getText("typ_zdarzenia", "sms"));
        jCheckBoxErrorZone.setText(Lang_2.getText("typ_zdarzenia", "error_zone"));
        jCheckBoxTel.setText(Lang_2.getText("typ_zdarzenia", "tel"));
    }

    /**
     * Only ticks boxes and never clears one, so boxes not named in al keep their previous state;
     * to get an exact match, call setSelected(false) first. Codes without a case are ignored. A
     * null list, or a null element when it is unboxed to int, throws NullPointerException.
     */
    public void setSelected(ArrayList<Integer> al){
        Iterator<Integer> it = al.iterator();
        while (it.hasNext()) {
            int typ = it.next();
            // The mapping is many-to-one. For example, TYPE_LOGIN alone ticks Info, and
            // getSelected then reports TYPE_OTHER, TYPE_LOGIN and TYPE_LOGOUT. Likewise, a list
            // holding only TYPE_BAD_DISARM comes back as both TYPE_BAD_ARM and TYPE_BAD_DISARM.
            switch (typ) {
                case Zdarzenie.TYPE_ALARM:
                    jCheckBoxAlarm.setSelected(true);
                    break;
                case Zdarzenie.TYPE_ARM:
                    jCheckBoxZoneOn.setSelected(true);
                    break;
                case Zdarzenie.TYPE_DISARM:
                    jCheckBoxZoneOff.setSelected(true);
                    break;
                case Zdarzenie.TYPE_TROUBLE:
                    jCheckBoxFailure.setSelected(true);
                    break;
                case Zdarzenie.TYPE_RESTORE:
                    jCheckBoxEndFailure.setSelected(true);
                    break;
                case Zdarzenie.TYPE_TEST:
                    jCheckBoxTest.setSelected(true);
                    break;
                case Zdarzenie.TYPE_WARNING:
                    jCheckBoxAttention.setSelected(true);
                    break;
                case Zdarzenie.TYPE_OTHER:
                case Zdarzenie.TYPE_LOGIN:
                case Zdarzenie.TYPE_LOGOUT:
                    jCheckBoxInfo.setSelected(true);
                    break;
                case Zdarzenie.TYPE_COMMENT:
                    jCheckBoxComment.setSelected(true);
                    break;
                case Zdarzenie.TYPE_BAD_ARM:
                case Zdarzenie.TYPE_BAD_DISARM:
                    jCheckBoxErrorZone.setSelected(true);
                    break;
                case Zdarzenie.TYPE_SMS:
                    jCheckBoxSMS.setSelected(true);
                    break;
                case Zdarzenie.TYPE_TEL:
                    jCheckBoxTel.setSelected(true);
                    break;
            }
        }
    }

    /**
     * Builds a new list on each call, adding codes in the fixed box order below. It is empty when
     * nothing is ticked and holds fifteen entries when all twelve boxes are ticked, because Info
     * adds three codes and ErrorZone adds two.
     */
    public ArrayList<Integer> getSelected() {
        ArrayList<Integer> al = new ArrayList<Integer>();
        al.clear();
        if (jCheckBoxAlarm.isSelected()) {
            al.add(Zdarzenie.TYPE_ALARM);
        }
        if (jCheckBoxZoneOn.isSelected()) {
            al.add(Zdarzenie.TYPE_ARM);
        }
        if (jCheckBoxZoneOff.isSelected()) {
            al.add(Zdarzenie.TYPE_DISARM);
        }
        if (jCheckBoxFailure.isSelected()) {
            al.add(Zdarzenie.TYPE_TROUBLE);
        }
        if (jCheckBoxEndFailure.isSelected()) {
            al.add(Zdarzenie.TYPE_RESTORE);
        }
        if (jCheckBoxTest.isSelected()) {
            al.add(Zdarzenie.TYPE_TEST);
        }
        if (jCheckBoxAttention.isSelected()) {
            al.add(Zdarzenie.TYPE_WARNING);
        }
        // One box, three codes: this is the inverse of the shared case in setSelected(ArrayList).
        if (jCheckBoxInfo.isSelected()) {
            al.add(Zdarzenie.TYPE_OTHER);
            al.add(Zdarzenie.TYPE_LOGIN);
            al.add(Zdarzenie.TYPE_LOGOUT);
        }
        if (jCheckBoxComment.isSelected()) {
            al.add(Zdarzenie.TYPE_COMMENT);
        }
        if (jCheckBoxSMS.isSelected()) {
            al.add(Zdarzenie.TYPE_SMS);
        }
        // Both wrong-arming codes come from the single ErrorZone box, again the inverse of the
        // shared case in setSelected(ArrayList).
        if (jCheckBoxErrorZone.isSelected()) {
            al.add(Zdarzenie.TYPE_BAD_ARM);
            al.add(Zdarzenie.TYPE_BAD_DISARM);
        }
        if (jCheckBoxTel.isSelected()) {
            al.add(Zdarzenie.TYPE_TEL);
        }
        return al;
    }

    /**
     * Sets all twelve boxes to the same state; setSelected(false) is the way to clear them before
     * setSelected(ArrayList), which can only add ticks. With a listener from addItemListener
     * attached, each box that actually changes state fires its own ItemEvent.
     */
    public void setSelected(boolean selected){
        jCheckBoxAlarm.setSelected(selected);
        jCheckBoxZoneOn.setSelected(selected);
        jCheckBoxZoneOff.setSelected(selected);
        jCheckBoxFailure.setSelected(selected);
        jCheckBoxEndFailure.setSelected(selected);
        jCheckBoxTest.setSelected(selected);
        jCheckBoxAttention.setSelected(selected);
        jCheckBoxInfo.setSelected(selected);
        jCheckBoxComment.setSelected(selected);
        jCheckBoxSMS.setSelected(selected);
        jCheckBoxErrorZone.setSelected(selected);
        jCheckBoxTel.setSelected(selected);
    }

    @Override
    public void setEnabled(boolean enabled){
        jCheckBoxAlarm.setEnabled(enabled);
        jCheckBoxFailure.setEnabled(enabled);
        jCheckBoxEndFailure.setEnabled(enabled);
        jCheckBoxZoneOn.setEnabled(enabled);
        jCheckBoxZoneOff.setEnabled(enabled);
        jCheckBoxTest.setEnabled(enabled);
        jCheckBoxAttention.setEnabled(enabled);
        jCheckBoxInfo.setEnabled(enabled);
        jCheckBoxComment.setEnabled(enabled);
        jCheckBoxSMS.setEnabled(enabled);
        jCheckBoxErrorZone.setEnabled(enabled);
        jCheckBoxTel.setEnabled(enabled);
    }

    /**
     * Every box starts disabled with a fixed Polish label, which the constructor then replaces
     * through setLanguage.
     */
    private void initComponents() {
        jCheckBoxAlarm = new JCheckBox();
        jCheckBoxZoneOn = new JCheckBox();
        jCheckBoxZoneOff = new JCheckBox();
        jCheckBoxFailure = new JCheckBox();
        jCheckBoxEndFailure = new JCheckBox();
        jCheckBoxTest = new JCheckBox();
        jCheckBoxAttention = new JCheckBox();
        jCheckBoxInfo = new JCheckBox();
        jCheckBoxComment = new JCheckBox();
        jCheckBoxSMS = new JCheckBox();
        jCheckBoxErrorZone = new JCheckBox();
        jCheckBoxTel = new JCheckBox();

        jCheckBoxAlarm.setText("Alarm");
        jCheckBoxAlarm.setEnabled(false);

        jCheckBoxZoneOn.setText("Zal\u0105czenie czuwania");
        jCheckBoxZoneOn.setEnabled(false);

        jCheckBoxZoneOff.setText("Wy\u0142\u0105czenie czuwania");
        jCheckBoxZoneOff.setEnabled(false);

        jCheckBoxFailure.setText("Awaria");
        jCheckBoxFailure.setEnabled(false);

        jCheckBoxEndFailure.setText("Koniec awarii");
        jCheckBoxEndFailure.setEnabled(false);

        jCheckBoxTest.setText("Transmisja testowa");
        jCheckBoxTest.setEnabled(false);

        jCheckBoxAttention.setText("Uwaga");
        jCheckBoxAttention.setEnabled(false);

        jCheckBoxInfo.setText("Informacje");
        jCheckBoxInfo.setEnabled(false);

        jCheckBoxComment.setText("Komentarz");
        jCheckBoxComment.setEnabled(false);

        jCheckBoxSMS.setText("Sms-y");
        jCheckBoxSMS.setEnabled(false);

        jCheckBoxErrorZone.setText("B\u0142edne czuwania");
        jCheckBoxErrorZone.setEnabled(false);

        jCheckBoxTel.setText("Telefony");
        jCheckBoxTel.setEnabled(false);

        // Single left-aligned column: the horizontal group is parallel and the vertical one
        // sequential. Each row has minimum, preferred and maximum height of 20 pixels, and
        // GroupLayout adds no gaps by default, so the twelve rows stack to 240 pixels plus the
        // border.
        GroupLayout layout;
        layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jCheckBoxAlarm)
            .addComponent(jCheckBoxZoneOn)
            .addComponent(jCheckBoxZoneOff)
            .addComponent(jCheckBoxFailure)
            .addComponent(jCheckBoxEndFailure)
            .addComponent(jCheckBoxTest)
            .addComponent(jCheckBoxAttention)
            .addComponent(jCheckBoxSMS)
            .addComponent(jCheckBoxTel)
            .addComponent(jCheckBoxInfo)
            .addComponent(jCheckBoxComment)
            .addComponent(jCheckBoxErrorZone)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jCheckBoxAlarm, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxZoneOn, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxZoneOff, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxFailure, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxEndFailure, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxTest, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxAttention, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxSMS, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxTel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxInfo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxComment, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBoxErrorZone, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Registers the same listener on every box, so it receives each box's events separately and
     * has to look at the event source to tell them apart.
     */
    public void addItemListener(ItemListener l){
        jCheckBoxAlarm.addItemListener(l);
        jCheckBoxFailure.addItemListener(l);
        jCheckBoxEndFailure.addItemListener(l);
        jCheckBoxZoneOn.addItemListener(l);
        jCheckBoxZoneOff.addItemListener(l);
        jCheckBoxTest.addItemListener(l);
        jCheckBoxAttention.addItemListener(l);
        jCheckBoxInfo.addItemListener(l);
        jCheckBoxComment.addItemListener(l);
        jCheckBoxSMS.addItemListener(l);
        jCheckBoxErrorZone.addItemListener(l);
        jCheckBoxTel.addItemListener(l);
    }
    
}
