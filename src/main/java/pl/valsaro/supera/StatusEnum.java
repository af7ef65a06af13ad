/*
 * Overall result in a response header, mapped by constant name like the other enums. Service
 * raises ResponseException only for FAILED.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "StatusEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum StatusEnum {

    OK,
    FAILED;

    public String value() {
        return name();
    }

    public static StatusEnum fromValue(String v) {
        return valueOf(v);
    }

}
