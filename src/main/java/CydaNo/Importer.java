package CydaNo;

import DAO.ActionDAO;
import DAO.DefinitionDAO;
import DAO.IdentifierDAO;
import DAO.PartitionDAO;
import DAO.TableTimeDAO;
import DAO.TableTimeExDAO;

import STAM.BaseObject.Action;
import STAM.BaseObject.Definition;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.TableTime;
import STAM.BaseObject.TableTimeEx;
import STAM.Calendar;

import SyriNia.JMessage;
import SyriNia.myArrayList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Converts STAM-1 data files into an SQL script.
 *
 * @see Zdarzenie
 */
public class Importer {

  /**
   * Logger.getLogger with the same name returns this instance, so the WARNING level set in the
   * constructor also hides the INFO messages logged there through getLogger.
   */
  private static final Logger logger = Logger.getLogger(Importer.class.getName());

  /**
   * Raw list of STAM1Subscriber read by getSQL and every get* aggregator; the constructor adds a
   * subscriber before save() and removes it right after.
   */
  private ArrayList oaAbonenci = new ArrayList();

  private FileOutputStream fOutput;

  /**
   * Read only by dekoder: entries 0..226 give the XOR key and entries 227..255 give the
   * subtraction key.
   */
  public int[] CrossTable =
      {41, 228, 15, 80, 193, 45, 43, 11, 58, 5, 10, 117, 110, 196, 78, 237, 76, 60,
          57, 150, 216, 131, 73, 199, 68, 8, 177, 82, 98, 7, 223, 203, 36, 148, 47,
          244, 1, 72, 192, 135, 136, 123, 254, 102, 222, 253, 65, 224, 97, 133, 88,
          37, 24, 89, 21, 115, 219, 90, 210, 151, 220, 91, 166, 39, 84, 180, 201,
          217, 246, 155, 231, 233, 75, 247, 173, 118, 85, 249, 242, 200, 226, 165,
          202, 182, 168, 49, 77, 96, 143, 106, 208, 71, 32, 17, 53, 67, 86, 205,
          99, 0, 16, 101, 4, 52, 19, 14, 225, 145, 104, 167, 63, 184, 175, 170,
          211, 22, 255, 61, 236, 31, 87, 13, 107, 176, 178, 56, 44, 93, 229, 105,
          83, 142, 69, 137, 156, 35, 235, 113, 164, 153, 189, 188, 128, 125, 50,
          141, 27, 171, 2, 230, 227, 64, 103, 26, 54, 120, 70, 62, 174, 28, 248,
          79, 179, 183, 218, 234, 241, 108, 157, 124, 111, 209, 138, 232, 186, 119,
          46, 195, 213, 243, 144, 181, 169, 239, 163, 147, 160, 23, 207, 34, 92,
          38, 100, 238, 112, 204, 240, 190, 197, 25, 245, 206, 161, 42, 40, 154, 33,
          130, 251, 18, 55, 212, 198, 51, 30, 126, 109, 214, 185, 191, 74, 172, 48,
          127, 66, 134, 187, 3, 159, 132, 59, 149, 29, 6, 94, 129, 116, 221, 122,
          139, 250, 81, 158, 9, 162, 121, 12, 20, 95, 152, 252, 215, 140, 114, 146,
          194};

  /**
   * Indexed by each raw input value 0..255 as the first step of dekoder.
   */
  public int[] DeCrossTable =
      {99, 36, 148, 227, 102, 9, 233, 29, 25, 243, 10, 7, 246, 121, 105, 2, 100, 93,
          209, 104, 247, 54, 115, 187, 52, 199, 153, 146, 159, 232, 214, 119, 92, 206,
          189, 135, 32, 51, 191, 63, 204, 0, 203, 6, 126, 5, 176, 34, 222, 85, 144,
          213, 103, 94, 154, 210, 125, 18, 8, 230, 17, 117, 157, 110, 151, 46, 224,
          95, 24, 132, 156, 91, 37, 22, 220, 72, 16, 86, 14, 161, 3, 241, 27, 130,
          64, 76, 96, 120, 50, 53, 57, 61, 190, 127, 234, 248, 87, 48, 28, 98, 192,
          101, 43, 152, 108, 129, 89, 122, 167, 216, 12, 170, 194, 137, 253, 55, 236,
          11, 75, 175, 155, 245, 238, 41, 169, 143, 215, 223, 142, 235, 207, 21, 229,
          49, 225, 39, 40, 133, 172, 239, 252, 145, 131, 88, 180, 107, 254, 185, 33,
          231, 19, 59, 249, 139, 205, 69, 134, 168, 242, 228, 186, 202, 244, 184,
          138, 81, 62, 109, 84, 182, 113, 147, 221, 74, 158, 112, 123, 26, 124, 162,
          65, 181, 83, 163, 111, 218, 174, 226, 141, 140, 197, 219, 38, 4, 255, 177,
          13, 198, 212, 23, 79, 66, 82, 31, 195, 97, 201, 188, 90, 171, 58, 114, 211,
          178, 217, 251, 20, 67, 164, 56, 60, 237, 44, 30, 47, 106, 80, 150, 1, 128,
          149, 70, 173, 71, 165, 136, 118, 15, 193, 183, 196, 166, 78, 179, 35, 200,
          68, 73, 160, 77, 240, 208, 250, 45, 42, 116};

  /**
   * Copies len elements from src[offsrc..] to dsc[offdsc..] one by one; out-of-range offsets throw
   * ArrayIndexOutOfBoundsException.
   */
  private void copyArray(short[] src, int offsrc, short[] dsc, int offdsc, int len) {
    for ( int i = 0; i < len; i++ ) {
      dsc[i + offdsc] = src[i + offsrc];
    }
  }

  /**
   * Reads the STAM-1 data under pathStam and writes the resulting SQL to fOutput.
   */
  public Importer(String pathStam, FileOutputStream fOutput) throws IOException {

    // Must be set before save(StringBuffer) runs, because that method writes through this field.
    setFOutput(fOutput);
    StringBuffer sql = new StringBuffer("");

    String pathAbonent = String.format("%s/SYSTEM/STMONEXE.ABO", pathStam);
    // LoadFile returns null on any IOException, including a missing file, so a wrong pathStam ends
    // the import here.
    short[] buf = LoadFile(pathAbonent);
    if ( buf == null ) {
      throw new IOException("Niepoprawna sciezka");
    }
    // dekoder decodes buf in place and returns it, so dekodeSub and buf are the same array.
    short[] dekodeSub = dekoder(buf);
    SaveFile(dekodeSub, "STMONEXE.TXT");

    // The loop reads from this copy and replaces it with shorter remainders, so dekodeSub keeps no
    // ties to the working buffer.
    short[] newDekodSub = new short[dekodeSub.length];
    System.arraycopy(dekodeSub, 0, newDekodSub, 0, dekodeSub.length);

    int index = 0;

    HashMap<Integer, Object> idents = new HashMap<Integer, Object>();

    logger.setLevel(Level.WARNING);

    // Each pass parses one subscriber from the front; the loop ends when no data is left.
    while ( newDekodSub.length > 0 ) {
      STAM1Subscriber subscriber = new STAM1Subscriber(newDekodSub);
      dekodeSub =
          newDekodSub;
      // Drops the entries the subscriber consumed, e.g. 300 entries with getPointer() of 120 leave
      // a 180-entry remainder for the next pass.
      newDekodSub =
          new short[newDekodSub.length - subscriber.getPointer()];
      System.arraycopy(dekodeSub, subscriber.getPointer(), newDekodSub, 0, dekodeSub.length
          - subscriber.getPointer());

      oaAbonenci.add(subscriber);

      // Each identifier number becomes a four-digit uppercase hex file name, e.g. 26 gives
      // IDENT/001A.IDN; a missing file is skipped silently.
      for ( int j = 0; j < subscriber.getIdent().length; j++ ) {
        int[] ident = subscriber.getIdent();
        String strIdent = String.format("%04X", ident[j]);
        String file = String.format("%s/IDENT/%s.IDN", pathStam, strIdent);
        if ( strIdent.equals("0001") ) {
          int i = 10;
        }
        buf = LoadFile(file);
        if ( buf != null ) {
          short[] dekode = dekoder(buf);
          SaveFile(dekode, strIdent + ".TXT");
          Identyfikatory identyfikator = new Identyfikatory(dekode, ident[j]);
          subscriber.addIdent(identyfikator);
          // idents works as a set across all subscribers; a repeated identifier is logged as a
          // duplicate but still attached to the subscriber.
          if ( idents.get(identyfikator.getIdent()) != null ) {
            logger.log(Level.WARNING, "Duplikat: {0}  : {1}", new Object[]{subscriber.
              getImie(), strIdent});

          } else {
            idents.put(identyfikator.getIdent(), new Object());
          }
          Logger.getLogger(Importer.class.getName()).
              log(Level.INFO, "Nowy identyfikator dla   : {0}  : {1}", new Object[]{subscriber.getImie(),
                Integer.toHexString(identyfikator.getIdent())});
        }

      }
      // The file name is the subscriber's lp as four hex digits, e.g. lp 5 gives CZASY/0005.ALD.
      String pathAction = String.format("%1$s/CZASY/%2$04X.ALD", pathStam,
          subscriber.getLp());
      File dataFile = new File(pathAction);
      buf = LoadFile(dataFile.getAbsolutePath());
      if ( buf != null ) {
        short[] dekode = dekoder(buf);
        SaveFile(dekode, dataFile.getName() + ".TXT");
        subscriber.setAction(dekode);
      } else {
        Logger.getLogger(Importer.class.getName()).
            log(Level.INFO, "Brak dzialan dla abonenta: {0}  Dodaje ''nic''", subscriber.getImie());

      }

      String pathTimeZone = String.format("%1$s/CZASY/%2$04X.CZA", pathStam,
          subscriber.getLp());
      dataFile = new File(pathTimeZone);
      buf = LoadFile(dataFile.getAbsolutePath());
      if ( buf != null ) {
        short[] dekode = dekoder(buf);
        SaveFile(dekode, dataFile.getName() + ".TXT");
        // Missing .CZA data only logs a message; the subscriber is still saved without time
        // tables.
        subscriber.setCzasy(dekode, subscriber);
      } else {
        Logger.getLogger(Importer.class.getName()).
            log(Level.INFO, "Brak tablic czasowych dla  : {0}", subscriber.getImie());
      }
      // save() must run before the remove below, because it reads oaAbonenci to build this
      // subscriber's SQL.
      sql.append(save());
      oaAbonenci.remove(subscriber);
      System.gc();
    }

    String data = new Calendar().toString();

    // Records the import itself as one Zdarzenie row, with the current Calendar text in both time
    // columns.
    String event =
    String.format("INSERT INTO Zdarzenie VALUES(NULL, 255, '%s', 0, 0, 7, 'Import danych STAM-1',18,'0000-00-00 00:00:00','',10,'','','','',00,5,'','', '%s');\n", data, data);
    sql.append(event);

    // Runs after all subscriber inserts, removing tabletest rows with active='false' and
    // counterDef=0.
    sql.append("DELETE FROM tabletest where active='false' and counterDef=0;\n");
    // The whole script is written in one call only after every subscriber is processed.
    save(sql);
  }

  public void parseZdarzenie(Zdarzenie zdarzenie)
  {
  }

  /**
   * Builds the SQL in a fixed order: getSQL output, then identifiers, definitions, partitions,
   * actions, time tables and extended time tables, one statement per line.
   */
  private StringBuffer save() {
    StringBuffer sql = new StringBuffer("");

    myArrayList arrayIdent = getArrayIdent();
    myArrayList arrayDef = getArrayDef();
    myArrayList arrayAction = getArrayAction();
    // Takes the action list because actions with non-default partitions add extra partitions.
    myArrayList arrayZoneTable = getArrayZone(arrayAction);
    myArrayList arrayTableTime = getArrayTableTime();
    myArrayList arrayTableTimeEx = getArrayTableTimeEx();

    sql.append(getSQL());

    for ( int i = 0; i < arrayIdent.size(); i++ ) {
      Identifier o =
          (Identifier) arrayIdent.get(i);
      sql.append(new IdentifierDAO().insertSQL(o));
      sql.append("\n");

    }
    DefinitionDAO definitionDao = new DefinitionDAO();
    for ( int i = 0; i < arrayDef.size(); i++ ) {
      Definition o =
          (Definition) arrayDef.
          get(i);
      sql.append(definitionDao.insertSQL(o));
      sql.append("\n");
    }
    PartitionDAO partitionDao = new PartitionDAO();
    for ( int i = 0; i < arrayZoneTable.size(); i++ ) {
      Partition o =
          (Partition) arrayZoneTable.
          get(i);
      sql.append(partitionDao.insertSQL(o));
      sql.append("\n");
    }

    ActionDAO actionDao = new ActionDAO();
    for ( int i = 0; i < arrayAction.size(); i++ ) {
      Action o =
          (Action) arrayAction.get(i);
      sql.append(actionDao.insertSQL(o));
      sql.append("\n");
    }

    TableTimeDAO timeDao = new TableTimeDAO();
    for ( int i = 0; i < arrayTableTime.size(); i++ ) {
      TableTime o =
          (TableTime) arrayTableTime.
          get(i);
      sql.append(timeDao.insertSQL(o));
      sql.append("\n");
    }
    TableTimeExDAO timeExDao = new TableTimeExDAO();
    for ( int i = 0; i < arrayTableTimeEx.size(); i++ ) {
      TableTimeEx o =
          (TableTimeEx) arrayTableTimeEx.
          get(i);
      sql.append(timeExDao.insertSQL(o));
      sql.append("\n");
    }

    return sql;
  }

  /**
   * An IOException is shown in a dialog and not rethrown, so the constructor still returns
   * normally.
   */
  private void save(StringBuffer sql) {
    try {
      sql.toString().getBytes("UTF-8");
      fOutput.write(sql.toString().getBytes("UTF-8"));
    } catch ( IOException ioe ) {
      JMessage.ShowMessage(null, "Error", ioe.getMessage(), 12);
    }
  }

  /**
   * Glowna funkcja
   */
  public static void main(String[] args) {
    // If setting the system look and feel fails, the exception is ignored and Swing's default
    // stays in effect.
    String nativeLF = UIManager.getSystemLookAndFeelClassName();
    UIManager.getCrossPlatformLookAndFeelClassName();
    try {
      UIManager.setLookAndFeel(nativeLF);
    } catch ( InstantiationException | ClassNotFoundException | UnsupportedLookAndFeelException | IllegalAccessException e ) {
    }
    try {
      // Only args[1] (STAM-1 directory) and args[2] (output file) are read; fewer than three
      // arguments throw an exception that the IOException handler does not catch.
      String dirSource = args[1];   // np 'C:/Program Files (x86)/STAM-1'
      String dirDestin =
          args[2];   // np 'C:/SQL/STAM.SQL'

      FileOutputStream fOutput =
          new FileOutputStream(dirDestin);
      // UTF-8 BOM
      fOutput.write(0xEF);
      fOutput.write(0xBB);
      fOutput.write(0xBF);

      // Importer does all its work in its constructor; the BOM written above means the file starts
      // with EF BB BF followed by the UTF-8 SQL.
      new Importer(dirSource, fOutput);
      Logger.getLogger(Importer.class.getName()).
          log(Level.INFO, "Out: {0}", dirDestin);
    } catch ( IOException ioe ) {
      JMessage.ShowMessage(null, "Import", ioe.getMessage(), 12);
    }
  }

  private STAM1Subscriber findAbonent(int ident) {
    STAM1Subscriber abonent = null;
    for ( int i = 0; i < oaAbonenci.size(); i++ ) {
      abonent =
          (STAM1Subscriber) oaAbonenci.get(i);
    }
    return abonent;
  }

  /**
   * Parses the text before the first dot as a decimal number, e.g. "12.ALD" gives 12. Returns the
   * subscriber with that lp, else the last one scanned, or null for an empty list; a non-decimal
   * name throws NumberFormatException.
   */
  private STAM1Subscriber getAbonent(String nameFile) {
    STAM1Subscriber abonent = null;
    StringTokenizer st =
        new StringTokenizer(nameFile, ".");
    int lp = Integer.parseInt(st.nextToken());
    for ( int i = 0; i < oaAbonenci.size(); i++ ) {
      abonent =
          (STAM1Subscriber) oaAbonenci.get(i);
      if ( abonent.getLp() == lp ) {
        lp =
            abonent.getLp();
        break;
      }
    }
    return abonent;
  }

  /**
   * Decodes a STAM-1 data buffer in place.
   */
  public short[] dekoder(short[] buf) {
    // Two key positions advance per element: keyPos29 cycles through 0..28 and keyPos227 through
    // 0..226. Because 29 and 227 share no factor, the key pair repeats only every 6583 elements;
    // at i=29 keyPos29 is back to 0 while keyPos227 is 29.
    int size = buf.length;
    int keyPos29 = 0, keyPos227 = 0;
    byte[] literka = new byte[size];
    for ( int i = 0; i < size; i++ ) {
      int x = buf[i];
      x = DeCrossTable[x];
      // Subtraction can go below zero; the mask below brings the result back into 0..255, e.g. -5
      // & 0xFF = 251.
      x -= CrossTable[227 + keyPos29];
      x ^= CrossTable[keyPos227];
      x &= 0xFF;
      literka[i] = (byte) x;
      buf[i] = (short) x;
      // Wraps after 28, so this index only ever reaches CrossTable[227..255].
      if ( ++keyPos29 > 28 ) {
        keyPos29 = 0;
      }
      if ( ++keyPos227 > 226 ) {
        keyPos227 = 0;
      }
    }
    return buf;
  }

  public short[] LoadFile(String fileName) {
    new StringBuffer();

    try ( FileInputStream fInput =
          new FileInputStream(fileName) ) {
      // The buffer size comes from available() at open time, which for a local file is its length.
      int dlugosc = fInput.available();

      short buf[] = new short[dlugosc];

      for ( int i = 0; i < dlugosc; i++ ) {
        // read() yields 0..255, which keeps every entry a valid DeCrossTable index for dekoder.
        buf[i] = (short) fInput.read();
      }
      return buf;
    } catch ( IOException e ) {
      return null;
    }
  }

  public void SaveFile(short[] buf, String fileName) {
  }

  /**
   * Three separate passes group the output: all parseSub text first, then all parseTest text, then
   * all parseGSM text.
   */
  public String getSQL() {
    StringBuffer sql = new StringBuffer();
    for ( int i = 0; i < oaAbonenci.size(); i++ ) {

      STAM1Subscriber subscriber =
          (STAM1Subscriber) oaAbonenci.get(i);
      sql.append(subscriber.parseSub());

    }
    for ( int i = 0; i < oaAbonenci.size(); i++ ) {

      STAM1Subscriber subscriber =
          (STAM1Subscriber) oaAbonenci.get(i);
      sql.append(subscriber.parseTest());

    }
    for ( int i = 0; i < oaAbonenci.size(); i++ ) {

      STAM1Subscriber subscriber =
          (STAM1Subscriber) oaAbonenci.get(i);
      sql.append(subscriber.parseGSM());

    }
    return sql.toString();
  }

  /**
   * Flattens every subscriber's getAllIdent vector into one list, keeping subscriber order.
   */
  public myArrayList getArrayIdent() {
    myArrayList arrayIdent = new myArrayList();

    for ( int i = 0; i < oaAbonenci.size(); i++ ) {

      STAM1Subscriber subscriber =
          (STAM1Subscriber) oaAbonenci.get(i);
      Vector v = subscriber.getAllIdent();
      for ( int j = 0; j < v.size(); j++ ) {
        arrayIdent.add(v.get(j));
      }
    }
    return arrayIdent;
  }

  public myArrayList getArrayDef() {
    myArrayList arrayDef = new myArrayList();

    for ( int i = 0; i < oaAbonenci.size(); i++ ) {

      STAM1Subscriber subscriber =
          (STAM1Subscriber) oaAbonenci.get(i);
      myArrayList array = subscriber.parseDef();
      for ( int j = 0; j < array.size(); j++ ) {
        arrayDef.add(array.get(j));
      }
    }
    return arrayDef;
  }

  /**
   * Starts with the partitions each subscriber declares. It then adds one partition for each
   * distinct SS and identifier pair used by an action with a non-default partition, described as
   * "Strefa grupy alarmowej <SS>".
   */
  public myArrayList getArrayZone(myArrayList arrayAction) {

    myArrayList arrayZone = new myArrayList();

    for ( int i = 0; i < oaAbonenci.size(); i++ ) {

      STAM1Subscriber subscriber =
          (STAM1Subscriber) oaAbonenci.get(i);
      myArrayList array = subscriber.parseZone();
      for ( int j = 0; j < array.size(); j++ ) {
        arrayZone.add(array.get(j));
      }
    }

    for ( int i = 0; i < arrayAction.size(); i++ ) {
      Action action =
          (Action) arrayAction.get(i);
      if ( !action.getPartition().isDefault() ) {
        String defaultDesc =
            String.format("Strefa grupy alarmowej %s", action.getPartition().getSS());
        Partition tableZone = new Partition();
        tableZone.setIdentifier(action.getPartition().getIdentifier());
        tableZone.setSS(action.getPartition().getSS());
        tableZone.setDesc(defaultDesc);
        // The check includes the subscriber-declared partitions, so a declared partition with the
        // same SS and identifier keeps its own description and no generated copy is added.
        if ( !isAlreadyZone(arrayZone, tableZone) ) {
          arrayZone.add(tableZone);
        }
      }
    }
    return arrayZone;
  }

  /**
   * Two partitions match when the SS strings are equal and getIdentifierInt values are equal;
   * other fields are ignored.
   */
  public static boolean isAlreadyZone(myArrayList array, Partition z) {
    for ( int i = 0; i < array.size(); i++ ) {
      Partition t =
          (Partition) array.get(i);
      if ( t.getSS().equals(z.getSS()) && t.getIdentifierInt() == z.getIdentifierInt() ) {
        return true;
      }
    }
    return false;
  }

  /**
   * Uses the same match rule as isAlreadyZone but returns the first matching index, or -1 when
   * none matches.
   */
  public static int getSameZone(myArrayList array, Partition z) {
    for ( int i = 0; i < array.size(); i++ ) {
      Partition t =
          (Partition) array.get(i);
      if ( t.getSS().equals(z.getSS()) && t.getIdentifierInt() == z.getIdentifierInt() ) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Concatenates each subscriber's time-table list through addArrayList.
   */
  public myArrayList getArrayTableTime() {
    myArrayList arrayTableTime = new myArrayList();
    for ( int i = 0; i < oaAbonenci.size(); i++ ) {

      STAM1Subscriber subscriber =
          (STAM1Subscriber) oaAbonenci.get(i);
      myArrayList array = subscriber.getArrayTableTime();

      arrayTableTime.addArrayList(array);
    }
    return arrayTableTime;
  }

  public myArrayList getArrayTableTimeEx() {
    myArrayList arrayTableTimeEx = new myArrayList();
    for ( int i = 0; i < oaAbonenci.size(); i++ ) {

      STAM1Subscriber subscriber =
          (STAM1Subscriber) oaAbonenci.get(i);
      myArrayList array = subscriber.getArrayTableTimeEx();

      arrayTableTimeEx.addArrayList(array);
    }
    return arrayTableTimeEx;
  }

  /**
   * Collects every subscriber's actions into one list; save() passes it to getArrayZone before
   * writing the actions.
   */
  public myArrayList getArrayAction() {
    myArrayList arrayAction = new myArrayList();

    for ( int i = 0; i < oaAbonenci.size(); i++ ) {
      STAM1Subscriber subscriber =
          (STAM1Subscriber) oaAbonenci.get(i);
      myArrayList array = subscriber.getArrayActions();

      for ( int j = 0; j < array.size(); j++ ) {
        arrayAction.add(array.get(j));
      }
    }
    return arrayAction;
  }

  /**
   * @return the fOutput
   */
  public FileOutputStream getFOutput() {
    return fOutput;
  }

  /**
   * @param fOutput the fOutput to set
   */
  public void setFOutput(FileOutputStream fOutput) {
    this.fOutput = fOutput;
  }

}
