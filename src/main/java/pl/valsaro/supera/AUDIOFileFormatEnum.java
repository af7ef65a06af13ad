package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AUDIOFileFormatEnum.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="AUDIOFileFormatEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="MP3"/>
 *     &lt;enumeration value="WAV"/>
 *     &lt;enumeration value="WMA"/>
 *     &lt;enumeration value="AMR"/>
 *     &lt;enumeration value="MPEG"/>
 *     &lt;enumeration value="MPEG3"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "AUDIOFileFormatEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum AUDIOFileFormatEnum {

    /**
     * The enum constant name differs from the XML text, so the value is mapped explicitly.
     */
    @XmlEnumValue("MP3")
    MP_3("MP3"),
    WAV("WAV"),
    WMA("WMA"),
    AMR("AMR"),
    MPEG("MPEG"),
    @XmlEnumValue("MPEG3")
    MPEG_3("MPEG3");
    private final String value;

    AUDIOFileFormatEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches on the exact, case-sensitive XML text, so "mp3" or an unknown value throws
     * IllegalArgumentException.
     */
    public static AUDIOFileFormatEnum fromValue(String v) {
        for (AUDIOFileFormatEnum c : AUDIOFileFormatEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The unmatched input is used as the exception message.
        throw new IllegalArgumentException(v);
    }

}
