package CydaNo;

import DAO.GsmDAO;
import DAO.SubscriberDAO;
import DAO.TestDAO;

import STAM.BaseObject.Action;
import STAM.BaseObject.Definition;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.TableTest;

import SyriNia.myArrayList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/**
 * One subscriber of SYSTEM/STMONEXE.ABO with what the importer adds to it: its identifier files
 * (addIdent), its action file CZASY/XXXX.ALD (setAction) and its time-table file CZASY/XXXX.CZA
 * (setCzasy). Numbers are little-endian, texts Pascal strings of 41 elements unless said otherwise
 * (see ImportParser).
 */
public class STAM1Subscriber {

  /**
   * One length byte plus up to 40 characters.
   */
  private static final int TEXT = 41;
  /**
   * Length of one time-table record of a .CZA file.
   */
  private static final int CZASY = 1984;

  /**
   * Offset of the next unread element of rekord; only subShort moves it.
   */
  private int pointer;
  private short rekord[];

  private int lp;
  private String imie;
  private int[] ident;
  private boolean test;
  private int testOkres, testTolerancja;
  private String gsm;

  private Subscriber subscriber = new Subscriber();
  private Vector<Identyfikatory> identyfikatory = new Vector<Identyfikatory>();
  private myArrayList<Action> arrayActions = new myArrayList<Action>();
  private ArrayList<Czasy> czasy = new ArrayList<Czasy>();

  /**
   * Reads one record from the start of buf; the order of the subShort calls is its layout, 147
   * elements: Lp 2, name 41, address 41, phone 21 (string[20]), priority 1, 8 identifiers of 2
   * (0 = unused slot), test on 1, test period in minutes 2, test tolerance 1, GSM number 21
   * (string[20]). getPointer() then gives the record's length.
   */
  public STAM1Subscriber(short[] buf) {
    // The array is kept as given, and reading starts at its offset 0.
    rekord = buf;
    lp = ImportParser.parseInt(subShort(2));
    imie = ImportParser.parseString(subShort(TEXT));
    // Lp serves as both the id and the number.
    subscriber.setId(lp);
    subscriber.setNumber(lp);
    subscriber.setName(imie);
    subscriber.setAddress(ImportParser.parseString(subShort(TEXT)));
    subscriber.setPhoneNumber(ImportParser.parseString(subShort(21)));
    subscriber.setPriority(ImportParser.parseInt(subShort(1)));
    int[] slots = new int[8];
    for ( int i = 0; i < slots.length; i++ ) {
      slots[i] = ImportParser.parseInt(subShort(2));
    }
    // Zero slots are dropped and the order is kept: {5, 0, 7, 0, ...} gives {5, 7}.
    ident = Arrays.stream(slots).filter(i -> i != 0).toArray();
    test = ImportParser.parseBoolean(subShort(1));
    testOkres = ImportParser.parseInt(subShort(2));
    testTolerancja = ImportParser.parseInt(subShort(1));
    gsm = ImportParser.parseString(subShort(21));
  }

  /**
   * Returns the next len elements of the record and moves the pointer past them.
   */
  private short[] subShort(int len) {
    // If the buffer ends inside a field, the missing elements read as 0. A start past the end
    // throws.
    short ret[] = Arrays.copyOfRange(rekord, pointer, pointer + len);
    pointer += len;
    return ret;
  }

  /**
   * Five texts one after another from buf[ind].
   */
  private static String[] texts(short[] buf, int ind) {
    String[] texts = new String[5];
    for ( int i = 0; i < texts.length; i++ ) {
      // Text i starts at ind + 41 * i, so five texts take 205 elements: 44 to 248 for DzialanieOn.
      texts[i] = ImportParser.parseString(Arrays.copyOfRange(buf, ind + i * TEXT, ind + (i + 1) * TEXT));
    }
    return texts;
  }

  private void addAction(Partition partition, int kind, String[] d) {
    Action action = new Action();
    action.setPartition(partition);
    action.setKind(kind);
    // Each action gets its own array, because one texts array is shared by every identifier in
    // setAction.
    action.setFields(d.clone());
    arrayActions.add(action);
  }

  public int getPointer() {
    return pointer;
  }

  public int getLp() {
    return lp;
  }

  public String getImie() {
    return imie;
  }

  /**
   * The identifiers of the record's used slots.
   */
  public int[] getIdent() {
    return ident;
  }

  public void addIdent(Identyfikatory identyfikator) {
    // The identifier is linked to this subscriber before it is stored.
    identyfikator.getIdentifier().setSubscriber(subscriber);
    identyfikatory.add(identyfikator);
  }

  public Vector<Identifier> getAllIdent() {
    Vector<Identifier> v = new Vector<Identifier>();
    for ( Identyfikatory i : identyfikatory ) {
      v.add(i.getIdentifier());
    }
    return v;
  }

  /**
   * The .ALD file: five texts of the alarm action, then five of the trouble action; both go to the
   * default partition of each identifier added so far.
   */
  public void setAction(short[] buf) {
    String[] alarm = texts(buf, 0);
    String[] awaria = texts(buf, 5 * TEXT);
    // Only identifiers added so far get actions, so addIdent calls must come first.
    for ( Identyfikatory i : identyfikatory ) {
      Partition partition = new Partition(i.getIdent(), Partition.DEFAULT, "");
      addAction(partition, 1, alarm);
      addAction(partition, 4, awaria);
    }
  }

  /**
   * The .CZA file: records of 1984 elements, one a partition, with these offsets: partition 0 (1),
   * name 1, identifier 42 (2), five texts each of DzialanieOn 44, DzialanieOff 249, CzuwanieZle 454
   * and NieczuwanieZle 659, 128 arming codes 864 and 128 disarming codes 992 (1 each), 7 TWork
   * 1120, 3 TWorkWyj 1155, cid 1185 (1), 133 kodCID of arming 1186 and 133 of disarming 1585.
   * CzuwanieZle becomes the partition's action of kind 10, NieczuwanieZle that of kind 11.
   */
  public void setCzasy(short[] buf, STAM1Subscriber abonent) {
    // A trailing part shorter than 1984 is skipped; an empty buffer adds nothing.
    for ( int p = 0; p + CZASY <= buf.length; p += CZASY ) {
      Czasy c = new Czasy();
      c.setStrefa(buf[p]);
      c.setNazwa(ImportParser.parseString(Arrays.copyOfRange(buf, p + 1, p + 1 + TEXT)));
      c.setIdent(ImportParser.parseInt(Arrays.copyOfRange(buf, p + 42, p + 44)));
      c.setDzialanieOn(texts(buf, p + 44));
      c.setDzialanieOff(texts(buf, p + 249));
      c.setCzuwanieZle(texts(buf, p + 454));
      c.setNieczuwanieZle(texts(buf, p + 659));
      for ( int i = 0; i < 128; i++ ) {
        c.getOn()[i] = buf[p + 864 + i];
        c.getOff()[i] = buf[p + 992 + i];
      }
      for ( int i = 0; i < 7; i++ ) {
        // 7 TWork of 5 elements fill 1120-1154, and 3 TWorkWyj of 10 fill 1155-1184, just before
        // cid.
        c.getDay()[i] = new TWork(buf, p + 1120 + 5 * i);
      }
      for ( int i = 0; i < 3; i++ ) {
        c.getWyj()[i] = new TWorkWyj(buf, p + 1155 + 10 * i);
      }
      c.setCid(buf[p + 1185]);
      for ( int i = 0; i < 133; i++ ) {
        // 133 codes of 3 elements fill 399 elements. The off codes end at 1585 + 399 = 1984, the
        // record length.
        c.getOnCID()[i] = new kodCID(buf, p + 1186 + 3 * i);
        c.getOffCID()[i] = new kodCID(buf, p + 1585 + 3 * i);
      }
      czasy.add(c);
      // These partitions only go into actions here; parseZone returns those of the identifier
      // files.
      Partition partition = new Partition(c.getIdent(), String.format("%02d", c.getStrefa()), c.getNazwa());
      addAction(partition, 10, c.getCzuwanieZle());
      addAction(partition, 11, c.getNieczuwanieZle());
    }
  }

  public String parseSub() {
    return SubscriberDAO.insertSQLFull(subscriber) + "\n";
  }

  /**
   * One periodic test for each identifier.
   */
  public String parseTest() {
    // Gives an empty string when no identifier was added.
    StringBuilder sql = new StringBuilder();
    for ( Identyfikatory i : identyfikatory ) {
      TableTest t = new TableTest();
      t.setIdentifier(i.getIdentifier());
      t.setType(TableTest.TYPE_1);
      t.setActive(test);
      t.setCounterDef(testOkres);
      t.setTolerance(testTolerancja);
      sql.append(new TestDAO().insertSQL(t)).append("\n");
    }
    return sql.toString();
  }

  /**
   * The GSM number goes to the first identifier, named after the subscriber.
   */
  public String parseGSM() {
    // No row is made without a number or without an identifier.
    if ( gsm.isEmpty() || identyfikatory.isEmpty() ) {
      return "";
    }
    Gsm g = new Gsm(identyfikatory.get(0).getIdentifier(), gsm);
    g.setName(imie);
    return new GsmDAO().insertSQL(g) + "\n";
  }

  /**
   * The definitions of all identifiers. A code definition takes the partition whose time table
   * arms with its code.
   */
  public myArrayList parseDef() {
    myArrayList<Definition> array = new myArrayList<Definition>();
    for ( Identyfikatory i : identyfikatory ) {
      for ( Definition d : i.getDefinitions() ) {
        // Only time tables already read by setCzasy can match, so setCzasy must come before this.
        // Every definition is added once, matched or not.
        for ( Czasy c : czasy ) {
          if ( d.isNormal() && c.getIdent() == i.getIdent() ) {
            c.setSS(d);
          }
        }
        array.add(d);
      }
    }
    return array;
  }

  public myArrayList parseZone() {
    myArrayList<Partition> array = new myArrayList<Partition>();
    for ( Identyfikatory i : identyfikatory ) {
      // Only the partitions read from identifier files are returned.
      array.addArrayList(i.getPartitions());
    }
    return array;
  }

  public myArrayList getArrayActions() {
    return arrayActions;
  }

  public myArrayList getArrayTableTime() {
    myArrayList array = new myArrayList();
    for ( Czasy c : czasy ) {
      array.addArrayList(c.getArrayTableTime());
    }
    return array;
  }

  public myArrayList getArrayTableTimeEx() {
    myArrayList array = new myArrayList();
    for ( Czasy c : czasy ) {
      array.addArrayList(c.getArrayTableTimeEx());
    }
    return array;
  }
}
