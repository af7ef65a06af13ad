package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetReceivedVpabxCallsResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetReceivedVpabxCallsResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "truncated",
    "messages"
})
public class GetReceivedVpabxCallsResponseType
    extends ResponseContentType
{

    // Nullable Boolean. A missing element gives null.
    protected Boolean truncated;
    // Type name kept as declared.
    protected MultiContentReceivedVpabxCallaDataType messages;

    /**
     * Gets the value of the truncated property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTruncated() {
        // The returned Boolean may be null.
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
     *     {@link MultiContentReceivedVpabxCallaDataType }
     *     
     */
    public MultiContentReceivedVpabxCallaDataType getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     * 
     * @param value
     *     allowed object is
     *     {@link MultiContentReceivedVpabxCallaDataType }
     *     
     */
    public void setMessages(MultiContentReceivedVpabxCallaDataType value) {
        this.messages = value;
    }

}
