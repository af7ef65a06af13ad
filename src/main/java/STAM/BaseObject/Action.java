/*
 * Stores one action of a partition: a kind and five text fields, read from a String[] row or, in
 * the same order, from a DbRowResult. Actions sort by partition and then kind. clone gives a copy
 * with its own fields array, and copy also calls generateUnique on that copy. getTitle picks a
 * localized label by kind.
 */
package STAM.BaseObject;

import Java.Copyable;

import STAM.DbRowResult;

import XML.Lang_2;

public class Action extends DBObject implements Copyable, Comparable<Action> {
    static final long serialVersionUID = 1L;

    private Partition partition;
    private int kind;
	/**
	 * Always five entries; the no-argument constructor fills them with "" so getD and isEmpty
	 * start from empty text.
	 */
	private String[] fields = new String[5];
    
    public Action() {
        kind = -1;
        for(int i = 0; i<fields.length; i++)
            fields[i] = "";
    }

    /**
     * Row layout: partition id and name at 1 and 2, kind at 3, fields at 4 to 8, so the array
     * needs at least nine entries.
     */
    public Action(String[] table){
        super(table);
        partition = new Partition(Integer.parseInt(table[1]),table[2]);
        kind = Integer.parseInt(table[3]);
        for(int i = 0; i<fields.length; i++)
            fields[i] = table[4+i];
    }

    public Action(DbRowResult r){
        super(r);
        partition = new Partition(r.parseInteger(), r.getString());
        kind = r.parseInteger();
        for(int i = 0; i<fields.length; i++)
            fields[i] = r.getString();
    }

    public Partition getPartition(){
        return partition;
    }

    public void setPartition(Partition p){
        partition = p;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String[] getFields() {
        return fields;
    }

    public void setFields(String[] fields) {
        this.fields = fields;
    }

    public String getD(int index) {
        return fields[index];
    }

    public void setD(int index,String fields) {
        this.fields[index] = fields;
    }

    @Override
    public void checkValidateFields() throws DBObjectFieldException {
        // Only fields 0 to 3 go to getError; the fifth field is not checked in this loop.
        for(int i = 0; i<4; i++)
        DBObjectFieldException.getError(this, getD(i));
        DBObjectFieldException.getInputError(this);
    }
    
    @Override
	public int compareTo(Action o) {
		// Partition decides first and kind only breaks ties: kinds 2 and 5 in equal partitions
		// give a negative result.
		int c = partition.compareTo(o.partition);
		if (c == 0) c = Integer.compare(kind, o.kind);
		return c;
	}

    /**
     * Czy rekord danych jest pusty - czyli wszystkie pola tablicy są
     * puste.
     *
     * @return
     */
    public boolean isEmpty() {
        for (String s : fields)
            if (s != null) if (s.trim().length() > 0) return false;
        return true;
    }

    /**
     * Duplikacja z wykorzystaniem klonowania
     */
	@Override
	public Action clone() {
        try {
            Action a = (Action)super.clone();
            // A fresh fields array lets setD on the clone leave the original's fields unchanged.
            a.setFields(a.getFields().clone());
		return a;
        }
        catch (CloneNotSupportedException e) {
            throw new Error(e.toString());
        }
	}

	/**
	 * Kopia działań z wygenerowaniem unikalnych identyfikatorów.
	 * @return 
	 */
	@Override
	public Action copy() {
		final Action copy = clone();
		copy.generateUnique();
		return copy;
	}
	
	public String getTitle() {
		switch (kind) {
			case Zdarzenie.TYPE_ALARM: return Lang_2.getText("panel_dzialania", "alarmy");
                        case Zdarzenie.TYPE_TROUBLE: return Lang_2.getText("panel_dzialania", "awarie");
                        case Zdarzenie.TYPE_BAD_ARM: return Lang_2.getText("tab_czas", "bz");
                        case Zdarzenie.TYPE_BAD_DISARM: return Lang_2.getText("tab_czas", "bw");
			default: return "???";
		}
	}
}
