/*
 * Holds the TableTest records for one Identifier root, passes the reflected
 * TableTest.setIdentifier setter to DbObjects, and lists entries through TestDAO.
 */
package STAM.BaseObject;

import DAO.TestDAO;

import java.util.Collection;

public class Tests extends DbObjects<TableTest> {

    public Tests(Identifier identifier) throws NoSuchMethodException {
        super(identifier, TableTest.class.getMethod("setIdentifier", Identifier.class));
    }

    public void setIdentifier(Identifier identifier) {
        // Replacing the root changes which identifier the next readCollection asks TestDAO for.
        root = identifier;
    }

    public Identifier getIdentifier() {
        return (Identifier) root;
    }

    @Override
    public Collection<TableTest> readCollection() {
        return new TestDAO().list(getIdentifier());
    }
}
