package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EFAXFileFormatEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="EFAXFileFormatEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PDF"/>
 *     &lt;enumeration value="DOC"/>
 *     &lt;enumeration value="DOCX"/>
 *     &lt;enumeration value="RTF"/>
 *     &lt;enumeration value="TXT"/>
 *     &lt;enumeration value="JPG"/>
 *     &lt;enumeration value="JPEG"/>
 *     &lt;enumeration value="BMP"/>
 *     &lt;enumeration value="PNG"/>
 *     &lt;enumeration value="GIF"/>
 *     &lt;enumeration value="TIFF"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "EFAXFileFormatEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum EFAXFileFormatEnum {

    /**
     * Constant names equal the XML values, so value and fromValue work through name and valueOf;
     * renaming a constant changes the wire value.
     */
    PDF,
    DOC,
    DOCX,
    RTF,
    TXT,
    JPG,
    JPEG,
    BMP,
    PNG,
    GIF,
    TIFF;

    public String value() {
        return name();
    }

    /**
     * valueOf is case sensitive and throws IllegalArgumentException for an unknown string and
     * NullPointerException for null; JPG and JPEG are separate constants.
     */
    public static EFAXFileFormatEnum fromValue(String v) {
        return valueOf(v);
    }

}
