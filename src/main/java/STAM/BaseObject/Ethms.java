package STAM.BaseObject;

import java.util.Collection;

/**
 * Collection of Ethm objects for one Identifier, stamping that identifier onto each added object
 * through setIdentifier.
 */
public class Ethms extends DbObjects<Ethm> {

    public Ethms(Identifier identifier) throws NoSuchMethodException {
        super(identifier, Ethm.class.getMethod("setIdentifier", Identifier.class));
    }

    public void setIdentifier(Identifier identifier) {
        root = identifier;
    }

    public Identifier getIdentifier() {
        return (Identifier) root;
    }

    @Override
    public Collection<Ethm> readCollection() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
