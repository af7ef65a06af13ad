package CydaNo;

import STAM.Calendar;

/**
 * One fixed-layout event record read from a buffer of shorts. The order of the setter calls in the
 * constructor is the record layout.
 */
public class Zdarzenie {

  private int pointer;
  private short rekord[];

  private int Linia;
  private Calendar Kiedy;
  private int Ident;
  private int Code, Decode, Kind;
  private int Strefa;
  private String Text;
  private boolean Obsl;
  private Calendar CzObsl;
  private String Kto;
  private int cid;
  private int Q, XYZ, SS, CCC;
  private String grupa;
  private String user;
  private int ccctype;

  private String plik;
  private int pozycja;

  /**
   * Reads 195 elements starting at buf[ind], in field order: 1, 4, 2, 1, 1, 1, 2, 47, 1, 4, 41, 1,
   * 1, 2, 1, 2, 41, 41, 1. buf must hold at least ind + 195 elements, or
   * ArrayIndexOutOfBoundsException is thrown. Reordering or resizing any call shifts every field
   * after it.
   */
  public Zdarzenie(short buf[], int ind, String fileName) {
    pozycja =
        ind;
    plik =
        fileName;
    this.setPointer(ind);
    this.setRekord(buf);
    // Each subShort call consumes its width, so the next field starts where this one ended. For
    // example, Kiedy starts at ind + 1 and Ident at ind + 5.
    this.setLinia(ImportParser.parseInt(subShort(1)));
    this.setKiedy(ImportParser.parseDate_1(subShort(4)));
    this.setIdent(ImportParser.parseInt(subShort(2)));

    this.setCode(ImportParser.parseInt(subShort(1)));
    this.setDecode(ImportParser.parseInt(subShort(1)));
    this.setKind(ImportParser.parseInt(subShort(1)));
    this.setStrefa(ImportParser.parseInt(subShort(2)));
    // The 47-element text field ends at ind + 59, which is where the 1-element Obsl flag begins.
    this.setText(ImportParser.parseString(subShort(47)));
    this.setObsl(ImportParser.parseBoolean(subShort(1)));
    this.setCzobsl(ImportParser.parseDate_1(subShort(4)));

    this.setKto(ImportParser.parseString(subShort(41)));

    this.setCid(ImportParser.parseInt(subShort(1)));

    this.setQ(ImportParser.parseInt(subShort(1)));
    this.setXYZ(ImportParser.parseInt(subShort(2)));
    this.setSS(ImportParser.parseInt(subShort(1)));
    this.setCCC(ImportParser.parseInt(subShort(2)));
    this.setGrupa(ImportParser.parseString(subShort(41)));
    this.setUser(ImportParser.parseString(subShort(41)));
    this.setCcctype(ImportParser.parseInt(subShort(1)));
  }

  /**
   * Returns the next len elements from the current pointer and then advances the pointer by len.
   * With len of 0 it returns an empty array and the pointer does not move.
   */
  public short[] subShort(int len) {
    short ret[] = new short[len];
    int index =
        0;
    for ( int i = this.getPointer(); i < len + this.getPointer(); i++ ) {
      ret[index] =
          this.getRekord()[i];
      index++;
    }
    this.setPointer(this.getPointer() + len);
    return ret;
  }

  /**
   * @return the pointer
   */
  public int getPointer() {
    return pointer;
  }

  /**
   * @param pointer the pointer to set
   */
  public void setPointer(int pointer) {
    this.pointer = pointer;
  }

  /**
   * @return the rekord
   */
  public short[] getRekord() {
    return rekord;
  }

  /**
   * @param rekord the rekord to set
   */
  public void setRekord(short[] rekord) {
    this.rekord = rekord;
  }

  /**
   * @return the Linia
   */
  public int getLinia() {
    return Linia;
  }

  /**
   * @param Linia the Linia to set
   */
  public void setLinia(int Linia) {
    this.Linia = Linia;
  }

  /**
   * @return the Kiedy
   */
  public Calendar getKiedy() {
    return Kiedy;
  }

  /**
   * @param Kiedy the Kiedy to set
   */
  public void setKiedy(Calendar Kiedy) {
    this.Kiedy = Kiedy;
  }

  /**
   * @return the Ident
   */
  public int getIdent() {
    return Ident;
  }

  /**
   * @param Ident the Ident to set
   */
  public void setIdent(int Ident) {
    this.Ident = Ident;
  }

  /**
   * @return the Code
   */
  public int getCode() {
    return Code;
  }

  /**
   * @param Code the Code to set
   */
  public void setCode(int Code) {
    this.Code = Code;
  }

  /**
   * @return the Decode
   */
  public int getDecode() {
    return Decode;
  }

  /**
   * @param Decode the Decode to set
   */
  public void setDecode(int Decode) {
    this.Decode = Decode;
  }

  /**
   * @return the Kind
   */
  public int getKind() {
    return Kind;
  }

  /**
   * @param Kind the Kind to set
   */
  public void setKind(int Kind) {
    this.Kind = Kind;
  }

  /**
   * @return the Strefa
   */
  public int getStrefa() {
    return Strefa;
  }

  /**
   * @param Strefa the Strefa to set
   */
  public void setStrefa(int Strefa) {
    this.Strefa = Strefa;
  }

  /**
   * @return the Text
   */
  public String getText() {
    return Text;
  }

  /**
   * @param Text the Text to set
   */
  public void setText(String Text) {
    this.Text = Text;
  }

  /**
   * @return the Obsl
   */
  public boolean isObsl() {
    return Obsl;
  }

  /**
   * @param Obsl the Obsl to set
   */
  public void setObsl(boolean Obsl) {
    this.Obsl = Obsl;
  }

  /**
   * @return the CzObsl
   */
  public Calendar getCzobsl() {
    return CzObsl;
  }

  /**
   * @param CzObsl the CzObsl to set
   */
  public void setCzobsl(Calendar CzObsl) {
    this.CzObsl = CzObsl;
  }

  /**
   * @return the Kto
   */
  public String getKto() {
    return Kto;
  }

  /**
   * @param Kto the Kto to set
   */
  public void setKto(String Kto) {
    this.Kto = Kto;
  }

  /**
   * @return the cid
   */
  public int getCid() {
    return cid;
  }

  /**
   * @param cid the cid to set
   */
  public void setCid(int cid) {
    this.cid = cid;
  }

  /**
   * @return the Q
   */
  public int getQ() {
    return Q;
  }

  /**
   * @param Q the Q to set
   */
  public void setQ(int Q) {
    this.Q = Q;
  }

  /**
   * @return the XYZ
   */
  public int getXYZ() {
    return XYZ;
  }

  /**
   * @param XYZ the XYZ to set
   */
  public void setXYZ(int XYZ) {
    this.XYZ = XYZ;
  }

  /**
   * @return the CCC
   */
  public int getCCC() {
    return CCC;
  }

  /**
   * @param CCC the CCC to set
   */
  public void setCCC(int CCC) {
    this.CCC = CCC;
  }

  /**
   * @return the grupa
   */
  public String getGrupa() {
    return grupa;
  }

  /**
   * @param grupa the grupa to set
   */
  public void setGrupa(String grupa) {
    this.grupa = grupa;
  }

  /**
   * @return the user
   */
  public String getUser() {
    return user;
  }

  /**
   * @param user the user to set
   */
  public void setUser(String user) {
    this.user = user;
  }

  /**
   * @return the ccctype
   */
  public int getCcctype() {
    return ccctype;
  }

  /**
   * @param ccctype the ccctype to set
   */
  public void setCcctype(int ccctype) {
    this.ccctype = ccctype;
  }

  /**
   * @return the plik
   */
  public String getPlik() {
    return plik;
  }

  /**
   * @param plik the plik to set
   */
  public void setPlik(String plik) {
    this.plik = plik;
  }

  /**
   * @return the pozycja
   */
  public int getPozycja() {
    return pozycja;
  }

  /**
   * @param pozycja the pozycja to set
   */
  public void setPozycja(int pozycja) {
    this.pozycja = pozycja;
  }

  /**
   * @return the SS
   */
  public int getSS() {
    return SS;
  }

  /**
   * @param SS the SS to set
   */
  public void setSS(int SS) {
    this.SS = SS;
  }

}
