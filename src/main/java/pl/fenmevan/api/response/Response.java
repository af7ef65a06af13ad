/*
 * Empty marker interface with no methods, so any class can implement it.
 */
package pl.fenmevan.api.response;

public interface Response {

}
