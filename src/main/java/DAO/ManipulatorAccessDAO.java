/*
 * Builds SQL for table User2Ethm, which pairs ETHM modules with operators, and passes it to the
 * insert, delete and select of DAO_2. A grant is keyed by the pair ethm_id and user_id, so
 * deleting a ManipulatorAccess removes only that pair, while deleting a User removes every pair of
 * that operator. Values enter the statements through %d, so only integers reach the SQL text.
 */
package DAO;

import STAM.BaseObject.ManipulatorAccess;
import STAM.BaseObject.User;
import STAM.ListenerStam;

import java.util.Collection;

/**
 * Uprawnienia operatorów do manipulatora (klawiatury zdalnej) modułów ETHM, tabela User2Ethm
 * (ethm_id, user_id).
 */
public class ManipulatorAccessDAO extends DAO_2 {

    private String insertSQL(ManipulatorAccess a) {
        return String.format("INSERT INTO User2Ethm VALUES('%d', '%d');", a.getEthmId(), a.getUserId());
    }

    private String deleteSQL(ManipulatorAccess a) {
        return String.format("DELETE FROM User2Ethm WHERE ethm_id='%d' AND user_id='%d';", a.getEthmId(), a.getUserId());
    }

    private String deleteSQL(User user) {
        return String.format("DELETE FROM User2Ethm WHERE user_id='%d';", user.getId());
    }

    private String listBySubscriberSQL(int subscriberId) {
        // Joins through Ethm and Stacje to keep only the grants of modules whose station
        // identifier belongs to the given subscriber, and returns only the User2Ethm columns.
        return String.format("SELECT u.* FROM User2Ethm u INNER JOIN Ethm e ON (u.ethm_id=e.id) "
                + "INNER JOIN Stacje s ON (e.ident=s.ident) WHERE s.abonent_id='%d';", subscriberId);
    }

    public void insert(ManipulatorAccess a) {
        super.insert(insertSQL(a));
    }

    public void delete(ManipulatorAccess a) {
        super.delete(deleteSQL(a));
    }

    /**
     * Usuwa wszystkie uprawnienia operatora.
     */
    public void delete(User user) {
        super.delete(deleteSQL(user));
    }

    public Collection<ManipulatorAccess> listBySubscriber(int subscriberId) {
        ManipulatorAccessImpl impl = new ManipulatorAccessImpl();
        super.select(impl, listBySubscriberSQL(subscriberId), 1);
        return impl.getResult();
    }

    private class ManipulatorAccessImpl extends ListenerStam.Obj<ManipulatorAccess> {

        public ManipulatorAccessImpl() {
            super(ManipulatorAccess.class);
        }
    }
}
