package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetScheduledMessagesReportResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetScheduledMessagesReportResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "truncated",
    "messages"
})
public class GetScheduledMessagesReportResponseType
    extends ResponseContentType
{

    // Nullable Boolean. Treat null as unknown rather than false.
    protected Boolean truncated;
    // Scheduled-message list type specific to this report.
    protected MultiNoContentScheduledMessagesDataType messages;

    /**
     * Gets the value of the truncated property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTruncated() {
        // The "is" getter returns a nullable wrapper.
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
     *     {@link MultiNoContentScheduledMessagesDataType }
     *     
     */
    public MultiNoContentScheduledMessagesDataType getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     * 
     * @param value
     *     allowed object is
     *     {@link MultiNoContentScheduledMessagesDataType }
     *     
     */
    public void setMessages(MultiNoContentScheduledMessagesDataType value) {
        this.messages = value;
    }

}
