/*
 * Links an ETHM module to a User, either from given objects or from a database row of two ids.
 */
package STAM.BaseObject;

import STAM.DbRowResult;

public class ManipulatorAccess extends DBObject{
    
    private Ethm ethm;
    private User user;
    
    public ManipulatorAccess(Ethm e, User u){
        ethm = e;
        user = u;
    }
    
    public ManipulatorAccess(DbRowResult r){
        super(r);
        // After DBObject reads its columns, the ETHM id and then the user id follow; both objects
        // are stubs with only an id set.
        ethm = new Ethm();
        ethm.setId(r.parseInteger());
        user = new User();
        user.setId(r.parseInteger());
    }

    public Ethm getEthm() {
        return ethm;
    }

    public void setEthm(Ethm ethm) {
        this.ethm = ethm;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
    
    public long getEthmId(){
        // Needs a non-null ethm; the same holds for user in getUserId.
        return ethm.getId();
    }
    
    public long getUserId(){
        return user.getId();
    }
}
