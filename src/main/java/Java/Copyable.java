package Java;

/**
 * Clones and copies return C (the implementing type where given) so callers need no cast.
 */
public interface Copyable<C> extends Cloneable{
    C clone();
    C copy();      
}
