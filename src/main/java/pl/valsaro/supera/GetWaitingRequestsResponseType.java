package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Same shape as the sent-messages response, but messages uses MultiContentMessagesDataType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetWaitingRequestsResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "truncated",
        "messages"
})
public class GetWaitingRequestsResponseType
    extends ResponseContentType
{

    // A Boolean object that is null when the element is absent.
    protected Boolean truncated;
    protected MultiContentMessagesDataType messages;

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
     *     {@link MultiContentMessagesDataType }
     *     
     */
    public MultiContentMessagesDataType getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     * 
     * @param value
     *     allowed object is
     *     {@link MultiContentMessagesDataType }
     *     
     */
    public void setMessages(MultiContentMessagesDataType value) {
        this.messages = value;
    }

}
