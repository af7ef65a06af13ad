/*
 * Carries the input for a subscriber document report: the subscriber, one on/off flag per report
 * section, and the lists of configuration items to print. Callers fill it through the add* methods
 * and flags, and a printer then reads it back through the getters. The getters return the live
 * collections, so changes made through them change this report. addSms depends on the phones added
 * earlier through addTelephon.
 */
package STAM.Reports;

import STAM.BaseObject.Action;
import STAM.BaseObject.Definition;
import STAM.BaseObject.Ethm;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Sms;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.TableTest;
import STAM.BaseObject.TableTime;
import STAM.BaseObject.TableTimeEx;
import STAM.BaseObject.ViverDefinition;
import STAM.BaseObject.ViverDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * zawiera parametry i dane wejsciowe do wygenerowania raportu
 */
public class SubscriberDocumentReport extends Report {
    /**
     * Subject of the report; it starts null until setSubscriber is called.
     */
    private Subscriber subscriber;
    
    private boolean infoB;
    private boolean omitB;
    
    private boolean identB;
    /**
     * Filled only through setIdentAl; addIdent fills identMap instead, so the two collections are
     * independent.
     */
    private List<Identifier> identAl = new ArrayList<Identifier>();
    private boolean defB;
    private boolean zoneB;
    private boolean actionB;
    private boolean timeZoneB;
    private boolean smsB;
    private boolean testB;
    private boolean ethmB;
    private boolean vavB;
   
    /**
     * Keyed by the identifier number, so adding a second identifier with the same number replaces
     * the first.
     */
    private HashMap<Integer, Identifier> identMap = new HashMap<Integer, Identifier>();
    private ArrayList<Definition> definitionAl = new ArrayList<Definition>();
    private ArrayList<Partition> partitionAl = new ArrayList<Partition>();
    private ArrayList<Action> actionAl = new ArrayList<Action>();
    private ArrayList<TableTime> tableTimeAl = new ArrayList<TableTime>();
    private ArrayList<TableTimeEx> tableTimeExAl = new ArrayList<TableTimeEx>();
    private ArrayList<Gsm> telephonAl = new ArrayList<Gsm>();
    private ArrayList<TableTest> tableTestAl = new ArrayList<TableTest>();
    private ArrayList<Ethm> ethmAl = new ArrayList<Ethm>();
    private ArrayList<ViverDevice> vavIndexAl = new ArrayList<ViverDevice>();
    private ArrayList<ViverDefinition> vavDefinitionAl = new ArrayList<ViverDefinition>();
    
    
    /** Creates a new instance of SubscriberDocumentReport */
    public SubscriberDocumentReport() {
        // Passes two false flags to the Report constructor.
        super(false,false);
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public void addIdent(Identifier ident)
    {
        // Replaces any earlier entry with the same identifier number rather than keeping both.
        identMap.put(ident.getIdentifier(), ident);
    }

    public void addDefinition(Definition def)
    {
        definitionAl.add(def);
        
    }
    
    public void addPartition(Partition partition)
    {
        partitionAl.add(partition);
    }
    
    public void addAction(Action action)
    {
        actionAl.add(action);
    }
    
    public void addTableTime(TableTime tableTime)
    {
        tableTimeAl.add(tableTime);
    }
    
    public void addTableTimeEx(TableTimeEx tableTimeEx)
    {
        tableTimeExAl.add(tableTimeEx);
    }
    
    public void addTelephon(Gsm telephon)
    {
        telephonAl.add(telephon);
    }
    
    public void addSms(Sms sms)
    {
        // An SMS is attached to every phone already added whose number equals the SMS's phone
        // number. If no phone matches, the SMS is dropped, so telephones must be added before
        // their SMSes.
        for(Gsm gsm:telephonAl)
            if(gsm.getPhoneNumber().equals(sms.getGsm().getPhoneNumber()))
                gsm.getSmses().add(sms);
    }
    public void addTableTest(TableTest tableTest)
    {
        tableTestAl.add(tableTest);
    }

    public void addEthm(Ethm ethm)
    {
        ethmAl.add(ethm);
    }
    public void addVavIndex(ViverDevice vavIndex)
    {
        vavIndexAl.add(vavIndex);
    }
    public void addVavDefinition(ViverDefinition vavDefinition)
    {
        vavDefinitionAl.add(vavDefinition);
    }

    public boolean isActionB() {
        return actionB;
    }

    public void setActionB(boolean actionB) {
        this.actionB = actionB;
    }

    public boolean isDefB() {
        return defB;
    }

    public void setDefB(boolean defB) {
        this.defB = defB;
    }

    public boolean isEthmB() {
        return ethmB;
    }

    public void setEthmB(boolean ethmB) {
        this.ethmB = ethmB;
    }

    public boolean isIdentB() {
        return identB;
    }

    public void setIdentB(boolean identB) {
        this.identB = identB;
    }

    /**
     * Returns the list itself, not a copy; it starts empty.
     */
    public List<Identifier> getIdentAl() {
        return identAl;
    }

    public void setIdentAl(List<Identifier> identAl) {
        this.identAl = identAl;
    }

    public boolean isInfoB() {
        return infoB;
    }

    public void setInfoB(boolean infoB) {
        this.infoB = infoB;
    }

    public boolean isOmitB() {
        return omitB;
    }

    public void setOmitB(boolean omitB) {
        this.omitB = omitB;
    }

    public boolean isSmsB() {
        return smsB;
    }

    public void setSmsB(boolean smsB) {
        this.smsB = smsB;
    }

    public boolean isTestB() {
        return testB;
    }

    public void setTestB(boolean testB) {
        this.testB = testB;
    }

    public boolean isTimeZoneB() {
        return timeZoneB;
    }

    public void setTimeZoneB(boolean timeZoneB) {
        this.timeZoneB = timeZoneB;
    }

    public boolean isZoneB() {
        return zoneB;
    }

    public void setZoneB(boolean zoneB) {
        this.zoneB = zoneB;
    }

    public boolean isVavB() {
        return vavB;
    }

    public void setVavB(boolean vavB) {
        this.vavB = vavB;
    }

  

    /**
     * Returns the live map; the getters below likewise return their lists directly.
     */
    public HashMap<Integer, Identifier> getIdentMap() {
        return identMap;
    }

    public ArrayList<Definition> getDefinitionAl() {
        return definitionAl;
    }

    public ArrayList<Partition> getPartitionAl() {
        return partitionAl;
    }

    public ArrayList<Action> getActionAl() {
        return actionAl;
    }

    public ArrayList<TableTime> getTableTimeAl() {
        return tableTimeAl;
    }

    public ArrayList<TableTimeEx> getTableTimeExAl() {
        return tableTimeExAl;
    }

    public ArrayList<Gsm> getTelephonAl() {
        return telephonAl;
    }

    public ArrayList<TableTest> getTableTestAl() {
        return tableTestAl;
    }

    public ArrayList<Ethm> getEthmAl() {
        return ethmAl;
    }

    public ArrayList<ViverDefinition> getVavDefinitionAl() {
        return vavDefinitionAl;
    }

    public ArrayList<ViverDevice> getVavIndexAl() {
        return vavIndexAl;
    }
    
}
