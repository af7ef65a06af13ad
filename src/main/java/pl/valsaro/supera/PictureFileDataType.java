package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Specifies PICTURE file.
 * 
 * <p>
 * Java class for PictureFileDataType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PictureFileDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="fileName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="fileFormat" type="{http://superinfo.t-mobile.pl/api2}PICTUREFileFormatEnum"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PictureFileDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
		"fileName", "content", "fileFormat" })
public class PictureFileDataType {

	// Required in the schema, but nothing here enforces it; a null field is only caught when a
	// marshaller or validator checks it.
	@XmlElement(required = true)
	protected String fileName;
	// Stored as a plain string. This type does no encoding or decoding, so the caller must supply
	// the content already in the form the schema expects.
	@XmlElement(required = true)
	protected String content;
	// Limited to the PICTUREFileFormatEnum constants; a format outside that list fails when the
	// XML is unmarshalled.
	@XmlElement(required = true)
	protected PICTUREFileFormatEnum fileFormat;

	/**
	 * Gets the value of the fileName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets the value of the fileName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFileName(String value) {
		this.fileName = value;
	}

	/**
	 * Gets the value of the content property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Sets the value of the content property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setContent(String value) {
		this.content = value;
	}

	/**
	 * Gets the value of the fileFormat property.
	 * 
	 * @return possible object is {@link PICTUREFileFormatEnum }
	 * 
	 */
	public PICTUREFileFormatEnum getFileFormat() {
		return fileFormat;
	}

	/**
	 * Sets the value of the fileFormat property.
	 * 
	 * @param value
	 *            allowed object is {@link PICTUREFileFormatEnum }
	 * 
	 */
	public void setFileFormat(PICTUREFileFormatEnum value) {
		this.fileFormat = value;
	}

}
