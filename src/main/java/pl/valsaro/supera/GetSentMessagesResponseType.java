package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The field order here fixes the element sequence: truncated before messages.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetSentMessagesResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "truncated",
        "messages"
})
public class GetSentMessagesResponseType
    extends ResponseContentType
{

    // This is null when the response omits the element, so unboxing it directly can throw a
    // NullPointerException.
    protected Boolean truncated;
    // This is null when the response carries no messages element. Callers must check it before
    // reading.
    protected MultiContentSentMessagesDataType messages;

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
     *     {@link MultiContentSentMessagesDataType }
     *     
     */
    public MultiContentSentMessagesDataType getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     * 
     * @param value
     *     allowed object is
     *     {@link MultiContentSentMessagesDataType }
     *     
     */
    public void setMessages(MultiContentSentMessagesDataType value) {
        this.messages = value;
    }

}
