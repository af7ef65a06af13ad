/*
 * Holds one subscriber record (ID, number, state, activation date, name, address, phone,
 * installer, special text, priority and pass settings) and moves it between forms. It reads a
 * String[] row, or a DbRowResult in the same column order, converts to and from a Subscriber, and
 * gives a two-column number/name table row. A change can be staged with setTemp and applied later
 * by update. getInputDataException checks the required fields, and isUnique compares numbers
 * across different IDs.
 */
package STAM.BaseObject;

import STAM.Calendar;
import STAM.DbRowResult;
import STAM.myObject;

import FenteVex.InputDataException;

import XML.Lang_2;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Abonent implements myObject,Serializable{
    static final long serialVersionUID = 1L;
    /**
     * Result codes returned by baseParser, which itself produces only ERROR_NO or ERROR_DEMO.
     */
    public static final int ERROR_NO=0;
    public static final int ERROR_NUMBER =1;
    public static final int ERROR_DEMO = 2;
    /**
     * Positions in the String[] read by Abonent(String[]). Index 0 is never read, so a row needs
     * at least 14 entries. The DbRowResult constructor consumes its columns in this same order.
     */
    private static final int ABONENT_ID=1,
            NUMBER=2,
            EASY_OBSL=3,
            ACTIVATE_DATE=4,
            ACTIVE = 5,
            NAZWA=6,
            ADRES=7,
            TELEFON=8,
            PRIORYTET=9,
            TEXT=10,
            PASS=11,
            PASS_TIME=12,
            INSTALATOR=13;
    /**
     * Filter value that isValidate treats as matching every record, whatever its ID.
     */
    public static final int NONE_FILTR = -1;
    /**
     * Values kept in state; new records start as STATE_ACTIVE, and the Subscriber conversions
     * carry the int through State.value() and State.valueOf().
     */
    public static final int STATE_ACTIVE = 0,
            STATE_NOACTIVE = 1,
            STATE_SERVICE = 2;
    /**
     * Distinct bits 1, 2, 4 and 8, so they combine with OR: PASS_CODE | PASS_AWARIE gives 10. The
     * default constructor sets pass to 0, which has none of them.
     */
    public static final int PASS_NO = 1,
            PASS_CODE = 1<<1,
            PASS_GROUP = 1<<2,
            PASS_AWARIE = 1<<3;
    
    private int iAbonenetId;
    private int number;
    private int state;
    private Calendar dateActivate;
    private int iPriorytet;
    private String strNazwa;
    private String strAdres;
    private String strTelefon;
    private String strInstalator;
    private String strText;//informacje specjalne
    private int pass;
    private int passTime;
    private boolean easyObsl;
    /**
     * Row position set through setIndexTableModel; neither copy constructor nor update carries it
     * over.
     */
    private int indexTableModel;
    /**
     * Staged replacement record; update copies its fields into this one and leaves temp itself
     * set.
     */
    private Abonent temp;
    
    /**
     * Defaults: ID 0, number 0, active state, pass 0, passTime 1, priority 9, name "SYSTEM" and
     * empty address, phone, installer and text. Such a record fails getInputDataException on the
     * empty address, and its number 0 shows as an empty cell in getTableObject.
     */
    public Abonent(){
        
        setID(0);
        number = 0;
        dateActivate = new Calendar();
        state = Abonent.STATE_ACTIVE;
        setEasyObsl(false);
        setPass(0);
        setPassTime(1);
        setPriorytet(9);
        setNazwa("SYSTEM");
        setAdres("");
        setTelefon("");
        setInstalator("");
        setText("");
    }

    /**
     * Copies field by field, but dateActivate is the very Calendar object the source returns, so
     * both records refer to one Calendar. temp and indexTableModel are not copied.
     */
    public Abonent(Abonent sub){
        iAbonenetId = sub.getID();
        number = sub.getNumber();
        dateActivate = sub.getDateActivate();
        state = sub.state;
        easyObsl = sub.isEasyObsl();
        pass = sub.getPass();
        passTime = sub.getPassTime();
        iPriorytet = sub.getPriorytet();
        strNazwa = sub.getNazwa();
        strAdres = sub.getAdres();
        strTelefon = sub.getTelefon();
        strInstalator = sub.getInstalator();
        strText = sub.getText();
    }

    public Abonent(Subscriber sub){
        iAbonenetId = sub.getId();
        number = sub.getNumber();
        dateActivate = sub.getCreated();
        state = sub.getState().value();
        easyObsl = sub.isEasyHandle();
        pass = sub.getPass();
        passTime = sub.getPassTime();
        iPriorytet = sub.getPriority();
        strNazwa = sub.getName();
        strAdres = sub.getAddress();
        strTelefon = sub.getPhoneNumber();
        strInstalator = sub.getInstaller();
        strText = sub.getInfo();
    }
    
    /**
     * Does nothing until setTemp has supplied a record; then it copies the same fields as the copy
     * constructor, sharing temp's Calendar.
     */
    public void update(){
        if(temp==null)return;

        iAbonenetId = temp.getID();
        number = temp.getNumber();
        dateActivate = temp.getDateActivate();
        state = temp.state;
        easyObsl = temp.isEasyObsl();
        pass = temp.getPass();
        passTime = temp.getPassTime();
        iPriorytet = temp.getPriorytet();
        strNazwa = temp.getNazwa();
        strAdres = temp.getAdres();
        strTelefon = temp.getTelefon();
        strInstalator = temp.getInstalator();
        strText = temp.getText();
    }
    
    @Override
    public String toString(){
        return super.toString();
    }
    /**
     * A NumberFormatException in the pass column is only logged and leaves pass at 0, while a bad
     * ID, number, state, priority or passTime ends the constructor with that exception. easyObsl
     * is true only for "true" in any letter case; other text, null included, gives false.
     */
    public Abonent(String[] tablica){      
        iAbonenetId = Integer.parseInt(tablica[ABONENT_ID]);
        number = Integer.parseInt(tablica[NUMBER]);
        easyObsl = Boolean.parseBoolean(tablica[EASY_OBSL]);
        dateActivate = new Calendar(tablica[ACTIVATE_DATE]);
        state = Integer.parseInt(tablica[ACTIVE]);
        strNazwa = tablica[NAZWA];
        strAdres = tablica[ADRES];
        strTelefon = tablica[TELEFON];
        iPriorytet = Integer.parseInt(tablica[PRIORYTET]);
        strText = tablica[TEXT];
        try{
            pass = Integer.parseInt(tablica[PASS]);
        }catch(NumberFormatException ex){
            Logger.getLogger(Abonent.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
        passTime = Integer.parseInt(tablica[PASS_TIME]);
        strInstalator = tablica[INSTALATOR];
    }
    /**
     * Each parse or get call consumes the next column, so the statement order is the column order.
     * Any exception while reading pass is logged, pass stays 0, and the remaining columns are
     * still read.
     */
    public Abonent(DbRowResult r){      
        iAbonenetId = r.parseInteger();
        number = r.parseInteger();
        easyObsl = r.parseBoolean();
        dateActivate = r.parseCalendar();
        state = r.parseInteger();
        strNazwa = r.getString();
        strAdres = r.getString();
        strTelefon = r.getString();
        iPriorytet = r.parseInteger();
        strText = r.getString();
        try{
            pass = r.parseInteger();
        }catch(Exception ex){
            Logger.getLogger(Abonent.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
        passTime = r.parseInteger();
        strInstalator = r.getString();
    }
    /**
     * Looks only at table[1]: the exact text "VERSION_DEMO" gives ERROR_DEMO, anything else
     * ERROR_NO.
     */
    public static int baseParser(String[] table){
        int error = ERROR_NO;
        if(table[1].equals("VERSION_DEMO"))
            error = ERROR_DEMO;
        return error;
    }
    public final void setID(String numer){
        iAbonenetId = Integer.parseInt(numer);
    }

    public final void setID(int numer){
        iAbonenetId = numer;
    }

    public final int getID(){
        return iAbonenetId;
    }
    
    
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Calendar getDateActivate() {
        return dateActivate;
    }

    public void setDateActivate(Calendar dateActivate) {
        this.dateActivate = dateActivate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public final void setPriorytet(int prior){
        iPriorytet = prior;
    }

    public final void setPriorytet(String prior){
        iPriorytet = Integer.parseInt(prior);
    }

    public final int getPriorytet(){
        return iPriorytet;
    }

    public final void setNazwa(String nazwa){
        strNazwa = nazwa;
    }

    public final String getNazwa(){
        return strNazwa;
    }

    public final void setAdres(String adres){
        strAdres = adres;
    }

    public final String getAdres(){
        return strAdres;
    }

    public final void setTelefon(String telefon){
        strTelefon = telefon;
    }

    public final String getTelefon(){
        return strTelefon;
    }
    
    public final void setInstalator(String instalator){
        strInstalator = instalator;
    }
    
    public final String getInstalator(){
        return strInstalator;
    }

    public final void setText(String text){
        strText = text;
    }

    public final String getText(){
        return strText;
    }

    public final void setPass(int p){
        pass = p;
    }
    
    public final int getPass(){
        return pass;
    }
    
    public final void setPassTime(int t){
        passTime = t;
    }

    public final int getPassTime(){
        return passTime;
    }

    public final void setObsl(String o){
        easyObsl = Boolean.parseBoolean(o);
    }
    public final void setEasyObsl(boolean b){
        easyObsl = b;
    }
    
    public final boolean isEasyObsl(){
        return easyObsl;
    }

    public Abonent getTemp() {
        return temp;
    }

    public void setTemp(Abonent temp) {
        this.temp = temp;
    }

    /**
     * subId is formatted with %d, so the condition is plain digits: subId 42 gives
     * abonent_id='42'.
     */
    public static String getSelectSQL(int subId){
        return String.format("SELECT * FROM Abonent WHERE abonent_id='%d';",subId);
    }

    //****************************************************
    //****************************************************
    //****************************************************
    public void getInputDataException() throws InputDataException{
        // Checks run in this order and the first failure throws: number -1, then empty name,
        // address and phone, each with its own message key. Only when all pass does
        // InputDataException.getInputError examine the record.
        if(getNumber()==-1)
             throw new InputDataException("inputHeader", "inputMessSub_6");
        if (getNazwa().length() == 0) {
            throw new InputDataException("inputHeader", "inputMessSub_2");
        }
        if (getAdres().length() == 0) {
            throw new InputDataException("inputHeader", "inputMessSub_3");
        }
        if (getTelefon().length() == 0) {
            throw new InputDataException("inputHeader", "inputMessSub_4");
        }
        InputDataException.getInputError(this);        
    }
    //JTable methods
    //****************************************************
    @Override
    public String getColumnName(int column) {
        return "";
    }

    @Override
    public Object[] getTableObject() {
        // A positive number is zero-padded to four digits: 7 becomes "0007", 12345 stays "12345";
        // 0 or a negative number leaves the cell empty.
        String s=new String();
        if(getNumber()>0)
            s = String.format("%1$04d", getNumber());
        Object[] object = {s,getNazwa()};
        return object;
    }

    @Override
    public boolean isValidate(Object filtr[]) {
        // filtr[0] must hold an Integer, or the cast throws ClassCastException. Filter 3 accepts
        // ID 3 and rejects ID 5; filter -1 accepts both.
        int filtrSubId = (Integer)filtr[0];
        boolean isValidate;
        if ((getID() != filtrSubId) && (filtrSubId != Abonent.NONE_FILTR)) {
            isValidate = false;
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    @Override
    public int getIndexTableModel() {
        return indexTableModel;
    }

    @Override
    public void setIndexTableModel(int indexTableModel) {
        this.indexTableModel = indexTableModel;
    }

        //****************************************************
    public static String[] getTableHeaders(){
        // Titles come from Lang_2 in the same order as the cells of getTableObject, the types of
        // getTableClass and the flags of getTableEdit.
        String[] col={
            Lang_2.getText("dialog_abonenci", "number"),
            Lang_2.getText("dialog_abonenci", "nazwa")
        };
        return col;
    }
    public static Class[] getTableClass(){
        Class[] types = new Class[]{
            String.class, 
            String.class 
        };
        return types;
    }
    public static boolean[] getTableEdit(){
        boolean[] col={
            false,
            false
        };
        return col;
    }

    /**
     * A record compared with itself, or with one of the same ID, gives true even when numbers
     * match; IDs 4 and 9 both holding number 10 give false.
     */
    public boolean isUnique(Abonent o, Abonent oldObject) {
        boolean isUnique=true;
        // Counts as a duplicate only when the number matches under a different ID.
        if(getID()!=o.getID()&&getNumber()==o.getNumber())
            isUnique=false;
        else
            isUnique=true;
        return isUnique;      
    }
    /**
     * Reverses the Subscriber constructor: the state int goes through Subscriber.State.valueOf,
     * and temp and indexTableModel are left behind.
     */
    public Subscriber toSubscriber(){
        Subscriber s = new Subscriber();
        s.setId(iAbonenetId);
        s.setNumber(number);
        s.setEasyHandle(easyObsl);
        s.setCreated(dateActivate);
        s.setState(Subscriber.State.valueOf(state));
        s.setName(strNazwa);
        s.setAddress(strAdres);
        s.setPhoneNumber(strTelefon);
        s.setPriority(iPriorytet);
        s.setInfo(strText);
        s.setInstaller(strInstalator);
        s.setPass(pass);
        s.setPassTime(passTime);
        return s;
    }
}
