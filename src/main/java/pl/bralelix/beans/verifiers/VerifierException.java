package pl.bralelix.beans.verifiers;

/**
 * Exception used internally by verifiers.
 *
 */
class VerifierException extends Exception {

}
