/*
 * Holds the TableTime records of one Partition, which is the root, and loads them through
 * TableTimeDAO by that partition's identifier.
 */
package STAM.BaseObject;

import DAO.TableTimeDAO;

import java.util.Collection;

public class TableTimes extends DbObjects<TableTime> {

    public TableTimes(Partition partition) throws NoSuchMethodException {
        // getMethod throws NoSuchMethodException unless TableTime has a public
        // setPartition(Partition).
        super(partition, TableTime.class.getMethod("setPartition", Partition.class));
    }

    public Partition getPartition() {
        return (Partition) root;
    }

    @Override
    public Collection<TableTime> readCollection() {
        return new TableTimeDAO().list(getPartition().getIdentifier());
    }
}
