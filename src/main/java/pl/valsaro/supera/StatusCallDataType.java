/*
 * Two-value status code, S or E, mapped to XML by constant name; fromValue throws
 * IllegalArgumentException for any other string.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "StatusCallDataType", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum StatusCallDataType {

    S,
    E;

    public String value() {
        return name();
    }

    public static StatusCallDataType fromValue(String v) {
        return valueOf(v);
    }

}
