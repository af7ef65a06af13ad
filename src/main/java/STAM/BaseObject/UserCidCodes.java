/*
 * Holds the UserCidCode records for one Identifier root and passes the reflected
 * UserCidCode.setIdentifier setter to DbObjects; setIdentifier replaces that root.
 */
package STAM.BaseObject;

import java.util.Collection;

public class UserCidCodes extends DbObjects<UserCidCode> {

    public UserCidCodes(Identifier identifier) throws NoSuchMethodException {
        super(identifier, UserCidCode.class.getMethod("setIdentifier", Identifier.class));
    }

    public void setIdentifier(Identifier identifier) {
        root = identifier;
    }

    public Identifier getIdentifier() {
        return (Identifier) root;
    }

    @Override
    public Collection<UserCidCode> readCollection() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
