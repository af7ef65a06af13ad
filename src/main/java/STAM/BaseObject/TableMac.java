/*
 * Holds one MAC table entry (address, record number and MAC address) and presents it as a
 * read-only two-column table row. The MAC is stored as 12 characters without separators;
 * setFormattedMac strips separators from typed input and getFormattedMac adds dashes back for
 * display, so both rely on fixed character positions.
 */
package STAM.BaseObject;

import STAM.DbRowResult;
import STAM.myObject;

import FenteVex.InputDataException;

import XML.Lang_2;

public class TableMac implements myObject
{
    public static final int ERROR_NO = 0;
    public static final int ERROR_MAC = 1;
    public static final int ERROR_OK = 2;
    private int address;
    private int record;
    private String mac;
    private int indexTableModel;

    /**
     * A blank entry: -1 marks address and record as unset, and the empty MAC must be replaced
     * before getFormattedMac is called, since that needs at least 12 characters.
     */
    public TableMac()
    {
        address = -1;
        record = -1;
        mac = "";
    }

    /**
     * Index 0 of the array is not read; the fields come from indices 1 to 3.
     */
    public TableMac(String[] table)
    {
        address = Integer.parseInt(table[1]);
        record = Integer.parseInt(table[2]);
        mac = table[3];
    }

    /**
     * Values are consumed from the row in order, so address, record and MAC must be its next three
     * columns.
     */
    public TableMac(DbRowResult r)
    {
        address = r.parseInteger();
        record = r.parseInteger();
        mac = r.getString();
    }

    public int getAddress()
    {
        return address;
    }

    public void setAddress(int address)
    {
        this.address = address;
    }

    public int getRecord()
    {
        return record;
    }

    public void setRecord(int record)
    {
        this.record = record;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    /**
     * Takes the character pairs starting at positions 0, 3, 6, 9, 12 and 15, so any one-character
     * separator works: "00-1A-2B-3C-4D-5E" is stored as "001A2B3C4D5E"; input shorter than 17
     * characters throws StringIndexOutOfBoundsException.
     */
    public void setFormattedMac(String mac)
    {
        this.mac = String.format("%s%s%s%s%s%s",
                                 mac.substring(0, 2), mac.substring(3, 5),
                                 mac.substring(6, 8), mac.substring(9, 11),
                                 mac.substring(12, 14), mac.substring(15, 17));
    }

    /**
     * Reverses setFormattedMac by splitting the 12 stored characters into pairs, e.g.
     * "001A2B3C4D5E" gives "00-1A-2B-3C-4D-5E".
     */
    public String getFormattedMac()
    {
        return String.format("%s-%s-%s-%s-%s-%s",
                             mac.substring(0, 2), mac.substring(2, 4),
                             mac.substring(4, 6), mac.substring(6, 8),
                             mac.substring(8, 10), mac.substring(10, 12));
    }

    public static String[] getTableHeaders()
    {

        String[] col =
        {
            Lang_2.getText("panel_ethm_mac", "record"),
            Lang_2.getText("panel_ethm_mac", "mac")
        };
        return col;
    }

    public static Class[] getTableClass()
    {
        Class[] types = new Class[]
        {
            String.class, String.class
        };
        return types;
    }

    /**
     * Both columns are read-only.
     */
    public static boolean[] getTableEdit()
    {
        boolean[] col =
        {
            false, false
        };
        return col;
    }

    @Override
    public String getColumnName(int column)
    {
        return "";
    }

    @Override
    public Object[] getTableObject()
    {
        Object[] object =
        {
            Integer.toString(getRecord()), getFormattedMac()
        };
        return object;
    }

    @Override
    public boolean isValidate(Object[] filtr)
    {
        //TODO validate
        return true;
    }

    /**
     * The exception message carries the result: a different MAC gives true; an equal MAC gives
     * false unless oldObject is the very same object as o, since equals is not overridden here and
     * compares references. A null o, or a null oldObject with an equal MAC, throws
     * NullPointerException, whose message does not parse as true, so the result is false.
     */
    public boolean isUnique(TableMac o, TableMac oldObject)
    {
        boolean isUnique = true;
        try
        {
            if (!mac.equals(o.mac))
            {
                throw new Exception("true");
            }
            if (!oldObject.equals(o))
            {
                throw new Exception("false");
            }
        } catch (Exception e)
        {
            isUnique = Boolean.parseBoolean(e.getMessage());
        }
        return isUnique;
    }

    @Override
    public void setIndexTableModel(int indexTableModel)
    {
        this.indexTableModel = indexTableModel;
    }

    @Override
    public int getIndexTableModel()
    {
        return indexTableModel;
    }

    public void getInputDataException() throws InputDataException
    {
        InputDataException.getInputError(this);
    }
}
