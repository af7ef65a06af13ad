package pl.valsaro.supera;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds one MessageType entry per counted type. The list is required but may be empty.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessagesCount", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "messageType"
})
public class MessagesCount {

    // This is created lazily, so it is null until getMessageType() is called or the XML fills it.
    @XmlElement(required = true)
    protected List<MessagesCount.MessageType> messageType;

    /**
     * Gets the value of the messageType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the messageType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMessageType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MessagesCount.MessageType }
     * 
     * 
     */
    public List<MessagesCount.MessageType> getMessageType() {
        // Returns an empty live list when no entries were read, never null.
        if (messageType == null) {
            messageType = new ArrayList<MessagesCount.MessageType>();
        }
        return this.messageType;
    }


    // All three children are required. Nothing here checks that unreadMsgCount is not greater than
    // msgCount.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "type",
        "unreadMsgCount",
        "msgCount"
    })
    public static class MessageType {

        // Uses MESSAGETypeEnum, which includes VM, rather than MESSAGESendTypeEnum.
        @XmlElement(required = true)
        protected MESSAGETypeEnum type;
        // An unbounded integer. It is null if absent, even though the element is required.
        @XmlElement(required = true)
        protected BigInteger unreadMsgCount;
        // This is null when the element is missing. Callers should check before doing arithmetic
        // with it.
        @XmlElement(required = true)
        protected BigInteger msgCount;

        /**
         * Gets the value of the type property.
         * 
         * @return
         *     possible object is
         *     {@link MESSAGETypeEnum }
         *     
         */
        public MESSAGETypeEnum getType() {
            return type;
        }

        /**
         * Sets the value of the type property.
         * 
         * @param value
         *     allowed object is
         *     {@link MESSAGETypeEnum }
         *     
         */
        public void setType(MESSAGETypeEnum value) {
            this.type = value;
        }

        /**
         * Gets the value of the unreadMsgCount property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getUnreadMsgCount() {
            return unreadMsgCount;
        }

        /**
         * Sets the value of the unreadMsgCount property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setUnreadMsgCount(BigInteger value) {
            this.unreadMsgCount = value;
        }

        /**
         * Gets the value of the msgCount property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getMsgCount() {
            return msgCount;
        }

        /**
         * Sets the value of the msgCount property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setMsgCount(BigInteger value) {
            this.msgCount = value;
        }

    }

}
