package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;
import STAM.StringPassword_;

import FenteVex.InputDataException;

import XML.Lang_2;

import java.util.Collection;
import java.util.HashMap;

/**
 *
 * klasa do obslugi uzytkownika GUI
 *
 */
public class User extends DBObject implements Copyable, Comparable<User> {

    /**
     * oznacza ze uzytkownik zostal usuniety
     */
    public static final int DELETED = 0x01;
    /**
     * oznacza operatora
     */
    public static final int OPERATOR = 0x00;
    /**
     * oznacza instalatora
     */
    public static final int INSTALATOR = 0x01;
    /**
     * oznacza nadzorce
     */
    public static final int SUPERVISOR = 0x02;
    /**
     * oznacza pierwszy stan nadzorca
     */
    public static final int SUPERVISOR_FIRST = 0x03;

    /**
     * urzadzenie VAV
     */
    public static final int VAV_DEVICE = 0x04;

    /**
     * uzytkownik nie posiada dostepu do zdarzen
     */
    public static final int ACCESS_NULL = 0x00000;
    /**
     * uzytkownik ma ograniczony dostep do zdarzen
     */
    public static final int HIST_BROWSING = 0x0001;

    /**
     * uzytkownik ma dostep do zdarzen do modulu serwis
     */
    public static final int EVENT_SERVISE = 0x02;
    /**
     * uzytkownik ma dostep do niweczenia historycznych awarii
     */
    public static final int DEL_AWARIA = 0x08;
    /**
     * uzytkownik ma dostep do niweczenia historycznych alarmow
     */
    public static final int DEL_ALARM = 0x10;

    /**
     * uzytkownik ma dostep do do dodawania podzbiornikow
     */
    public static final int ADD_SUB = 0x20;
    /**
     * uzytkownik ma dostep do do edycji podzbiornikow
     */
    public static final int EDIT_SUB = 0x40;
    /**
     * uzytkownik ma dostep do do usuwania podzbiornikow
     */
    public static final int DEL_SUB = 0x80;

    /**
     * uzytkownik ma dostep do edycji pominiec
     */
    public static final int EDIT_OMIT = 0x100;

    /**
     * Access rights are single bits ORed into the access field; each new right needs an unused
     * bit.
     */
    public static final int EDIT_TIME_ZONE = 0x200;

    /**
     * uzytkownik ma dostep do drukowania
     */
    public static final int PRINT_DOC = 0x400;
    /**
     * uzytkownik ma dostep do drukowania raportow
     */
    public static final int PRINT_RAPORT = 0x800;
    /**
     * uzytkownik ma dostep do konfiguracji serwera
     */
    public static final int KONFIG_SERWER = 0x1000;
    /**
     * uzytkownik ma dostep do edycji tabeli pracownikow
     */
    public static final int EMPLOYE = 0x2000;
    /**
     * uzytkownik ma dostep do stalych
     */
    public static final int CONSTANT = 0x4000;

    public static final int SIMPLE_SERVICE = 0x8000;
    /**
     * uzytkownik ma dostep do synoptyki i grafiki
     */
    public static final int SYNOPTIC = 0x10000;
    /**
     * uzytkownik ma dostep do klawiatury
     */
    public static final int KEYPAD = 0x20000;

    public static final int GUARDX = 0x40000;

    public static final int MANAGE_AREA = 0x80000;
    /**
     * identyfikator uzytkownika
     */
    private int id;
    /**
     * nazwa uzytkownika
     */
    private String name;
    /**
     * adres uzytkownika
     */
    private String address;
    /**
     * telefon uzytkownika
     */
    private String phoneNumber;

    /**
     * obiekt z haslem i jego stanamiu uzytkownika
     */
    private StringPassword_ stringPass;

    /**
     * status uzytkownika
     */
    private int status;
    /**
     * statusEx is compared with DELETED by most permission checks; a value of 1 revokes those
     * rights even when the access bits are set.
     */
    private int statusEx;

    /**
     * uprawnienia uzytkownika
     */
    private int access;
    /*
     1 jeśli uzytkownik zostal usuniety, w przeciwnym razie 0
     */
    private int deleted;

    private HashMap<Integer, User2Area> areas = new HashMap<>();

    /**
     * Tworzy nowy obiekt
     */
    public User() {
        id = 0;
        name = "";
        address = "";
        phoneNumber = "";
        stringPass = new StringPassword_("");

        // -1 means no status chosen; getInputDataException rejects it.
        status = -1;
        access = 0;
        deleted = 0;
    }

    /**
     * Tworzy nowy obiekt ztworzony z innego
     *
     * @param e obiekt na jakim nalezy wzorowac
     */
    public User(User e) {
        this.id = e.id;
        this.name = e.name;
        this.address = e.address;
        this.phoneNumber = e.phoneNumber;
        // Fields are copied one by one, so the copy shares the password object with the source.
        // The areas map is copied, but its User2Area entries are shared with the source.
        this.stringPass = e.stringPass;

        this.status = e.status;
        this.statusEx = e.statusEx;
        this.areas = new HashMap<>(e.areas);
        this.access = e.access;
        this.deleted = e.deleted;
    }

    /**
     * Tworzy nowy na podstawie wartosci z bazy danych
     *
     * @param t wartosci z bazy danych
     */
    public User(String[] t) {
        super(t);
        // Index 0 goes to the DBObject constructor; indexes 1 to 8 must be present.
        id = Integer.parseInt(t[1]);
        name = t[2];
        address = t[3];
        phoneNumber = t[4];
        stringPass = new StringPassword_(t[5]);

        status = Integer.parseInt(t[6]);
        access = Integer.parseInt(t[7]);
        deleted = Integer.parseInt(t[8]);
    }

    public User(DbRowResult r) {
        // Columns are consumed in order, after the DBObject columns, and must match this sequence
        // exactly.
        super(r);

        id = r.parseInteger();
        name = r.getString();
        address = r.getString();
        phoneNumber = r.getString();
        stringPass = new StringPassword_(r.getString());

        status = r.parseInteger();
        access = r.parseInteger();
        deleted = r.parseInteger();
    }

    /**
     * Tworzy domyslnego administartora do testu
     *
     * @return obiekt z domyslnymi uprawnieniami
     */
    public static User createAdmin() {
        User u = new User();

        // Because every flag is a distinct bit, the + here acts as a bitwise OR; adding the same
        // flag twice would corrupt the result. CONSTANT and SIMPLE_SERVICE are left out.
        u.access =
                User.HIST_BROWSING + User.EVENT_SERVISE
                + User.DEL_AWARIA + User.DEL_ALARM
                + User.ADD_SUB + User.EDIT_SUB + User.DEL_SUB + User.EDIT_OMIT + User.EDIT_TIME_ZONE + User.PRINT_DOC
                + User.PRINT_RAPORT + User.SYNOPTIC + User.KONFIG_SERWER
                + User.EMPLOYE
                + User.KEYPAD + User.GUARDX + User.MANAGE_AREA;

        return u;
    }

    /**
     * Tworzy domyslnego instalatora do testu
     *
     * @return obiekt z domyslnymi uprawnieniami
     */
    public static User createInstaller() {
        User u = new User();

        // 0xfe5 is the bit set HIST_BROWSING, 0x04, DEL_ALARM, ADD_SUB, EDIT_SUB, DEL_SUB,
        // EDIT_OMIT, EDIT_TIME_ZONE, PRINT_DOC and PRINT_RAPORT.
        u.access = 0xfe5;
        return u;
    }

    /**
     * Tworzy domyslnego operatora do testu
     *
     * @return obiekt z domyslnymi uprawnieniami
     */
    public static User createUser() {
        User u = new User();
        // 0x1f is the bit set HIST_BROWSING, EVENT_SERVISE, 0x04, DEL_AWARIA and DEL_ALARM.
        u.access = 0x1f;

        return u;
    }

    /**
     * Podaje identyfikator uzytkownika
     *
     * @return identyfikator uzytkownika
     */
    public int getId() {
        return id;
    }

    /**
     * Ustawia identyfikator uzytkownika
     *
     * @param id identyfikator uzytkownika
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Ustawia imie uzytkownika
     *
     * @param imie imie uzytkownika
     */
    public void setName(String imie) {
        this.name = imie;
    }

    /**
     * Podaje imie uzytkownika
     *
     * @return imie uzytkownika
     */
    public String getName() {
        return name;
    }

    /**
     * Ustawia adres uzytkownika
     *
     * @param adres adres uzytkownika
     */
    public void setAddress(String adres) {
        this.address = adres;
    }

    /**
     * Podaje adres uzytkownika
     *
     * @return adres uzytkownika
     */
    public String getAddress() {
        return address;
    }

    /**
     * Ustawia telefon uzytkownika
     *
     * @param tel numer telefonu uzytkownika
     */
    public void setPhoneNumber(String tel) {
        this.phoneNumber = tel;
    }

    /**
     * Podaje telefon uzytkownika
     *
     * @return numer telefonu uzytkownika
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Podaje obiekt z wartocia hasla , stringiem do zmiany hasla, i odbyciem zmiany hasla
     *
     * @return obiekt z hasemm
     */
    public StringPassword_ getStringPass() {
        return stringPass;
    }

    /**
     * Ustawia obiekt z wartocia hasla , stringiem do zmiany hasla, i odbyciem zmiany hasla
     *
     * @param stringPass obiekt z haslem
     */
    public void setStringPass(StringPassword_ stringPass) {
        this.stringPass = stringPass;

    }

    /**
     * Ustawia wartosc hasla
     *
     * @param password hasl bez zaszyforowania
     */
    public final void setPassword(String password) {
        // With no password object yet, one is created. Otherwise the current, new and confirmation
        // values are all set equal, so a later confirmation check passes.
        if (getStringPass() == null) {
            setStringPass(new StringPassword_(password));
        } else {
            getStringPass().setPassword(password);
            getStringPass().setNewPassword(password);
            getStringPass().setConfirmNewPassword(password);
        }
    }

    /**
     * Podaje wartosc hasla
     *
     * @return password hasl bez zaszyforowania
     */
    public final String getPassword() {
        return getStringPass().getPassword();
    }

    /**
     * Ustawia status uzytkownika
     *
     * @param status status uzytkownika
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Podaje status uzytkownika
     *
     * @return status uzytkownika
     */
    public int getStatus() {
        return status;
    }

    /**
     * Ustawia uprawnienia uzytkownika
     *
     * @param uprawnienia uprawnienia uzytkownika
     */
    public void setAccess(int uprawnienia) {
        this.access = uprawnienia;
    }

    /**
     * Podaje uprawnienia uzytkownika
     *
     * @return uprawnienia uzytkownika
     */
    public int getAccess() {
        return access;
    }

    /**
     * Wybiera wartosc uprawnien bazujac na statusie
     *
     * @param status obiekt ze stausem uzytkownika
     * @return predefiniowane uprawnienia
     */
    public int getDefaultAccess(int status) {
        int access_;
        switch (status) {
            // Each status maps to a different, non-overlapping set of rights, and the higher roles
            // are not given the lower roles' bits. SUPERVISOR_FIRST falls to the default and gets
            // 0.
            case User.OPERATOR:
                access_ =
                        HIST_BROWSING + EVENT_SERVISE + DEL_AWARIA;
                break;
            case User.INSTALATOR:
                access_ =
                        DEL_ALARM
                        + ADD_SUB + EDIT_SUB + DEL_SUB;
                break;
            case User.SUPERVISOR:
                access_ =
                        EDIT_OMIT + EDIT_TIME_ZONE + PRINT_DOC + PRINT_RAPORT;
                break;
            default:

                access_ = 0;
                break;
        }

        return access_;
    }

    /**
     * Sprawdza czy uzytkownik jest superuzytkownikiem
     *
     * @return true jesli uzytkownik ma identyfikator 1
     */
    public boolean isSuperUser() {
        // Superuser status depends only on id 1, regardless of access bits.
        return id == 1;
    }

    /**
     * Podaje tekstowa wartosc statusu uzytkownika
     *
     * @return statut uzytkownika
     */
    public String getTextStatus() {
        String text;
        switch (status) {
            case User.OPERATOR:
                text = Lang_2.getText("dialog_pracownicy", "operator");
                break;
            case User.INSTALATOR:
                text = Lang_2.getText("dialog_pracownicy", "instalator");
                break;
            case User.SUPERVISOR:
            // The first-supervisor status is shown with the same label as a supervisor.
            case User.SUPERVISOR_FIRST:
                text = Lang_2.getText("dialog_pracownicy", "nadzorca");
                break;
            default:
                text = "";
        }
        return text;
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia serwisowe
     *
     * @return true jesli uzytkownik ma uprawnienia serwisowe
     */
    public boolean isEventService() {
        // This check, along with the history, constants, keypad and GUARDX checks, ignores
        // statusEx, so those rights remain for a user marked DELETED.
        return (access & EVENT_SERVISE) == EVENT_SERVISE;
    }

    public boolean isEventSimpleService() {
        // A deleted statusEx revokes the right even if the bit is set.
        return (statusEx != DELETED) && ((access & SIMPLE_SERVICE) == SIMPLE_SERVICE);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do konfiguracji serwera
     *
     * @return true jesli jesli uzytkownik ma uprawnienia do konfiguracji serwera
     */
    public boolean isConfigServer() {
        return (statusEx != DELETED) && ((access & KONFIG_SERWER) == KONFIG_SERWER);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do synoptyki
     *
     * @return true jesli jesli uzytkownik ma uprawnienia do synoptyki
     */
    public boolean isSynoptic() {
        return (statusEx != DELETED) && ((access & SYNOPTIC) == SYNOPTIC);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do edycji tabeli pracownikow
     *
     * @return true jesli uzytkownik ma uprawnienia do edycji tabeli pracownikow
     */
    public boolean isEditEmployee() {
        return (statusEx != DELETED) && ((access & EMPLOYE) == EMPLOYE);
    }

    public boolean canManageArea() {
        return (statusEx != DELETED) && ((access & MANAGE_AREA) == MANAGE_AREA);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia historyczne
     *
     * @return true jesli uzytkownik ma uprawnienia historyczne
     */
    public boolean isHistBrowsing() {
        return (access & HIST_BROWSING) == HIST_BROWSING;
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do dodawania podzbiornikow
     *
     * @return true jesli uzytkownik ma uprawnienia do dodawania podzbiornikow
     */
    public boolean isAddSub() {
        return (statusEx != DELETED) && ((access & ADD_SUB) == ADD_SUB);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do edycji podzbiornikow
     *
     * @return true jesli uzytkownik ma uprawnienia do edycji podzbiornikow
     */
    public boolean isEditSub() {
        return (statusEx != DELETED) && ((access & EDIT_SUB) == EDIT_SUB);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do usuwania podzbiornikow
     *
     * @return true jesli uzytkownik ma uprawnienia do usuwania podzbiornikow
     */
    public boolean isDeleteSub() {
        return (statusEx != DELETED) && ((access & DEL_SUB) == DEL_SUB);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do usuwania alarmow
     *
     * @return true jesli uzytkownik ma uprawnienia do usuwania alarmow
     */
    public boolean isDeleteAlarm() {
        return (statusEx != DELETED) && ((access & DEL_ALARM) == DEL_ALARM);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do usuwania awarii
     *
     * @return true jesli uzytkownik ma uprawnienia do usuwania awarii
     */
    public boolean isDeleteFailure() {
        return (statusEx != DELETED) && ((access & DEL_AWARIA) == DEL_AWARIA);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do edycji pominiec
     *
     * @return true jesli uzytkownik ma uprawnienia do edycji pominiec
     */
    public boolean isEditOmit() {
        return (statusEx != DELETED) && ((access & EDIT_OMIT) == EDIT_OMIT);
    }

    public boolean isEditTimeZone() {
        return (statusEx != DELETED) && ((access & EDIT_TIME_ZONE) == EDIT_TIME_ZONE);
    }

    public boolean isPrintReport() {
        return (statusEx != DELETED) && ((access & PRINT_RAPORT) == PRINT_RAPORT);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do drukowania
     *
     * @return true jesli uzytkownik ma uprawnienia do drukowania
     */
    public boolean isPrintDoc() {
        return (statusEx != DELETED) && ((access & PRINT_DOC) == PRINT_DOC);
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do stalych
     *
     * @return true jesli uzytkownik ma uprawnienia do stalych
     */
    public boolean isConstant() {
        return (access & CONSTANT) == CONSTANT;
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienia do klawiatury
     *
     * @return true jesli uzytkownik ma uprawnienia do klawiatury
     */
    public boolean isKeypad() {
        return (access & KEYPAD) == KEYPAD;
    }

    /**
     * Sprawdza czy uzytkownik ma uprawnienie GUARDX
     *
     * @return true jesli uzytkownik ma uprawnienie GUARDX
     */
    public boolean isGuardX() {
        return (access & GUARDX) == GUARDX;
    }

    public String getHashPassword() {
        return getStringPass().toString();
    }

    /**
     * Sprawdza poprawność wartości pobranych od użytkownika
     *
     * @throws FenteVex.InputDataException jeśli zwrocone wartosci nie sa poprawne
     */
    public void getInputDataException() throws InputDataException {
        if (getName().length() == 0) {
            throw new InputDataException("inputHeader", "inputMessVAV_2");
        }

        // The password object runs its own validation between the name check and the status check,
        // so the order of error messages follows this order.
        getStringPass().getInputDataException();

        if (getStatus() == -1) {
            throw new InputDataException("inputHeader", "inputMessEmploye_6");
        }

        if (getAccess() == 0) {
            throw new InputDataException("inputHeader", "inputMessEmploye_7");
        }

        InputDataException.getInputError(this);
    }

    /**
     * Sprawdza poprawność wartości pobranych od użytkownika
     *
     * @param password obiekt z porównywanym hasłem
     * @throws FenteVex.InputDataException jeśli zwrócone wartosci nie sa poprawne
     */
    public void getInputDataException(StringPassword_ password) throws InputDataException {
        // Throws NullPointerException if this user's password value is null.
        if (!getPassword().equals(password.getPassword())) {
            throw new InputDataException("inputHeaderPass_1", "inputMessPass_3");

        }

        InputDataException.getError(password.getPassword());
        InputDataException.getError(name);
    }

    /**
     * Podaje nazwe kolumny danego indeksu
     *
     * @param column index kolumny
     * @return nazwa kolumny
     */
    public String getColumnName(int column) {
        return "";

    }

    /**
     * Sprawdza czy obiekt spelnia podane parametry przeszukiwania
     *
     * @param filtr tablica z szukanymi parametrami
     * @return true jesli obiekt spelnia podane parametry przeszukiwania
     */
    public boolean isValidate(Object[] filtr) {
        String filtrImie = (String) filtr[0];

        // Only filter element 0 is used, and it must be a String; the match is exact and
        // case-sensitive.
        return name.equals(filtrImie);
    }

    /**
     * Sprawdza czy podany obiekt jest obiektem unikalnym w kolekcji
     *
     * @param o obiekt z kolekcji
     * @return true jesli podany obiekt jest obiektem unikalnym
     */
    public boolean isUnique(User o) {
        boolean isUnique = true;

        try {
            // The exception message carries the result: "true" for a null argument, "false" for a
            // duplicate name. An entry with the same id counts as the same user and is never
            // treated as a duplicate.
            if (o == null) {
                throw new Exception("true");
            }
            if (o.getId() == this.id) {
                // ten sam uzytkownik
            } else if (this.name.equals(o.getName())) {
                throw new Exception("false");
            }
        } catch (Exception e) {
            // Any other exception, such as a NullPointerException from a null name, has a message
            // that does not parse as "true", so the result becomes false.
            isUnique = Boolean.parseBoolean(e.getMessage());
        }

        return isUnique;
    }

    public int getStatusEx() {
        return statusEx;
    }

    public void setStatusEx(int statusEx) {
        this.statusEx = statusEx;
    }

    public Collection<User2Area> getAreas() {
        // This returns a live view: removals through it change the user's area map.
        return areas.values();
    }

    public void setAreas(Collection<User2Area> areas) {
        HashMap<Integer, User2Area> map = new HashMap<>();

        // The map is keyed by area id, so a later entry with the same id replaces an earlier one.
        for (User2Area u : areas) {
            map.put(u.getAreaId(), u);
        }

        setAreas(map);
    }

    public void setAreas(HashMap<Integer, User2Area> areas) {
        this.areas = areas;
    }

    public boolean isArea(int areaId) {
        return areas.get(areaId) != null;
    }

    public User2Area getUser2Area(int areaId) {
        return areas.get(areaId);
    }

    public void deleteUser2Area(User2Area a) {
        areas.remove(a.getAreaId());
    }

    public void addUser2Area(User2Area a) {
        areas.put(a.getAreaId(), a);
    }

    @Override
    public User copy() {
        User copy = clone();
        copy.generateUnique();
        // id 0 marks the copy as a new user, which also keeps it from counting as the same user in
        // isUnique.
        copy.id = 0;
        return copy;
    }

    @Override
    public User clone() {
        try {
            User u = (User) super.clone();
            // The areas map is copied, but the User2Area entries and the password object are still
            // shared with the original.
            u.areas = new HashMap<>(areas);
            return u;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public int compareTo(User t) {
        // Users are ordered by name alone, so two users with the same name compare as equal.
        return name.compareTo(t.name);
    }
}
