package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetReceivedMessagesReportResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetReceivedMessagesReportResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "truncated",
    "messages"
})
public class GetReceivedMessagesReportResponseType
    extends ResponseContentType
{

    // Nullable Boolean. A missing element is read back as null, not false.
    protected Boolean truncated;
    // Header-only message list type, unlike the content-bearing type in
    // GetReceivedMessagesResponseType.
    protected MultiNoContentMessagesDataType messages;

    /**
     * Gets the value of the truncated property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTruncated() {
        return truncated;
    }

    /**
     * Sets the value of the truncated property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setTruncated(Boolean value) {
        this.truncated = value;
    }

    /**
     * Gets the value of the messages property.
     * 
     * @return
     *     possible object is
     *     {@link MultiNoContentMessagesDataType }
     *     
     */
    public MultiNoContentMessagesDataType getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     * 
     * @param value
     *     allowed object is
     *     {@link MultiNoContentMessagesDataType }
     *     
     */
    public void setMessages(MultiNoContentMessagesDataType value) {
        this.messages = value;
    }

}
