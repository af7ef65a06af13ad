/*
 * Base for entities shown by ObjectTableModel: a fixed primary key, plus subclass methods that
 * produce the row's cell values and accept edited values by column index.
 */
package Util.Table;

public abstract class TableObject
{
    protected final long primaryKey;

    public TableObject(int primaryKey)
    {
        this(new Long(primaryKey));
    }
    public TableObject(long primaryKey)
    {
        this.primaryKey = primaryKey;
    }

    public abstract Object[] getTableObject();
    public abstract void updateField(int columnIndex, Object value);

    public long getPrimaryKey()
    {
        return primaryKey;
    }
}
