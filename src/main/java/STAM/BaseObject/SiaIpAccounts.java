/*
 * Keeps the SiaIpAccount entries of one subscriber, loaded through SiaIpAccountDAO by subscriber
 * id, with setSubscriber passed to the base collection by reflection.
 */
package STAM.BaseObject;

import DAO.SiaIpAccountDAO;

import java.util.Collection;

public final class SiaIpAccounts extends DbObjects<SiaIpAccount> {

    public SiaIpAccounts(Subscriber subscriber) throws NoSuchMethodException {
        super(subscriber, SiaIpAccount.class.getMethod("setSubscriber", Subscriber.class));
    }

    public Subscriber getSubscriber() {
        return (Subscriber) root;
    }

    @Override
    public Collection<SiaIpAccount> readCollection() {
        return new SiaIpAccountDAO().list(getSubscriber().getId());
    }
}
