package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The messages element uses MultiContentSentVpabxCallaDataType. The type name is kept exactly as
 * declared.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetSentVpabxCallsResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "truncated",
        "messages"
})
public class GetSentVpabxCallsResponseType
    extends ResponseContentType
{

    // This is a Boolean object, so it is null when the element is absent. Check it before treating
    // it as false.
    protected Boolean truncated;
    protected MultiContentSentVpabxCallaDataType messages;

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
     *     {@link MultiContentSentVpabxCallaDataType }
     *     
     */
    public MultiContentSentVpabxCallaDataType getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     * 
     * @param value
     *     allowed object is
     *     {@link MultiContentSentVpabxCallaDataType }
     *     
     */
    public void setMessages(MultiContentSentVpabxCallaDataType value) {
        this.messages = value;
    }

}
