/*
 * Collection of ViverDevice objects rooted at an Identifier; it passes setIdentifier to the base
 * class by reflection, lets the root be replaced afterwards, and does not support readCollection.
 */
package STAM.BaseObject;

import java.util.Collection;

public class Vivers extends DbObjects<ViverDevice>{

    public Vivers(Identifier identity) throws NoSuchMethodException {
        super(identity, ViverDevice.class.getMethod("setIdentifier", Identifier.class));
    }
    
    public void setIdentifier(Identifier identity){
        // Only the root reference is replaced here; devices already in the collection are not
        // updated.
        this.root = identity;
    }
    
    public Identifier getIdentifier(){
        return (Identifier)root;
    }  

    @Override
    public Collection<ViverDevice> readCollection() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
