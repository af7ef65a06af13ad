package Java;

/**
 * Clones and copies return Copyable so callers need no cast to the implementing type.
 */
public interface Copyable extends Cloneable{
    Copyable clone();
    Copyable copy();      
}
