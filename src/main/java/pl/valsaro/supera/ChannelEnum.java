package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ChannelEnum.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ChannelEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="API"/>
 *     &lt;enumeration value="WWW"/>
 *     &lt;enumeration value="SMS"/>
 *     &lt;enumeration value="AUTORESPONSE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "ChannelEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum ChannelEnum {

    API,
    WWW,
    SMS,
    AUTORESPONSE;

    /**
     * The XML text equals the constant name.
     */
    public String value() {
        return name();
    }

    public static ChannelEnum fromValue(String v) {
        // Throws IllegalArgumentException for text that matches no constant.
        return valueOf(v);
    }

}
