package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetReceivedMessagesCountResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetReceivedMessagesCountResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "messageTypes"
})
public class GetReceivedMessagesCountResponseType
    extends ResponseContentType
{

    // The field is named messageTypes but holds a MessagesCount. The property and element name
    // messageTypes is what appears on the wire.
    protected MessagesCount messageTypes;

    /**
     * Gets the value of the messageTypes property.
     * 
     * @return
     *     possible object is
     *     {@link MessagesCount }
     *     
     */
    public MessagesCount getMessageTypes() {
        // Returns null when the response omitted the element.
        return messageTypes;
    }

    /**
     * Sets the value of the messageTypes property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessagesCount }
     *     
     */
    public void setMessageTypes(MessagesCount value) {
        this.messageTypes = value;
    }

}
