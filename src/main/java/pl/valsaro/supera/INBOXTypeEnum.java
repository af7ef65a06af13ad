/*
 * XML enumeration whose lexical values are the constant names themselves, so value() and
 * fromValue() round-trip directly.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "INBOXTypeEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum INBOXTypeEnum {

    U,
    A,
    ALL;

    public String value() {
        return name();
    }

    /**
     * Unknown or differently cased text throws IllegalArgumentException.
     */
    public static INBOXTypeEnum fromValue(String v) {
        return valueOf(v);
    }

}
