/*
 * Holds one result row as ByteArray values keyed by column index and reads them through a cursor.
 * Each typed getter decodes the value at the cursor and then advances it, so calls must follow
 * column order; reset or skip move the cursor back or to a chosen column.
 */
package STAM;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DbRowResult {
  public DbRowResult(){
  }

  public DbRowResult(String[] table){
    // Element 0 is skipped, so {"x","12","abc"} stores "12" in column 0 and "abc" in column 1.
    for (int i = 1; i < table.length; i++) {
      try {
        add(i-1, new ByteArray(table[i].getBytes("UTF-8")));
      } catch (UnsupportedEncodingException ex) {
        Logger.getLogger(DbRowResult.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
    
  }

  public DbRowResult(byte[] b){
    add(0, new ByteArray(b));
  }
  HashMap<Integer, ByteArray> values = new HashMap<>();
  private int iterator = 0;

  public void add(int col, ByteArray value){
    values.put(col, value);
  }

  public void next(){
    iterator++;
  }

  public void skip(int i){
    iterator = i;
  }

  public void reset() {
      skip(0);
  }

  public long parseLong(){
      // The value is parsed as an int and widened to long.
      return parseInteger();
  }

  public int parseInteger(){
      return parseInteger(10);
  }

  public int parseInteger(int radix){
      // Past the last column, get returns null and this call throws NullPointerException; check
      // hasNext first.
      int i = values.get(iterator).parseInteger(radix);
      next();
      return i;
  }

  public int getInteger(){
      int i = values.get(iterator).getInteger();
      next();
      return i;
  }
  
  public Calendar parseCalendar(){
    Calendar c = values.get(iterator).parseCalendar();
    next();
    return c;
  }

  public boolean parseBoolean(){
    Boolean b = values.get(iterator).parseBoolean();
    next();
    return b;
  }

  public String getString(){
    String s = values.get(iterator).getStringUTF8();
    next();
    return s;
  }

  public byte[] getBytes(){
    byte[] b = values.get(iterator).getValue();
    next();
    return b;
  }

  public boolean hasNext(){
    // A gap in the column indices makes this false even if later columns exist.
    return values.get(iterator)!= null;
  }
  public int columns(){
    // Counts stored columns and does not depend on the cursor.
    return values.size();
  }
}
