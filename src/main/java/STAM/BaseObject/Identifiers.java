/*
 * Identifiers of one Subscriber, linked through Identifier.setSubscriber. The collection is
 * indexed by identifier number through IdentIndex. Loading from the database is not supported
 * here.
 */
package STAM.BaseObject;

import java.util.Collection;

public class Identifiers extends DbObjects<Identifier>{
    /**
     * transient, so it is not serialized with the collection; it is registered with the base class
     * in the constructor.
     */
    private final transient IdentIndex index = new IdentIndex();
    
    public Identifiers(Subscriber subscriber) throws NoSuchMethodException{
        super(subscriber, Identifier.class.getMethod("setSubscriber", Subscriber.class));
        setIndex(index);
    }
    
    public Subscriber getSubscriber()
    {
        return (Subscriber)root;
    }

    @Override
    public Collection<Identifier> readCollection() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private static class IdentIndex extends DbObjects.Index<Integer, Identifier> {

        @Override
        public Integer getKey(Identifier obj) {
            
            // The key is the identifier number, so two entries with the same number share one key.
            return obj.getIdentifier();
        }
    }
    
}
