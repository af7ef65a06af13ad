package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetReceivedMessagesResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetReceivedMessagesResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "truncated",
    "messages"
})
public class GetReceivedMessagesResponseType
    extends ResponseContentType
{

    // Null when the element is absent. Check before unboxing.
    protected Boolean truncated;
    // Message list type that includes content, not just headers.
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
        // The "is" getter on a wrapper type can return null.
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
