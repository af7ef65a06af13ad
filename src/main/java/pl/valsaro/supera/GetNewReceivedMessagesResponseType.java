package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetNewReceivedMessagesResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GetNewReceivedMessagesResponseType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}ResponseContentType">
 *       &lt;sequence>
 *         &lt;element ref="{}truncated" minOccurs="0"/>
 *         &lt;element ref="{}messages" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetNewReceivedMessagesResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "truncated",
    "messages"
})
public class GetNewReceivedMessagesResponseType
    extends ResponseContentType
{

    // Null when the element was absent, which differs from an explicit false.
    protected Boolean truncated;
    // Optional; a null value means no messages element was present in the response.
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
