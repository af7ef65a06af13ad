package CydaNo;

/**
 * One weekday of a STAM-1 time table (Czasy): 5 elements, in this order: kind (0 current, 1
 * phantom, 2 not current, 3 not started), disarm hour and minute, arm hour and minute.
 */
public class TWork {

  private int kind;
  private int dis1hour, dis1min;
  private int arm2hour, arm2min;

  /**
   * Reads the 5 elements starting at buf[ind].
   */
  public TWork(short buf[], int ind) {
    // The values are taken as stored, without range checks: a disarm at 8:30 is 8 then 30.
    kind = buf[ind];
    dis1hour = buf[ind + 1];
    dis1min = buf[ind + 2];
    arm2hour = buf[ind + 3];
    arm2min = buf[ind + 4];
  }

  public int getKind() {
    return kind;
  }

  public int getDis1hour() {
    return dis1hour;
  }

  public int getDis1min() {
    return dis1min;
  }

  public int getArm2hour() {
    return arm2hour;
  }

  public int getArm2min() {
    return arm2min;
  }
}
