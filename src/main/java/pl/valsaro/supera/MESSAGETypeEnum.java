/*
 * XML enumeration whose lexical values equal the constant names; fromValue() uses valueOf, so
 * unknown text throws IllegalArgumentException.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MESSAGETypeEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum MESSAGETypeEnum {

    SMS,
    MMS,
    FAX,
    VM;

    public String value() {
        return name();
    }

    public static MESSAGETypeEnum fromValue(String v) {
        return valueOf(v);
    }

}
