package CydaNo;

/**
 * One exception period of a STAM-1 time table (Czasy): 10 elements, the 5 of a TWork followed by
 * active (0 = unused), first day, first month, last day and last month.
 */
public class TWorkWyj extends TWork {

  private boolean active;
  private int date1day, date1mon;
  private int date2day, date2mon;

  /**
   * Reads the 10 elements starting at buf[ind].
   */
  public TWorkWyj(short buf[], int ind) {
    // The first five elements use the TWork layout, so an exception period holds the same times as
    // a weekday.
    super(buf, ind);
    // Any non-zero value counts as active.
    active = buf[ind + 5] != 0;
    date1day = buf[ind + 6];
    date1mon = buf[ind + 7];
    date2day = buf[ind + 8];
    date2mon = buf[ind + 9];
  }

  public boolean isActive() {
    return active;
  }

  public int getDate1day() {
    return date1day;
  }

  public int getDate1mon() {
    return date1mon;
  }

  public int getDate2day() {
    return date2day;
  }

  public int getDate2mon() {
    return date2mon;
  }
}
