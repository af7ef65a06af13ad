/*
 * Holds the actions of one partition, loading them through ActionDAO for that partition; get(kind)
 * returns the first action with that kind, or null when none matches.
 */
package STAM.BaseObject;

import DAO.ActionDAO;

import java.util.Collection;

public class Actions extends DbObjects<Action> {
	
	public Actions(Partition partition) throws NoSuchMethodException {
            super(partition,Action.class.getMethod("setPartition", Partition.class));
	}

	public Partition getPartition() {
            return (Partition) root;
	}

	public Action get(int kind) {
		for (Action a : values())
			if (a.getKind() == kind) return a;
		return null;
	}

	@Override
	public Collection<Action> readCollection() {
            return new ActionDAO().list(getPartition()).values();
	}	
}
