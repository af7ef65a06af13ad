/*
 * Maps each supported video file format to the exact text used in the XML and looks up a constant
 * from that text.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "VIDEOFileFormatEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum VIDEOFileFormatEnum {

    AVI("AVI"),
    MPG("MPG"),
    MOV("MOV"),
    /**
     * Needed because the constant name MPEG_4 differs from its XML text MPEG4. MP_4 below needs it
     * for the same reason.
     */
    @XmlEnumValue("MPEG4")
    MPEG_4("MPEG4"),
    @XmlEnumValue("MP4")
    MP_4("MP4"),
    QT("QT");
    private final String value;

    VIDEOFileFormatEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants and matches case-sensitively. MPEG4 returns MPEG_4, while mpeg4 or null
     * matches nothing and throws IllegalArgumentException carrying the input.
     */
    public static VIDEOFileFormatEnum fromValue(String v) {
        for (VIDEOFileFormatEnum c: VIDEOFileFormatEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
