/*
 * Reloads one subscriber and its related records through the DAO classes and pushes them into
 * StoreSubscriber. run removes the subscriber from the store when it is gone from use (negative
 * number) or outside the current user's areas; otherwise it stores the subscriber, replaces its
 * identifiers and adds its GSM, test, partition and picture lists. messageCreate starts a
 * background thread per message, and refresh and run are synchronized on the same object, so
 * refreshes run one at a time.
 */
package STAM;

import DAO.GsmDAO;
import DAO.IdentifierDAO;
import DAO.PartitionDAO;
import DAO.PictureDAO;
import DAO.StoreSubscriber;
import DAO.Subscriber2AreaDAO;
import DAO.SubscriberDAO;
import DAO.TestDAO;

import STAM.BaseObject.Gsm;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Picture;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Subscriber2Area;
import STAM.BaseObject.TableTest;

import java.util.List;

public class RefreshSubscriber extends ListenerStam implements Runnable {

    /**
     * Edit-command codes from message method 2; only END_EDIT triggers work.
     */
    private static final int COMMAND_BEGIN_EDIT = 0;
    private static final int COMMAND_END_EDIT = 1;
    private int subscriberId;
    private Subscriber subscriber;
    /**
     * When true, run also asks the store for extra data.
     */
    private boolean extraData = false;

    public RefreshSubscriber(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    /**
     * Keeps the object, so run reuses it instead of loading it again while the id stays unchanged.
     */
    public RefreshSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
        subscriberId = subscriber.getId();
    }

    public void setExtraData(boolean extraData) {
        this.extraData = extraData;
    }

    @Override
    public synchronized void run() {
        StoreSubscriber store = StoreSubscriber.getDefault();
        // A reload happens when no object is held or a refresh switched to another id; only a
        // freshly loaded subscriber gets its area set.
        boolean newInstance = subscriber == null || subscriber.getId() != subscriberId;
        if (newInstance) {
            subscriber = new SubscriberDAO().get(subscriberId);
        }
        if (subscriber == null) {
            return;
        }
        // A negative number is treated as a removed subscriber.
        if (subscriber.getNumber() < 0) {
            store.removeSubscriber(subscriber);
            return;
        }
        if (newInstance) {
            Subscriber2Area s2a = new Subscriber2AreaDAO().getSubscriberArea(subscriber);
            subscriber.setSubscriber2Area(s2a);
        }
        // The subscriber is stored before the area check and taken out again if the user lacks its
        // area.
        store.setSubscriber(subscriber);
        if (!STAM.Factory.getUser().isArea(subscriber.getSubscriber2Area().getAreaId())) {
            store.removeSubscriber(subscriber);
            return;
        }
        List<Identifier> identifiers = new IdentifierDAO().list(subscriberId);
        List<Gsm> gsm = new GsmDAO().list(subscriberId);
        List<Partition> partitions = new PartitionDAO().list(subscriberId);
        List<TableTest> tests = new TestDAO().list(subscriberId);
        List<Picture> pictures = new PictureDAO().list(subscriberId);
        // Clearing first means identifiers deleted since the last load do not stay on the
        // subscriber.
        subscriber.getIdentifiers().clear();
        for (Identifier i : identifiers) {
            subscriber.getIdentifiers().insertOrRepleace(i);
            store.addIdent(i);
        }
        store.addAllGsm(gsm);
        store.addAllTest(tests);
        store.addAllPartitions(partitions);
        store.addAllPictures(pictures);
        if (extraData) {
            store.macroGetExtraData(subscriber);
        }
    }

    @Override
    public boolean messageCreate(int method, String[] table) {
        boolean ret = true;
        switch (method) {
            case 1:
                // table[1] holds the subscriber id. Each message refreshes its own id on a separate
                // thread, one refresh at a time.
                startRefresh(Integer.parseInt(table[1]));
                break;
            case 2:
                // Malformed fields throw NumberFormatException out of messageCreate.
                int id = Integer.parseInt(table[1]);
                int command = Integer.parseInt(table[2]);
                int modemId = Integer.parseInt(table[3]);
                // Only the end of an edit starts a refresh; the start of an edit does nothing.
                if (command == COMMAND_END_EDIT) {
                    startRefresh(id);
                }
                break;
            // Returns false to show this listener did not handle the method.
            default:
                ret = false;
        }
        return ret;
    }

    private void startRefresh(final int id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                refresh(id);
            }
        }).start();
    }

    /**
     * Holding the lock across both steps stops another refresh from changing subscriberId in the
     * middle of run; the nested lock is reentrant.
     */
    private synchronized void refresh(int id) {
        subscriberId = id;
        run();
    }
}
