package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetNewStatusReportsResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetNewStatusReportsResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "truncated",
    "messages"
})
public class GetNewStatusReportsResponseType
    extends ResponseContentType
{

    // May be null when the element is absent. Check for null before unboxing.
    protected Boolean truncated;
    // Sent-messages payload type, also used by GetSentMessagesReportResponseType.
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
        // The "is" getter returns a nullable Boolean. Unboxing it without a null check can throw.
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
