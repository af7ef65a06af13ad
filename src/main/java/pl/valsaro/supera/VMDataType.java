/*
 * Carries one audio attachment as three required XML elements: a file name, its content as a
 * string, and an audio format constant, bound by field access in that order.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VMDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "fileName",
    "content",
    "fileFormat"
})
public class VMDataType {

    @XmlElement(required = true)
    protected String fileName;
    // Stored as a plain string. This class does not encode, decode, check or size-limit it.
    @XmlElement(required = true)
    protected String content;
    // Uses the audio format enum, not the video one, so only audio formats can be set here. It is
    // required like the other two fields, but nothing here checks that.
    @XmlElement(required = true)
    protected AUDIOFileFormatEnum fileFormat;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public AUDIOFileFormatEnum getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(AUDIOFileFormatEnum value) {
        this.fileFormat = value;
    }

}
