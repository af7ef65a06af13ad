/*
 * Collection of ViverDefinition objects rooted at a ViverDevice; it passes setViverDevice to the
 * base class by reflection so each member can be linked to that root.
 */
package STAM.BaseObject;

import java.util.Collection;

public class ViverDefinitions extends DbObjects<ViverDefinition>{

    public ViverDefinitions(ViverDevice identy) throws NoSuchMethodException {
        super(identy, ViverDefinition.class.getMethod("setViverDevice", ViverDevice.class));
    }
    
    public ViverDevice getViverDevice(){
        // The root is stored untyped in the base class and cast back here.
        return (ViverDevice)root;
    }

  @Override
    public Collection<ViverDefinition> readCollection() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
