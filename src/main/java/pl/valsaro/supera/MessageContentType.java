package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both children are optional. The class itself does not stop both from being set or both from
 * being left null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageContentType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "simple",
    "file"
})
public class MessageContentType {

    // This is null when the content is given as a file instead.
    protected String simple;
    // This is null unless file content is supplied.
    protected MessageContentType.File file;

    /**
     * Gets the value of the simple property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSimple() {
        return simple;
    }

    /**
     * Sets the value of the simple property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSimple(String value) {
        this.simple = value;
    }

    /**
     * Gets the value of the file property.
     * 
     * @return
     *     possible object is
     *     {@link MessageContentType.File }
     *     
     */
    public MessageContentType.File getFile() {
        return file;
    }

    /**
     * Sets the value of the file property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageContentType.File }
     *     
     */
    public void setFile(MessageContentType.File value) {
        this.file = value;
    }


    // An anonymous nested type. format and content are required, and fileName is optional.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "format",
        "content",
        "fileName"
    })
    public static class File {

        // JAXB does not enforce this on marshal. A null format is dropped from the output.
        @XmlElement(required = true)
        protected EFAXFileFormatEnum format;
        // Stored as a String. This class does not encode or decode it.
        @XmlElement(required = true)
        protected String content;
        // This is null when no file name is sent.
        protected String fileName;

        /**
         * Gets the value of the format property.
         * 
         * @return
         *     possible object is
         *     {@link EFAXFileFormatEnum }
         *     
         */
        public EFAXFileFormatEnum getFormat() {
            return format;
        }

        /**
         * Sets the value of the format property.
         * 
         * @param value
         *     allowed object is
         *     {@link EFAXFileFormatEnum }
         *     
         */
        public void setFormat(EFAXFileFormatEnum value) {
            this.format = value;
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
            this.content = value;
        }

        /**
         * Gets the value of the fileName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFileName() {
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
            this.fileName = value;
        }

    }

}
