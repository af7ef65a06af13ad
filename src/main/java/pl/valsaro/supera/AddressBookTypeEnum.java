package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AddressBookTypeEnum.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="AddressBookTypeEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="U"/>
 *     &lt;enumeration value="A"/>
 *     &lt;enumeration value="ALL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "AddressBookTypeEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum AddressBookTypeEnum {


    /**
     * U = User
     */
    U,

    /**
     * A = AdvancedAddressBook
     */
    A,

    /**
     * Both, user and advanced
     */
    ALL;

    /**
     * The XML text equals the constant name, so value and fromValue convert through name and
     * valueOf.
     */
    public String value() {
        return name();
    }

    public static AddressBookTypeEnum fromValue(String v) {
        // valueOf throws IllegalArgumentException for unknown text and NullPointerException for
        // null.
        return valueOf(v);
    }

}
