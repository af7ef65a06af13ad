/*
 * Holds the settings of one strefa and turns its schedules into time-table rows, using strefa as
 * the two-digit partition number in every Partition it builds. getArrayTableTime walks the seven
 * day entries and emits TableTime intervals addressed as weekday 1-7 plus time of day. It then
 * merges same-type neighbours, including across day 7 to day 1. getArrayTableTimeEx emits
 * TableTimeEx rows for the three exception entries without merging, and setSS and the isExistCode
 * methods look codes up in the on and off arrays. Getters and setters pass the arrays by
 * reference, so callers share this object's state.
 */
package CydaNo;

import STAM.BaseObject.Definition;
import STAM.BaseObject.Partition;
import STAM.BaseObject.TableTime;
import STAM.BaseObject.TableTimeEx;

import SyriNia.myArrayList;

import Util.Text;

public class Czasy
{

    private int strefa;
    private String nazwa;
    private int ident;
    private String[] DzialanieOn = new String[5];
    private String[] DzialanieOff = new String[5];
    private String[] CzuwanieZle = new String[5];
    private String[] NieczuwanieZle = new String[5];
    /**
     * Both code tables start as 128 zeroes, so until a setter replaces them a code of 0 matches
     * the unset slots in isExistCodeOn, isExistCodeOff and setSS.
     */
    private int on[] = new int[128];
    private int off[] = new int[128];
    /**
     * Starts as seven nulls. getArrayTableTime calls getKind on every index 0-6, so all seven must
     * be set through setDay before that call; index i stands for weekday i + 1.
     */
    private TWork[] day = new TWork[7];
    /**
     * Three nulls until setWyj. getArrayTableTimeEx calls isActive on each of the three, so none
     * may be null by then.
     */
    private TWorkWyj[] wyj = new TWorkWyj[3];
    private int cid;
    private kodCID[] onCID = new kodCID[133];
    private kodCID[] offCID = new kodCID[133];

    public int getStrefa()
    {
        return strefa;
    }

    public void setStrefa(int strefa)
    {
        this.strefa = strefa;
    }

    public String getNazwa()
    {
        return nazwa;
    }

    public void setNazwa(String nazwa)
    {
        this.nazwa = nazwa;
    }

    public int getIdent()
    {
        return ident;
    }

    public void setIdent(int ident)
    {
        this.ident = ident;
    }

    public String[] getDzialanieOn()
    {
        return DzialanieOn;
    }

    public void setDzialanieOn(String[] DzialanieOn)
    {
        this.DzialanieOn = DzialanieOn;
    }

    public String[] getDzialanieOff()
    {
        return DzialanieOff;
    }

    public void setDzialanieOff(String[] DzialanieOff)
    {
        this.DzialanieOff = DzialanieOff;
    }

    public String[] getCzuwanieZle()
    {
        return CzuwanieZle;
    }

    public void setCzuwanieZle(String[] CzuwanieZle)
    {
        this.CzuwanieZle = CzuwanieZle;
    }

    public String[] getNieczuwanieZle()
    {
        return NieczuwanieZle;
    }

    public void setNieczuwanieZle(String[] NieczuwanieZle)
    {
        this.NieczuwanieZle = NieczuwanieZle;
    }

    public int[] getOn()
    {
        return on;
    }

    public void setOn(int[] on)
    {
        this.on = on;
    }

    public int[] getOff()
    {
        return off;
    }

    public void setOff(int[] off)
    {
        this.off = off;
    }

    public TWork[] getDay()
    {
        return day;
    }
    
    public TWork getDay(int i)
    {
         return day[i];
    }

    public void setDay(TWork[] day)
    {
        this.day = day;
    }
    
    public TWorkWyj[] getWyj()
    {
        return wyj;
    }
    
     public TWorkWyj getWyj(int i)
    {
        return wyj[i];
    }
    
    public void setWyj(TWorkWyj[] wyj)
    {
        this.wyj = wyj;
    }

    public kodCID[] getOnCID()
    {
        return onCID;
    }

    public void setOnCID(kodCID[] onCID)
    {
        this.onCID = onCID;
    }

    public kodCID[] getOffCID()
    {
        return offCID;
    }

    public void setOffCID(kodCID[] offCID)
    {
        this.offCID = offCID;
    }

    public int getCid()
    {
        return cid;
    }

    public void setCid(int cid)
    {
        this.cid = cid;
    }

    /**
     * Every match overwrites the SS with the partition number as two decimal digits, as the
     * partitions of the time tables have it; partition 10 gives "10". A match in off changes
     * nothing.
     */
    public void setSS(Definition d)
    {
        for (int i = 0; i < this.on.length; i++)
        {
            // Every match writes the same value, so the outcome depends only on whether any on
            // slot equals the parsed code.
            if (Text.StringToInt(d.getCode()) == this.on[i])
            {
                d.setSS(String.format("%02d", this.strefa));
            } else if (Text.StringToInt(d.getCode()) == this.off[i])
            {
            }
        }
    }

    public boolean isExistCodeOn(int code)
    {
        for (int i = 0; i < this.on.length; i++)
        {
            if (code == this.on[i])
            {
                return true;
            }
        }
        return false;
    }

    public boolean isExistCodeOff(int code)
    {
        for (int i = 0; i < this.off.length; i++)
        {
            if (code == this.off[i])
            {
                return true;
            }
        }
        return false;
    }

    private int nextDay(int day)
    {
        int nextDay = day + 1;
        // Weekdays run 1-7 and 7 wraps to 1, which is why the rows for day 7 end on day 1.
        if (nextDay == 8)
        {
            nextDay = 1;
        }
        return nextDay;
    }
    
     private int prevDey(int day)
    {
        int prevDay = day - 1;
        if (prevDay == 0)
        {
            prevDay = 7;
        }
        return prevDay;
    }
    
    public myArrayList getArrayTableTime()
    {
        myArrayList arrayTableTime = new myArrayList<TableTime>();
        if(this.getIdent() == 52306)
        {
            int kk= 10;
        }
        // Index i becomes weekday i + 1 and dayTo is the day after it; i = 6 gives dayFrom 7 and
        // dayTo 1. Kind 3 and any other kind add no row.
        for (int i = 0; i < 7; i++)
        {
            TWork d = getDay(i);

            int dayFrom = i + 1;
            int dayTo = nextDay(dayFrom);
            {
                // Two type-2 intervals per day: one from midnight until the dis1 time, and one
                // from the arm2 time until the next midnight, with no row between them. Day 3 with
                // dis1 07:30 and arm2 18:00 gives "3 00:00:00"-"3 07:30:00" and "3 18:00:00"-"4
                // 00:00:00".
                if (d.getKind() == 0) //Aktualna
                {
                    {
                        TableTime t = new TableTime();
                        Partition p = new Partition(this.getIdent(), String.format("%02d", this.getStrefa()), "");
                        t.setPartition(p);
                        t.setType(2);

                        t.setFromTime(String.format("%d %s", dayFrom, "00:00:00"));

                        // A dis1 time of 00:00 is taken as the end of the day, so the interval
                        // spans the whole day up to the next midnight instead of being empty at
                        // its start.
                        if(d.getDis1hour()==0 && d.getDis1min() ==0)
                                 t.setToTime(String.format("%1$d %2$02d:%3$02d:00", nextDay(dayFrom),d.getDis1hour(),d.getDis1min()));
                            else
                                t.setToTime(String.format("%1$d %2$02d:%3$02d:00", dayFrom,d.getDis1hour(),d.getDis1min()));
                       

                        arrayTableTime.add(t);
                    }

                    {
                        TableTime t = new TableTime();
                        Partition p = new Partition(this.getIdent(), String.format("%02d", this.getStrefa()), "");
                        t.setPartition(p);
                        t.setType(2);

                        // An arm2 time of 00:00 moves the start to the next midnight. The
                        // resulting zero-length row merges with the next day's first row when that
                        // row is type 2 and starts at 00:00.
                        if(d.getArm2hour()==0 && d.getArm2min() ==0)
                                 t.setFromTime(String.format("%1$d %2$02d:%3$02d:00", nextDay(dayFrom),d.getArm2hour(),d.getArm2min()));
                            else
                                t.setFromTime(String.format("%1$d %2$02d:%3$02d:00", dayFrom,d.getArm2hour(),d.getArm2min()));

                        t.setToTime(String.format("%d %s", dayTo, "00:00:00"));

                        arrayTableTime.add(t);
                    }
                } else if (d.getKind() == 1) //Fantomowa
                {
                    // The whole day as type 2, ending at 23:59:59, one second short of the next
                    // day, a gap the merge step's one-minute tolerance bridges.
                    TableTime t = new TableTime();
                    Partition p = new Partition(this.getIdent(), String.format("%02d", this.getStrefa()), "");
                    t.setPartition(p);
                    t.setType(2);

                    t.setFromTime(String.format("%d %s", dayFrom, "00:00:00"));
                    t.setToTime(String.format("%d %s", dayFrom, "23:59:59"));

                    arrayTableTime.add(t);
                } else if (d.getKind() == 2) //Nieaktualna
                {
                    // Same whole-day span as kind 1 but type 1.
                    TableTime t = new TableTime();
                    Partition p = new Partition(this.getIdent(), String.format("%02d", this.getStrefa()), "");
                    t.setPartition(p);
                    t.setType(1);

                    t.setFromTime(String.format("%d %s", dayFrom, "00:00:00"));
                    t.setToTime(String.format("%d %s", dayFrom, "23:59:59"));

                    arrayTableTime.add(t);
                    
                } else if (d.getKind() == 3)//Nierozpoczeta
                {

                }
            }
        }

        /*--  Scalanie pokrywajacych sie stanow --*/
        for (int i = 0; i < arrayTableTime.size() - 1; i++)
        {
            // Rows are in weekday order, so only neighbours are compared. On a merge, t1 takes the
            // end of t2, t2 is dropped and i steps back so t1 is tested against its new neighbour.
            // If all seven days are kind 1, each gap is one second, so the rows collapse into one
            // row "1 00:00:00"-"7 23:59:59".
            TableTime t1 = (TableTime) arrayTableTime.get(i);
            TableTime t2 = (TableTime) arrayTableTime.get(i + 1);
            long toMils = t1.getToMyCalendar().getTimeInMillis();
            // The calendars hold only the time of day, so the days between the states are added.
            long fromMils = t2.getFromMyCalendar().getTimeInMillis()
                    + ((t2.getFromDayWeek() - t1.getToDayWeek() + 7) % 7) * 24L * 60 * 60 * 1000;

            // A gap of up to 60 s counts as touching. From day 3 23:59:59 to day 4 00:00:00, (4 -
            // 3 + 7) % 7 = 1 day is added, which gives a gap of 1000 ms, so the two rows merge.
            if (t1.getType() == t2.getType() && (fromMils - toMils) <= 60000)
            {
                t1.setToTime(t2.getToTime());
                arrayTableTime.remove(t2);
                i--;
            }
        }

        // Closes the week. Last row "7 18:00:00"-"1 00:00:00" and first row "1 00:00:00"-"1
        // 07:30:00", both type 2, have a gap of 0 and become "7 18:00:00"-"1 07:30:00". Only one
        // such merge is tried, and none when there are two rows or fewer.
        if (arrayTableTime.size() > 2)
        {
            // Here t1 is the last row and t2 the first, so the last row keeps its start and takes
            // the end of the first.
            TableTime t2 = (TableTime) arrayTableTime.get(0);
            TableTime t1 = (TableTime) arrayTableTime.get(arrayTableTime.size() - 1);
            long toMils = t1.getToMyCalendar().getTimeInMillis();
            long fromMils = t2.getFromMyCalendar().getTimeInMillis();
            // Day 1 follows day 7; the days between the states are added to the time of day.
            long gap = fromMils - toMils + ((t2.getFromDayWeek() - t1.getToDayWeek() + 7) % 7) * 24L * 60 * 60 * 1000;
            if (t1.getType() == t2.getType() && gap <= 60000)
            {
                t1.setToTime(t2.getToTime());
                arrayTableTime.remove(t2);
               
            }
        }

      
        return arrayTableTime;
    }
    
    
    public myArrayList getArrayTableTimeEx()
    {
        myArrayList arrayTableTimeEx = new myArrayList<TableTimeEx>();
         
        // Only active entries produce rows. Kinds map to types as in the day schedule, kind 3 and
        // other kinds add nothing, and no merging is done.
        for (int i = 0; i < 3; i++)
        {
            TWorkWyj d = getWyj(i);
            
            if(d.isActive())
            {
            if (d.getKind() == 0) //Aktualna
            {
                {
                    
                    // Two type-2 rows share the date range: one from 00:00 to the dis1 time, and
                    // one from the arm2 time to 00:00. Dates 12-24 to 12-26 with dis1 06:15 give
                    // fromDate "12-24 00:00", toDate "12-26 23:59" and toTime "06:15:00".
                    TableTimeEx t = new TableTimeEx();
                    t.setPartition(new Partition(this.getIdent(), String.format("%02d", this.getStrefa()), ""));
                    t.setType(2);
                    t.setFromTime(String.format("00:00"));
                    t.setToTime(String.format("%1$02d:%2$02d:00",d.getDis1hour(),d.getDis1min()));
                    t.setFromDate(String.format("%1$02d-%2$02d %3$s", d.getDate1mon(),d.getDate1day(),"00:00"));
                    t.setToDate(String.format("%1$02d-%2$02d %3$s",d.getDate2mon(),d.getDate2day(),"23:59"));
                    
                    t.setToValid("0000-00-00 00:00:00");
                    arrayTableTimeEx.add(t);
                    
                    t = new TableTimeEx();
                    t.setPartition(new Partition(this.getIdent(), String.format("%02d", this.getStrefa()), ""));
                    t.setType(2);
                    t.setFromTime(String.format("%1$02d:%2$02d:00",d.getArm2hour(),d.getArm2min()));
                    t.setToTime(String.format("00:00"));
                    t.setFromDate(String.format("%1$02d-%2$02d %3$s", d.getDate1mon(),d.getDate1day(),"00:00"));
                    t.setToDate(String.format("%1$02d-%2$02d %3$s",d.getDate2mon(),d.getDate2day(),"23:59"));
                    
                    t.setToValid("0000-00-00 00:00:00");
                    arrayTableTimeEx.add(t);
                    
                }
             
            } else if (d.getKind() == 1) //Fantomowa
            {
                // Whole-day row with both times 00:00. Only its type, 2 here and 1 for kind 2,
                // sets it apart.
                TableTimeEx t = new TableTimeEx();
                t.setPartition(new Partition(this.getIdent(), String.format("%02d", this.getStrefa()), ""));
                t.setType(2);

                t.setFromTime("00:00");
                t.setToTime("00:00");
                t.setFromDate(String.format("%1$02d-%2$02d %3$s", d.getDate1mon(),d.getDate1day(),"00:00"));
                t.setToDate(String.format("%1$02d-%2$02d %3$s",d.getDate2mon(),d.getDate2day(),"23:59"));
                 t.setToValid("0000-00-00 00:00:00");
                arrayTableTimeEx.add(t);
                
            } else if (d.getKind() == 2) //Nieaktualna
            {
                 TableTimeEx t = new TableTimeEx();
                t.setPartition(new Partition(this.getIdent(), String.format("%02d", this.getStrefa()), ""));
                t.setType(1);

                 t.setFromTime("00:00");
                t.setToTime("00:00");
                t.setFromDate(String.format("%1$02d-%2$02d %3$s", d.getDate1mon(),d.getDate1day(),"00:00"));
                t.setToDate(String.format("%1$02d-%2$02d %3$s",d.getDate2mon(),d.getDate2day(),"23:59"));
                 t.setToValid("0000-00-00 00:00:00");
                arrayTableTimeEx.add(t);
                
                
            } else if (d.getKind() == 3)//Nierozpoczeta
            {

            }
            }
        }
        return arrayTableTimeEx;
    }
}
