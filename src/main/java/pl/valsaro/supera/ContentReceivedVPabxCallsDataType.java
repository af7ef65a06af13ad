package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ContentReceivedVPabxCallsDataType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ContentReceivedVPabxCallsDataType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}ContentVPabxCallsDataType">
 *       &lt;sequence>
 *         &lt;element name="read" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="readerMSISDN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentReceivedVPabxCallsDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "read",
        "readerMSISDN"
})
public class ContentReceivedVPabxCallsDataType
        extends ContentVPabxCallsDataType {

    // Boxed so that a missing element reads as null, kept apart from an explicit false.
    protected Boolean read;
    // Optional; null when the response carries no reader number.
    protected String readerMSISDN;

    /**
     * Gets the value of the read property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isRead() {
        return read;
    }

    /**
     * Sets the value of the read property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setRead(Boolean value) {
        this.read = value;
    }

    /**
     * Gets the value of the readerMSISDN property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getReaderMSISDN() {
        return readerMSISDN;
    }

    /**
     * Sets the value of the readerMSISDN property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setReaderMSISDN(String value) {
        this.readerMSISDN = value;
    }

}
