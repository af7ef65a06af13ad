/*
 * Shows items in a JTable while keeping every item, shown or hidden, in oaDate. The filter array
 * decides which items get a model row, and each shown item records its row through
 * setIndexTableModel, with -1 meaning no row. Add, update and remove calls change the list and the
 * rows together, and they shift stored row numbers when a row goes. refreshTable rebuilds all rows
 * in list order. Changes can also be queued as new/old pairs and applied by fireChangeData, which
 * messageRefresh reaches by method code; a registered listener is then told to refresh.
 */
package SyriNia;

import STAM.ListenerDefaultStam;
import STAM.myObject;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

public class myTable<K extends myObject> extends JTable implements ListenerDefaultStam {
  
  // atrybuty dostępu
  public final static int FireChangeData  = 100;
  /**
   * Method codes handled by messageRefresh: FireChangeData applies the queued changes and
   * RefreshTable rebuilds the rows.
   */
  public final static int RefreshTable    = 101; 
  // atrybuty prywatne
  private MyDefaultTableModel defaultModel;
  /**
   * Holds every item, including hidden ones, so list positions differ from row numbers once an
   * item is hidden or the empty row leads.
   */
  private myArrayList<K>        oaDate = new myArrayList<K>();
  /**
   * Null hides every item, an empty array shows every item, and any other array is passed to each
   * item's isValidate.
   */
  private Object[]              filtr;
  /**
   * Queue of two-element arrays, new item first and old item second, drained oldest first by
   * fireChangeData.
   */
  private myArrayList           arrayChangeData = new myArrayList();
  /**
   * Listener told after rebuilds and applied changes; nothing is sent while it is null or the
   * method code stays -1.
   */
  private ListenerDefaultStam   objectMessageDateChange = null; 
  private int                   methodMessageDateChange = -1; 
  /**
   * When true, refreshTable puts the model's empty row at the top, before any item.
   */
  private boolean               emptyRow;
    
    /**
     * The model must be a MyDefaultTableModel, because initTable casts it.
     */
    public myTable(MyDefaultTableModel model) {
      super();
      this.setModel(model);
      initTable();
    }

    public myTable(String[] columnNames, Class[] types, boolean[] canEdit) {
      super();
      int rowCount = 0;
      this.setModel(new MyDefaultTableModel(columnNames, rowCount, types, canEdit));
      initTable();
    }

    private void initTable() {
      defaultModel = (MyDefaultTableModel) getModel();
      setModel(defaultModel);
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Plain Tab becomes the only forward focus-traversal key, so Tab moves focus on to the next
      // component.
      HashSet<KeyStroke> forwardTraversalKeys = new HashSet<KeyStroke>();
      forwardTraversalKeys.add (KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
      KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
      setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                            forwardTraversalKeys);
      
      // Enter does nothing inside the table
      InputMap im = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      im.put(enter, "null");
      
  
    }
    // metody dostępu publicznego
    
    public MyDefaultTableModel getMyDefaultTableModel()
    {
      return defaultModel;
    }

    /**
     * Only the Swing model changes; the defaultModel field used by the other methods stays as it
     * was.
     */
    public void setMyDefaultTableModel(MyDefaultTableModel model)
    {
      this.setModel(model);
    }

    /**
     * Empties both the new model and the item list, so the table starts with no items.
     */
    public void changeModel(MyDefaultTableModel dataModel) {
      defaultModel = dataModel;
      setModel(defaultModel);
      defaultModel.clear();
      oaDate.clear();

    }

    /**
     * Empties the new model but keeps the item list, so a later refreshTable can fill the model
     * from it.
     */
    public void changeView(MyDefaultTableModel dataModel) {
      defaultModel = dataModel;
      setModel(defaultModel);
      defaultModel.clear();

    }
        
    /**
     * The item always joins the list, but it gets a row at the end only if the filter accepts it.
     */
    public void addItem(K o) {

      oaDate.add(o);
      if (isValidate(o))
        addItemModel(o);
    }
    
    /**
     * Replaces the list entry holding this row; an accepted item rewrites the row in place, and a
     * rejected one loses its row but stays in the list.
     */
    public void updateItem(K n, int indexTableModel) {
      if ((indexTableModel == -1) || (n == null))
        return;
      int index = findObject(indexTableModel);
      
      oaDate.set(index, n);
      if (isValidate(n))
        updateItemModel(n, indexTableModel);
      else 
        removeItemModel(indexTableModel, index);
    }

    /**
     * A row owned by no item, such as the empty row, is only deleted from the model.
     */
    public void removeItem( int indexTableModel) {

      int index = findObject(indexTableModel);
      if ((indexTableModel != -1) && (index != -1)) {
        oaDate.remove(index);
        removeItemModel(indexTableModel, index);
      } else if ((indexTableModel != -1) && (index == -1)) {
          defaultModel.removeRow(indexTableModel);
      }

    }
        
    public void removeItem( K o) {
      // The list position is used only when the item is hidden and so has no row.
      int index = findObject(o);

      K item = o;
      int indexTableModel = item.getIndexTableModel();
      if ((indexTableModel == -1) && (index != -1))
        oaDate.remove(index);
      else
        removeItem( indexTableModel);
      
    }

    public void clearItems() {
      int count = defaultModel.getRowCount();
      // Repeatedly removes the last row, so each shown item leaves the list with its row; hidden
      // items remain for the closing rebuild.
      while (count != 0){
        this.removeItem(this.getRowCount()-1);
        count = defaultModel.getRowCount();
      }
      refreshTable();
    }

    /**
     * Appends a row and stores its number in the item; a null item appends the empty row instead.
     * The selected row's values are saved first and searched for afterwards, so the selection
     * follows the content rather than the row index.
     */
    private void addItemModel(K o) {
      int viewRow = getSelectedRow();
      Object[] oOld = getObjectAt(viewRow);
      int row = defaultModel.getRowCount();
      Object[] oNew;

      if (o != null) {
        K item = o;
        oNew = item.getTableObject();
        item.setIndexTableModel(row);
        // A failed insert is only logged, and the item keeps the row number set just above.
        try {
          defaultModel.insertRow(row, oNew);
        } catch (Exception ex) {
            Logger.getLogger(myTable.class.getName()).log(Level.SEVERE, ex.getMessage(),ex);
                 
        }
      } else {          
          defaultModel.insertRow(row, defaultModel.emptyRow());          
      }
      setSelectedObject(oOld);
    }

    private void updateItemModel(K o, int index)
    {
      K item = o;
      item.setIndexTableModel(index);
      Object[] oNew = item.getTableObject();
      defaultModel.updateRow(oNew, index);
      setSelectedObject(oNew);
    }
    
    /**
     * Keeps the selection on the same row number or on the new last row, then lowers by one the
     * stored row of each list entry from position index on. Example: with five rows and row 4
     * selected, removing row 2 leaves four rows and selects row 3, and an item that held row 3 now
     * holds row 2.
     */
    private void removeItemModel( int indexTableModel, int index) {

      int rowSelected = this.getSelectedRow();
      defaultModel.removeRow(indexTableModel);
      int rowCount = this.getRowCount();
      if (rowSelected >= rowCount){
        rowSelected = rowCount -1;
      }
      setSelectedRow(rowSelected);
      for (int i =index; i< oaDate.size(); i++){
        K item = oaDate.get(i);        
        item.setIndexTableModel(item.getIndexTableModel()-1);
      }
      
      
    }

    /**
     * -1 is what getSelectedRow returns when nothing is selected, and it maps to null.
     */
    private Object[] getObjectAt(int row) {
        Object[] o;
        
        if (row == -1)
          o = null;
        else 
          o = getValueFromTable(row);
        return o;
    }

    public Object[] getValueFromTable(int row) {
      Object[] object;
      int col;
      int colCount = getColumnCount();
      
      object = new Object[colCount];


      for (col = 0; col < colCount; col++)
      {
        object[col] = getValueAt(row, convertColumnIndexToView(col));
      }
      return object;
    }    

    /**
     * Copies the row straight from the model's data vector, in model column order.
     */
    public Object[] getValueFromModel(int row) {
      Object res[];
      Vector v = defaultModel.getDataVector();
      Object o = v.elementAt(row);
      
      res = new Object[((Vector) o).size()];
      for (int i=0; i<((Vector) o).size(); i++){
        res[i] = ((Vector) o).get(i);
      }
      return res;
    }
    
    /**
     * Null selects the first row if there is one; an array with no matching row leaves the
     * selection unchanged.
     */
    public void setSelectedObject(Object[] object){
      int row;
      if (object != null){
        row = findObject(object);
        setSelectedRow(row); 
      } else if (this.getRowCount()>0){
        setSelectedRow(0);
      }
    }

    public void setSelectedEmptyRow(){
      Object[] n = defaultModel.emptyRow();
      setSelectedObject(n);
    }
    /**
     * Maps the view row to its model row and returns the item storing that number; no selection,
     * or an itemless row, gives null.
     */
    public K getSelectedObject() {
       K selectedObject;
       int viewRow = getSelectedRow();
       if (viewRow >= 0) {
         int indexTableModel = convertRowIndexToModel(viewRow);
         int index = findObject(indexTableModel);
         if (index == -1)
           selectedObject = null;
         else
           selectedObject = oaDate.get(index);
       } else
           selectedObject = null;
        return selectedObject;
    }

    /**
     * Rows without an item are skipped, so the result can be shorter than the selection.
     */
    public List<K> getSelectedObjects() {
        List<K> selected = new ArrayList<K>();
        int[] viewRows = getSelectedRows();
        for (int i = 0; i < viewRows.length; i++) {
          int indexTableModel = convertRowIndexToModel(viewRows[i]);
          int index = findObject(indexTableModel);
          if (index != -1)
            selected.add(oaDate.get(index));

        }
        return selected;
    }

    private void setSelectedRow(int row) {
        if (row >= 0) {
            setRowSelectionInterval(row, row);
        }
    }

    /**
     * Returns the first view row whose cells all match, each compared against the search value's
     * toString or by reference. A mismatch sets col past the end to move to the next row. Any
     * exception, including one from a null search value, ends the scan with -1.
     */
    private int findObject(Object[] object) {
      int findObject = -1;
      int colCount = getColumnCount();
      Object[] o;
      int rowCount = getRowCount();;
      try{
        for (int row=0; row<rowCount; row++){
          o = getValueFromTable(row);
          for (int col=0; col<colCount; col++){
            if (object[col].toString().equals(o[col]) || (object[col]== o[col])){
              if (col == (colCount -1)){
                findObject = row;
                // leaves both loops once every column of the row matched
                throw new Exception("Serching object finished");
              }
            } else 
              col = colCount;
          }        
        }
      } catch (Exception e){
          
      }
      return findObject;
    }

    /**
     * Linear search for the entry storing this row number, returning its list position or -1.
     */
    private int findObject(int indexTableModel) {
      int size = oaDate.size();
      K item;
      int ret = -1;

      for (int i = 0; i < size; i++){
        item = oaDate.get(i);
        if (item.getIndexTableModel() == indexTableModel){
          ret = i;
          break;
        }
      }
      
      return ret;
    }
    
    private int findObject(K o) {
      return oaDate.indexOf(o);
    } 

    private boolean isValidate(K o){
      K item = o;
      boolean isValidate;
      if (filtr != null){
        if (filtr.length == 0)
          isValidate = true;
        else
          isValidate = item.isValidate(filtr);
      } else
        isValidate = false;
      return isValidate;
    }

    public Object[] getFiltr() {
      return filtr;
    }

    public void setFiltr(Object[] filtr) {
      this.filtr = filtr;
    }

    /**
     * Remembers the selected item, resets every stored row to -1, optionally adds the empty row,
     * then appends each accepted item. With emptyRow set and items A, B, C where only B and C
     * pass, the rows are empty, B, C, and B holds row 1 while C holds row 2.
     */
    public void refreshTable() {
      K item;
      K selected = getSelectedObject();
      defaultModel.clear();
      clearIndexTableModel();
      int size = oaDate.size();
      if (isEmptyRow())
        addItemModel(null);
      for (int i=0; i< size; i++){
        item = oaDate.get(i);
        if (isValidate(item))
          addItemModel(item);
      }
      // Reselects the earlier item by its current row values, or the first row when none was
      // selected.
      if (this.getRowCount()>0)
        if (selected == null)
          setSelectedRow(0);
        else
          setSelectedObject(selected.getTableObject());
      fireMethodDataChange();
    }
    
    private void clearIndexTableModel() {
      int size = oaDate.size();
      K item;
      
      for (int i=0; i< size; i++){
        item = oaDate.get(i);
        item.setIndexTableModel(-1);
      }
      
    }

    /**
     * @return the emptyRow
     */
    public boolean isEmptyRow() {
      return emptyRow;
    }

    /**
     * @param emptyRow the emptyRow to set
     */
    public void setEmptyRow(boolean emptyRow) {
      this.emptyRow = emptyRow;
    }
    
    /**
     * Queues without applying: new null removes, old null adds, both set replaces, and both null
     * clears the items.
     */
    public void prepareChangeDate(K newObject, K oldObject){
        Logger.getLogger(myTable.class.getName()).log(Level.INFO, "prepare {0}  {1}",new Object[]{newObject,oldObject});

        myObject[] o= new myObject[2];
      o[0] = newObject;
      o[1] = oldObject;
      this.getArrayChangeData().add(o);
    }
    
    /**
     * With isError true, each pair is discarded instead of applied; either way the listener is
     * notified once at the end.
     */
    public void fireChangeData(boolean isError){
      while (this.getArrayChangeData().size()>0){
        myObject[] o= (myObject[]) this.getArrayChangeData().get(0);
        fireChangeData((K) o[0], (K) o[1], isError);
        this.getArrayChangeData().remove(0);
      }
      fireMethodDataChange();
    }
    
    private void fireChangeData(K newObject, K oldObject, boolean isError){
        Logger.getLogger(myTable.class.getName()).log(Level.INFO, "fire  {0}  {1}    {2}",new Object[]{newObject,oldObject,isError});

        int indexTableModel;
        K item;
        
        // An ArrayIndexOutOfBoundsException drops only this change silently; the rest of the queue
        // still runs.
        try{
        if (!isError){
          if ( (newObject == null) && (oldObject != null)){
            int index = findObject(oldObject);
            item = oaDate.get(index);
            removeItem(item);

          }else if  ((oldObject == null) && (newObject != null)){
            addItem(newObject);

          }else if ((oldObject != null) && (newObject != null)){
            int index = findObject(oldObject);
            item = oaDate.get(index);
            indexTableModel = item.getIndexTableModel();
            // A replaced item without a row is swapped in the list, and the table is rebuilt only
            // if the new item passes the filter.
            if (indexTableModel == -1) {
              oaDate.set(index, newObject);
              newObject.setIndexTableModel(-1);
              if (isValidate(newObject))
                refreshTable();
            } else
              updateItem(newObject, indexTableModel);
          }else 
            clearItems();
        }
        }catch(ArrayIndexOutOfBoundsException e){
          
        }
    }
    
    /**
     * A false reply from the listener, meaning it did not handle the code, shows an error message.
     */
    private void fireMethodDataChange(){
      if ((objectMessageDateChange != null) && (methodMessageDateChange != -1)){
         boolean res = objectMessageDateChange.messageRefresh(methodMessageDateChange, false);
         if (res == false)
             JMessage.ShowMessage(null, "B\u0142\u0105d", String.format("Brak metody refresh: %d w /n",methodMessageDateChange,objectMessageDateChange.toString()),10);
         }

    }
    
    /**
     * Takes a list position, not a row number; an out-of-range position gives null.
     */
    public K getItem(int index){
      K o;
      if ((index >= 0) &&(index < oaDate.size()))
        o = oaDate.get(index);
      else
        o = null;
      return o;
    }
    
    public int getCountItem(){
      return oaDate.size();
      
    }
    
    public void setMessageDateChange(ListenerDefaultStam objectMessageDateChange, int methodMessageDateChange){
      this.objectMessageDateChange = objectMessageDateChange;
      this.methodMessageDateChange = methodMessageDateChange;
    }

    /**
     * @return the oaDate
     */
    public myArrayList getDateModel() {
      // The list itself is returned, so outside edits skip the row bookkeeping until refreshTable
      // runs.
      return oaDate;
    }

    /**
     * @param oaDate the oaDate to set
     */
    public void setDateModel(myArrayList oaDate) {
      // Rows are untouched until refreshTable runs.
      this.oaDate = oaDate;
    }
    
    public void setColumnWidth(int column, int width){
      TableColumnModel m  = this.getColumnModel();
       m.getColumn(column).setPreferredWidth(width);
      
    }
    
    /**
     * Only logs each column's current width; nothing changes.
     */
    public void calibrate(){

      TableColumnModel m  = this.getColumnModel();     
      int width;
      for (int i=0; i<this.getColumnCount(); i++){
        width = m.getColumn(i).getWidth();
        Logger.getLogger(myTable.class.getName()).log(Level.INFO,"Kolumna :{0}    szerokosc:{1}",new Object[]{i,width});
      } 
    }

  public myArrayList getArrayChangeData() {
    return arrayChangeData;
  }

  public void setArrayChangeData(myArrayList arrayChangeData) {
    this.arrayChangeData = arrayChangeData;
  }
  
  /**
   * No create codes are handled, so every call returns false.
   */
  @Override
  public boolean messageCreate(int method, String [] table) {
    boolean ret = true;

    switch (method) {

      default:
        ret = false;
    }
    return ret;

  }

  @Override
  public boolean messageCreate(int method, byte[] byteData, Object arg) {
    return false;
  }
  
  @Override
  public boolean messageCreate(int method, Vector byteVector) {
    return false;
   }

  /**
   * For FireChangeData the flag is passed on as isError, so true discards the queue.
   */
  @Override
  public boolean messageRefresh(int method, boolean refresh) {
    boolean ret = true;
    switch (method) {
      case FireChangeData:
        fireChangeData(refresh);
        break;
      case RefreshTable:
        refreshTable();
        break;
      default:
        ret = false;
    }
    return ret;
  }

  @Override
  public boolean messageInternal(int method, Object[] params) {
    boolean ret = true;
    switch (method) {

      default:
        ret = false;
    }
    return ret;
  }
  
}
