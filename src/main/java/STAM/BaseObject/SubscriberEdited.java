/*
 * Loads every record belonging to one subscriber through the DAOs when constructed, and later
 * turns that snapshot into a script of INSERT statements that recreate it as a new subscriber. The
 * constructor fills all lists once from the database, including each picture's bytes and its
 * picture objects. getSQL then renumbers the held Subscriber and walks the lists in a fixed order,
 * subscriber row first, so that later rows can refer to the new id. The lists and the Subscriber
 * are shared state: getSQL changes the loaded objects, and the getters hand out the same live
 * lists.
 */
package STAM.BaseObject;

import DAO.ActionDAO;
import DAO.DefinitionDAO;
import DAO.EthmDAO;
import DAO.GsmDAO;
import DAO.IdentifierDAO;
import DAO.PartitionDAO;
import DAO.PictureDAO;
import DAO.PictureObjectDAO;
import DAO.SmsDAO;
import DAO.SubscriberDAO;
import DAO.TableTimeDAO;
import DAO.TableTimeExDAO;
import DAO.TestDAO;
import DAO.UserCidCodeDAO;
import DAO.VavDefinitionDAO;
import DAO.VavIndexDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubscriberEdited implements Serializable
{
    /**
     * Fixed serialization version; changing it makes previously serialized instances unreadable.
     */
    static final long serialVersionUID = 1;

    private int subscriberId;
    private Subscriber subscriber;
    private List<Picture> pictures = new ArrayList<Picture>();
    private List<Identifier> identifiers = new ArrayList<Identifier>();
    private List<Definition> definitions;
    private List<Partition> partitions;
    private List<Action> actions;
    private List<TableTime> times;
    private List<TableTimeEx> timesEx;
    private List<TableTest> tests;
    private List<Gsm> phones;
    private List<Sms> smses;
    private List<Ethm> ethms;
    private List<ViverDevice> vavIndexes;
    private List<ViverDefinition> vavDefinitions;
    private List<UserCidCode> userCidCodes;

    /**
     * Collects the objects of every picture, in picture order; only the constructor adds to it.
     */
    private List<PictureObject> pictureObjects = new ArrayList<>();

    /**
     * The id is taken once before any load, so every list is read for the same subscriber even
     * though getSQL later changes the id on the held object.
     */
    public SubscriberEdited(Subscriber subscriber)
    {
        subscriberId = subscriber.getId();
        this.subscriber = subscriber;
        pictures = new PictureDAO().list(subscriberId);
        for(Picture p:pictures)
        {
            // A fresh DAO is used per picture; when no blob comes back the picture simply keeps no
            // bytes instead of failing.
            BlobDbObject blob = new PictureDAO().getData(p);
            if (blob != null) p.setBytes(blob.getBytes());
            pictureObjects.addAll(new PictureObjectDAO().list(p));
        }
        identifiers = new IdentifierDAO().list(subscriberId);
        definitions = new DefinitionDAO().list(subscriberId);
        partitions = new PartitionDAO().list(subscriberId);
        actions = new ActionDAO().list(subscriberId);
        // A null result becomes an empty list, so getSQL's loop emits no action statements for it.
        if(actions == null)
        {
            actions = new ArrayList<Action>();
        }
        times = new TableTimeDAO().list(subscriberId);
        timesEx = new TableTimeExDAO().list(subscriberId);
        tests = new TestDAO().list(subscriberId);
        phones = new GsmDAO().list(subscriberId);
        smses = new SmsDAO().list(subscriberId);
        ethms = new EthmDAO().list(subscriberId);
        vavIndexes = new VavIndexDAO().list(subscriberId);
        vavDefinitions = new VavDefinitionDAO().list(subscriberId);
        userCidCodes = new UserCidCodeDAO().list(subscriberId);
    }

    public Subscriber getSubscriber()
    {
        return subscriber;
    }

    /**
     * Builds the statements in memory and returns them as one string, each followed by a newline;
     * nothing is executed here.
     */
    public String getSQL()
    {
        // The copy is renumbered to one past the current maximum id and one past the current maximum
        // number; this mutates the held Subscriber, so calling getSQL twice gives different ids.
        subscriber.setId(new SubscriberDAO().getMaxId() + 1);
        subscriber.setNumber(new SubscriberDAO().getMaxNumber() + 1);
        ArrayList<String> sql = new ArrayList<String>();
        // The subscriber row goes first, and it is built only after the id and number have been
        // replaced.
        sql.add(SubscriberDAO.insertSQL(subscriber));
        {
            IdentifierDAO identifierDAO= new IdentifierDAO();
            for (Identifier identifier : identifiers)
            {
                // Each identifier is re-pointed at the renumbered subscriber before its statement
                // is built, tying it to the new id.
                identifier.setSubscriber(subscriber);
                sql.add(identifierDAO.insertSQL(identifier));
            }
        }
        {
            DefinitionDAO definitionDao = new DefinitionDAO();
            for(Definition d : definitions)
            {
                sql.add(definitionDao.insertSQL(d));
            }
        }
        // Each picture becomes a Maps row keyed by the new subscriber id; the blob column gets a
        // fixed one-byte literal rather than the picture's bytes.
        for(Picture m : pictures)
        {
            m.setSubscriber(subscriber);
            String description = m.getDescription();
            // quotes are doubled so the description stays inside the SQL string literal
            sql.add(String.format("INSERT INTO Maps VALUES(NULL, %d, '%s', X'01');",m.getSubscriber().getId(),
                    description == null ? null : description.replace("'", "''")));
        }
        {
            PartitionDAO partitionDAO = new PartitionDAO();
            for (Partition t : partitions)
            {
                // Partitions are written with zone state 4 and RT state 0 instead of the loaded
                // values, so the copy starts from that fixed state.
                t.setStateZone(4);
                t.setStateRT(0);
                sql.add(partitionDAO.insertSQL(t));
            }
        }
        {
            ActionDAO actionDao = new ActionDAO();
            if (actions != null)
            {
                for (Action a : actions)
                {
                    String s = actionDao.insertSQL(a);
                    // An empty string from the DAO means the action yields no statement, so it is
                    // skipped rather than adding a blank line.
                    if (s.length() > 0)
                    {
                        sql.add(s);
                    }
                }
            }
        }
        {
            TableTimeDAO timeDao = new TableTimeDAO();
            for (TableTime t : times)
            {
                sql.add(timeDao.insertSQL(t));
            }
        }
        {
            TableTimeExDAO timeExDao = new TableTimeExDAO();
            for (TableTimeEx t : timesEx)
            {
                sql.add(timeExDao.insertSQL(t));
            }
        }
        {
            TestDAO testDao = new TestDAO();
            for (TableTest t : tests)
            {
                sql.add(testDao.insertSQL(t));
            }
        }
        {
            GsmDAO gsmDao = new GsmDAO();
            // Phones are indexed by number so SMS entries can be matched to them; with duplicate
            // numbers the later Gsm replaces the earlier one in the map.
            HashMap<String,Gsm> indexGsm = new HashMap<>();
            for (Gsm t : phones)
            {
                sql.add(gsmDao.insertSQL(t));
                indexGsm.put(t.getPhoneNumber(),t);
            }
            {
                SmsDAO smsDao = new SmsDAO();
                for (Sms s : smses)
                {
                    // Each SMS is re-linked to the Gsm object from the phone list with the same
                    // number; an SMS whose number is not among the phones is left out of the
                    // script.
                    Gsm t = indexGsm.get(s.getGsm().getPhoneNumber());
                    if(t == null)
                    {
                        continue;
                    }
                    s.setGsm(t);
                    sql.add(smsDao.insertSQL(s));
                }
            }
        }
        {
            EthmDAO ethmDao = new EthmDAO();
            for (Ethm e : ethms)
            {
                sql.add(ethmDao.insertSQL(e));
            }
        }
        {
            VavIndexDAO vavIndexDAO = new VavIndexDAO();
            for(ViverDevice v : vavIndexes)
            {
                sql.add(vavIndexDAO.insertSQL(v));
            }
        }
        {
            VavDefinitionDAO vavDefinitionDAO = new VavDefinitionDAO();
            for(ViverDefinition d : vavDefinitions)
            {
                sql.add(vavDefinitionDAO.insertSQL(d));
            }
        }
        {
            UserCidCodeDAO userCidCodeDAO = new UserCidCodeDAO();
            for(UserCidCode c : userCidCodes)
            {
                sql.add(userCidCodeDAO.insertSQL(c));
            }
        }
        // Capacity is an estimate of 255 characters per statement, e.g. 40 statements reserve
        // 10200 characters; the builder grows if that is too small.
        StringBuilder buf = new StringBuilder(sql.size()*255);
        for(String s : sql)
        {
            buf.append(s).append("\n");
        }
        return buf.toString();
    }

    public List<Picture> getPictures()
    {
        return pictures;
    }

    public List<PictureObject> getPictureObjects()
    {
        return pictureObjects;
    }

    public List<Definition> getDefinitions()
    {
        return definitions;
    }

}
