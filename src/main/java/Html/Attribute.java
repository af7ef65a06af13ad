package Html;

public class Attribute {

    /**
     * Object Attribute is pair "attribute"="value"
     */

    /**
     * Description of attribute
     */
    private String attribute;

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
    /**
     * The value of attribute
     */
    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Attribute() {
        attribute = null;
        value = null;
    }

    /**
     * Method create attribute
     * @param attr Description of atribute
     */
    public Attribute(String attr) {
        this();
        attribute = attr;
    }

    /**
     * Method create attribute similar dir value
     * @param attr   Description of atribute
     * @param value  Vlue of attribute
     */
    public Attribute(String attr, String value) {
        this(attr);
        this.value = value;
    }

    @Override
    public String toString() {
        // An attribute without a name prints as an empty string, so it adds only a separator in a
        // list.
        if ( attribute == null) {
            return "";
        }
        else
            if (value != null) {
                // The name is lowercased and the value is wrapped in single quotes as given,
                // without escaping, so a value containing a quote produces broken markup.
                return attribute.toLowerCase() + "='" + value + "'";
            }
        return attribute.toLowerCase();
    }
}
