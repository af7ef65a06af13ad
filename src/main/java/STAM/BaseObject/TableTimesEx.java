/*
 * Holds the TableTimeEx records of one Partition root. Unlike TableTimes, it passes the whole
 * partition to TableTimeExDAO, not just its identifier.
 */
package STAM.BaseObject;

import DAO.TableTimeExDAO;

import java.util.Collection;

public class TableTimesEx extends DbObjects<TableTimeEx> {

    public TableTimesEx(Partition partition) throws NoSuchMethodException {
        super(partition, TableTimeEx.class.getMethod("setPartition", Partition.class));
    }

    public Partition getPartition() {
        return (Partition) root;
    }

    @Override
    public Collection<TableTimeEx> readCollection() {
        return new TableTimeExDAO().list(getPartition());
    }
}
