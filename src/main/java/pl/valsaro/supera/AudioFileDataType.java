package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AudioFileDataType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="AudioFileDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="fileName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="fileFormat" type="{http://superinfo.t-mobile.pl/api2}AUDIOFileFormatEnum"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AudioFileDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "fileName",
        "content",
        "fileFormat"
})
public class AudioFileDataType {

    // All three elements are required by the schema.
    @XmlElement(required = true)
    protected String fileName;
    // The schema types this as base64Binary, yet it is held as a String, so the caller supplies
    // text already encoded.
    @XmlElement(required = true)
    protected String content;
    // A format missing from AUDIOFileFormatEnum cannot be represented here.
    @XmlElement(required = true)
    protected AUDIOFileFormatEnum fileFormat;

    /**
     * Gets the value of the fileName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Sets the value of the fileName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFileName(String value) {
        this.fileName = value;
    }

    /**
     * Gets the value of the content property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setContent(String value) {
        this.content = value;
    }

    /**
     * Gets the value of the fileFormat property.
     *
     * @return possible object is
     * {@link AUDIOFileFormatEnum }
     */
    public AUDIOFileFormatEnum getFileFormat() {
        return fileFormat;
    }

    /**
     * Sets the value of the fileFormat property.
     *
     * @param value allowed object is
     *              {@link AUDIOFileFormatEnum }
     */
    public void setFileFormat(AUDIOFileFormatEnum value) {
        this.fileFormat = value;
    }

}
