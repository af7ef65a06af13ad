/*
 * Transferable that carries copied table rows, where each RowData maps a column index to a cell
 * value. It offers two flavors: the model's own flavor returns the row list itself for pasting
 * back into a table, and the string flavor returns the rows as tab-separated columns with
 * newline-separated rows. The TableObject and String constants are positions in supportedFlavors,
 * and getTransferData uses them to pick the branch.
 */
package Java.TableEx;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class RowsSelection<K> implements Transferable, ClipboardOwner, Serializable {
    /**
     * Positions in supportedFlavors, not types; the name String shadows java.lang.String only as a
     * field name.
     */
    public static final int TableObject = 0;
    public static final int String = 1;
    public final DataFlavor[] supportedFlavors;
    private ArrayList<RowData> rows = new ArrayList<RowData>();

    public RowsSelection(DataFlavor[] dataFlavor) { 
        // Only the first element of the given array is used; ObjectTableModelEx.getDataFlavors
        // supplies a one-element array.
        supportedFlavors = new DataFlavor[]{dataFlavor[0],  DataFlavor.stringFlavor};
    }

    public DataFlavor[] getTransferDataFlavors() {
        return supportedFlavors;
    }

    public boolean isDataFlavorSupported(DataFlavor parFlavor) {
        for (int i=0; i<supportedFlavors.length; i++) {
            if ( parFlavor.equals(supportedFlavors[i]) )
                return true;
        }
        return false;
    }

    /**
     * The object flavor returns the `rows` field itself, so changes to it after copying show up in
     * the result.
     */
    public Object getTransferData(DataFlavor parFlavor ) throws UnsupportedFlavorException, IOException {
        if(parFlavor.equals(supportedFlavors[TableObject])) {
            return rows;
        }else if(parFlavor.equals(supportedFlavors[String])) {
            // Joins rows with newlines and no trailing newline; for example, rows {0:"a",1:"b"}
            // and {0:"c"} give "a\tb\nc".
            StringBuffer text = new StringBuffer();
            Iterator<RowData> it = rows.iterator();
            while(it.hasNext()){
                text.append(it.next().toString());
                if(it.hasNext()){
                    text.append("\n");
                }
            }
            return text.toString();
        }
        throw new UnsupportedFlavorException(parFlavor);
    }

    public void lostOwnership(Clipboard parClipboard, Transferable parTransferable) {
    }

    public void addRowData(RowData rowData){
        rows.add(rowData);
    }

    public RowData createRowData(Object [] values){
        return new RowData(values);
    }

    public RowData createRowData(){
        return new RowData();
    }

    /**
     * As an inner class it keeps a reference to the enclosing RowsSelection, so serializing a
     * RowData also serializes that selection. The TreeMap keeps columns in ascending index order,
     * so add(3,x) followed by add(1,y) prints "y\tx"; gaps in the indexes are not padded.
     */
    public class RowData implements Serializable{
        private TreeMap<Integer, Object> data = new TreeMap<Integer, Object>();

        public RowData() {
        }

        /**
         * Array positions become column keys 0..n-1.
         */
        public RowData(Object [] data) {
            for(int i = 0; i < data.length; i++){
                this.data.put(i, data[i]);
            }
        }

        public void add(int indexColumn, Object value){
            this.data.put(indexColumn, value);
        }

        public Set<Integer> getColumnIndexes(){
            return this.data.keySet();
        }

        public Object getValue(Integer columnIndex){
            return this.data.get(columnIndex);
        }

        public TreeMap<Integer, Object> getData() {
            return data;
        }

        public void setData(TreeMap<Integer, Object> data) {
            this.data = data;
        }

        public String toString(){
            StringBuffer text = new StringBuffer();
            Set<Integer> indexes = getColumnIndexes();
            Iterator<Integer> itI = indexes.iterator();
            while(itI.hasNext()){
                // A null cell value is written as an empty cell.
                Object value = getValue(itI.next());
                text.append(value == null ? "" : value.toString());
                if(itI.hasNext()){
                    text.append("\t");
                }
            }
            return text.toString();
        }
    }
}
