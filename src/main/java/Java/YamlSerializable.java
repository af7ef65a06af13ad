/*
 * Declares an empty public class with no fields or methods.
 */
package Java;

public class YamlSerializable {

}
