package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VideoFileDataType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="VideoFileDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="fileName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fileFormat" type="{http://superinfo.t-mobile.pl/api2}VIDEOFileFormatEnum"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VideoFileDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "fileName",
    "content",
    "fileFormat"
})
public class VideoFileDataType {

    /**
     * Video file name.
     *
     */
    @XmlElement(required = true)
    protected String fileName;
    /**
     * Video file content.
     *
     */
    @XmlElement(required = true)
    protected String content;
    /**
     * Video file format.
     *
     */
    @XmlElement(required = true)
    protected VIDEOFileFormatEnum fileFormat;

    /**
     * Gets the value of the fileName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFileName() {
        // JAXB fills this field directly during unmarshalling because access is FIELD, so this
        // getter runs for callers only and is never part of binding.
        return fileName;
    }

    /**
     * Sets the value of the fileName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFileName(String value) {
        // Null is accepted here even though the element is required; the required flag is not
        // checked when the value is set, and a null field is left out of the marshalled XML.
        this.fileName = value;
    }

    /**
     * Gets the value of the content property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setContent(String value) {
        // The content is kept as a plain string exactly as given, with no encoding or decoding
        // applied on either side of this setter.
        this.content = value;
    }

    /**
     * Gets the value of the fileFormat property.
     *
     * @return
     *     possible object is
     *     {@link VIDEOFileFormatEnum }
     *
     */
    public VIDEOFileFormatEnum getFileFormat() {
        return fileFormat;
    }

    /**
     * Sets the value of the fileFormat property.
     *
     * @param value
     *     allowed object is
     *     {@link VIDEOFileFormatEnum }
     *
     */
    public void setFileFormat(VIDEOFileFormatEnum value) {
        // Only values of VIDEOFileFormatEnum can be set, so the format written out is always one
        // of the values that enum declares, or absent when null.
        this.fileFormat = value;
    }

}
