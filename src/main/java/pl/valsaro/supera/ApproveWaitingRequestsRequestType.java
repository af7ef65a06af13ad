package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ApproveWaitingRequestsRequestType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ApproveWaitingRequestsRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element name="messages">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="messageId" maxOccurs="unbounded" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApproveWaitingRequestsRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "messages"
})
public class ApproveWaitingRequestsRequestType
        extends RequestContentType {

    // Required; the schema also needs at least one messageId inside.
    @XmlElement(required = true)
    protected Messages messages;

    /**
     * Gets the value of the messages property.
     *
     * @return possible object is
     * {@link Messages }
     */
    public Messages getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     *
     * @param value allowed object is
     *              {@link Messages }
     */
    public void setMessages(Messages value) {
        this.messages = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * <p>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="messageId" maxOccurs="unbounded" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "messageId"
    })
    public static class Messages {

        @XmlElement(required = true)
        protected List<String> messageId;

        /**
         * Gets the value of the messageId property.
         * <p>
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the messageId property.
         * <p>
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getMessageId().add(newItem);
         * </pre>
         * <p>
         * <p>
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         */
        public List<String> getMessageId() {
            // Created lazily; the returned list is the one that is marshalled.
            if (messageId == null) {
                messageId = new ArrayList<String>();
            }
            return this.messageId;
        }

    }

}
