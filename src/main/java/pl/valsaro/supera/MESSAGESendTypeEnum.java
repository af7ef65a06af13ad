/*
 * XML enumeration whose lexical values are kept in a field, because one constant's Java name
 * differs from its XML text.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MESSAGESendTypeEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum MESSAGESendTypeEnum {

    SMS("SMS"),
    MMS("MMS"),
    FAX("FAX"),
    @XmlEnumValue("CLICK2CALL")
    CLICK_2_CALL("CLICK2CALL");
    private final String value;

    MESSAGESendTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the stored texts, so "CLICK2CALL" yields CLICK_2_CALL where valueOf would reject it;
     * null or unknown text throws IllegalArgumentException.
     */
    public static MESSAGESendTypeEnum fromValue(String v) {
        for (MESSAGESendTypeEnum c: MESSAGESendTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
