/*
 * Collection of Definition objects for one Identifier: each added definition receives the
 * collection's identifier through setIdentifier, and refresh loads the list for that identifier
 * from DefinitionDAO.
 */
package STAM.BaseObject;

import DAO.DefinitionDAO;

import java.util.Collection;

public class Definitions extends DbObjects<Definition> {

    public Definitions(Identifier identifier) throws NoSuchMethodException {
        super(identifier, Definition.class.getMethod("setIdentifier", Identifier.class));
    }

    /**
     * Affects only definitions added afterwards; stored ones keep their identifier.
     */
    public void setIdentifier(Identifier identifier) {
        root = identifier;
    }

    public Identifier getIdentifier() {
        return (Identifier) root;
    }

    @Override
    public Collection<Definition> readCollection() {
        return new DefinitionDAO().list(getIdentifier());
    }
}
