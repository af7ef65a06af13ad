package STAM;

/**
 * Contract for records shown as JTable rows. getColumnName and getTableObject are expected to
 * agree on the column count and order.
 */
public interface myObject
{
    /**Get the name of database field at columnIndex<br>
     *[0, n-1] n=getColumnCount
     * @param columnIndex indice della colonna
     * @return database column name
     */
    public String getColumnName(int columnIndex);
    /**Get the object to be added to jTable row
     * @return the object of class to be added in jTable a row
     */
    public Object[] getTableObject();
    /**Check whether the object(String[], name of attributes objects) is can be convert in instance of class
     * @param values the value of attributes
     * @return <b>true</b> is the values are in right format to created a new instance of this class, <b>false</b> else
     */
    public boolean isValidate(Object[] values);
    /**Set index in table Model (JTable)
     * @param indexObject index to setted
     */
    public void setIndexTableModel(int indexObject);
    /**Get the index in JTable
     */
    public int getIndexTableModel();
    
    /**
     * Declared again so implementations give their own equality, which callers use to compare
     * table records.
     */
    @Override
    public boolean equals(Object object);
}
