/*
 * Collects the partitions of one Identifier, held as root, loads them through PartitionDAO.list
 * and searches them for the default partition.
 */
package STAM.BaseObject;

import DAO.PartitionDAO;

import java.util.Collection;

public class Partitions extends DbObjects<Partition> {

    public Partitions(Identifier identifier) throws NoSuchMethodException {
        super(identifier, Partition.class.getMethod("setIdentifier", Identifier.class));
    }

    /**
     * Replaces only the root; partitions already loaded are not touched here.
     */
    public void setIdentifier(Identifier identifier) {
        this.root = identifier;
    }

    public Identifier getIdentifier() {
        return (Identifier) root;
    }

    @Override
    public Collection<Partition> values() {
        return super.values();
    }

    /**
     * Returns the first partition whose SS is "00", or null when no loaded partition has it.
     */
    public Partition getDefault() {
        for (var p : values()) {
            if (p.isDefault()) {
                return p;
            }
        }
        return null;
    }

    @Override
    public Collection<Partition> readCollection() {
        return new PartitionDAO().list(getIdentifier());
    }

}
