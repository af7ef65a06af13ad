/*
 * A collection of Gsm entries rooted at an Identifier and linked through Gsm.setIdentifier, found
 * by reflection; readCollection loads the numbers for the current root through GsmDAO.
 */
package STAM.BaseObject;

import DAO.GsmDAO;

import java.util.Collection;

public class Gsms extends DbObjects<Gsm>{
    public Gsms(Identifier identifier) throws NoSuchMethodException{
        super(identifier, Gsm.class.getMethod("setIdentifier", Identifier.class));
    }
    
    public void setIdentifier(Identifier identifier){
        // Replaces the root only, so later readCollection calls load the numbers of the new
        // identifier.
        root = identifier;
    }
    
    public Identifier getIdentifier(){
        return (Identifier) root;
    }

    @Override
    public Collection<Gsm> readCollection() {
        return new GsmDAO().list(getIdentifier());
    }
    
       
}
