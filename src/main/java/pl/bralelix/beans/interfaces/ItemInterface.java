/*
 * Combines copying, primary-key access and naming into one item contract.
 */
package pl.bralelix.beans.interfaces;

@Deprecated
public interface ItemInterface<K, P> extends Copyable<P>, Identified, Named {
}
