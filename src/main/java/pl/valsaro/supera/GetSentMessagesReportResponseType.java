package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetSentMessagesReportResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetSentMessagesReportResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "truncated",
    "messages"
})
public class GetSentMessagesReportResponseType
    extends ResponseContentType
{

    // Nullable. A missing element is read as null.
    protected Boolean truncated;
    // Same payload type as GetNewStatusReportsResponseType.messages.
    protected MultiNoContentSentMessagesDataType messages;

    /**
     * Gets the value of the truncated property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTruncated() {
        // Unboxing without a null check may throw.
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
     *     {@link MultiNoContentSentMessagesDataType }
     *     
     */
    public MultiNoContentSentMessagesDataType getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     * 
     * @param value
     *     allowed object is
     *     {@link MultiNoContentSentMessagesDataType }
     *     
     */
    public void setMessages(MultiNoContentSentMessagesDataType value) {
        this.messages = value;
    }

}
