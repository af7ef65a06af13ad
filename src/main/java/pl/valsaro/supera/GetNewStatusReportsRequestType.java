package pl.valsaro.supera;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for GetNewStatusReportsRequestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetNewStatusReportsRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "firstMessageId",
    "timeRange",
    "inboxType",
    "messageType",
    "channel",
    "recipient",
    "sender",
    "messagesId",
    "maxCountRecords",
    "reverse",
    "changeDate"
})
public class GetNewStatusReportsRequestType
    extends RequestContentType
{

    // Unset wrapper fields stay null, and JAXB leaves a null element out of the XML, so every
    // field except timeRange is optional on the wire.
    protected String firstMessageId;
    // Marked required, so schema-aware tooling expects a timeRange element, but JAXB marshalling
    // does not reject a null value. The caller must set it.
    @XmlElement(required = true)
    protected TimeRangeDataType timeRange;
    protected INBOXTypeEnum inboxType;
    protected MESSAGESendTypeEnum messageType;
    protected ChannelEnum channel;
    protected Recipient recipient;
    protected SenderDataType sender;
    // No setter exists for this list. It is filled through getMessagesId(), which creates it on
    // first access.
    protected List<String> messagesId;
    // BigInteger matches an unbounded XML integer, so any size is accepted here. No range is
    // checked on the client side.
    protected BigInteger maxCountRecords;
    // The Boolean wrapper keeps three states. Null leaves the element out of the request, which is
    // different from sending false.
    protected Boolean reverse;
    // Maps to xs:dateTime. The calendar's timezone field, if set, is written into the XML text.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar changeDate;

    /**
     * Gets the value of the firstMessageId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirstMessageId() {
        return firstMessageId;
    }

    /**
     * Sets the value of the firstMessageId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirstMessageId(String value) {
        this.firstMessageId = value;
    }

    /**
     * Gets the value of the timeRange property.
     * 
     * @return
     *     possible object is
     *     {@link TimeRangeDataType }
     *     
     */
    public TimeRangeDataType getTimeRange() {
        return timeRange;
    }

    /**
     * Sets the value of the timeRange property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeRangeDataType }
     *     
     */
    public void setTimeRange(TimeRangeDataType value) {
        this.timeRange = value;
    }

    /**
     * Gets the value of the inboxType property.
     * 
     * @return
     *     possible object is
     *     {@link INBOXTypeEnum }
     *     
     */
    public INBOXTypeEnum getInboxType() {
        return inboxType;
    }

    /**
     * Sets the value of the inboxType property.
     * 
     * @param value
     *     allowed object is
     *     {@link INBOXTypeEnum }
     *     
     */
    public void setInboxType(INBOXTypeEnum value) {
        this.inboxType = value;
    }

    /**
     * Gets the value of the messageType property.
     * 
     * @return
     *     possible object is
     *     {@link MESSAGESendTypeEnum }
     *     
     */
    public MESSAGESendTypeEnum getMessageType() {
        return messageType;
    }

    /**
     * Sets the value of the messageType property.
     * 
     * @param value
     *     allowed object is
     *     {@link MESSAGESendTypeEnum }
     *     
     */
    public void setMessageType(MESSAGESendTypeEnum value) {
        this.messageType = value;
    }

    /**
     * Gets the value of the channel property.
     * 
     * @return
     *     possible object is
     *     {@link ChannelEnum }
     *     
     */
    public ChannelEnum getChannel() {
        return channel;
    }

    /**
     * Sets the value of the channel property.
     * 
     * @param value
     *     allowed object is
     *     {@link ChannelEnum }
     *     
     */
    public void setChannel(ChannelEnum value) {
        this.channel = value;
    }

    /**
     * Gets the value of the recipient property.
     * 
     * @return
     *     possible object is
     *     {@link Recipient }
     *     
     */
    public Recipient getRecipient() {
        return recipient;
    }

    /**
     * Sets the value of the recipient property.
     * 
     * @param value
     *     allowed object is
     *     {@link Recipient }
     *     
     */
    public void setRecipient(Recipient value) {
        this.recipient = value;
    }

    /**
     * Gets the value of the sender property.
     * 
     * @return
     *     possible object is
     *     {@link SenderDataType }
     *     
     */
    public SenderDataType getSender() {
        return sender;
    }

    /**
     * Sets the value of the sender property.
     * 
     * @param value
     *     allowed object is
     *     {@link SenderDataType }
     *     
     */
    public void setSender(SenderDataType value) {
        this.sender = value;
    }

    /**
     * Gets the value of the messagesId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the messagesId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMessagesId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMessagesId() {
        // Created lazily so callers can always add to the result without a null check. After any
        // call the field is non-null, so an empty list then stands where null stood before.
        if (messagesId == null) {
            messagesId = new ArrayList<String>();
        }
        // This returns the live list, not a copy. Changes by the caller go directly into the
        // request.
        return this.messagesId;
    }

    /**
     * Gets the value of the maxCountRecords property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxCountRecords() {
        return maxCountRecords;
    }

    /**
     * Sets the value of the maxCountRecords property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxCountRecords(BigInteger value) {
        this.maxCountRecords = value;
    }

    /**
     * Gets the value of the reverse property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReverse() {
        // The getter uses the "is" prefix but returns Boolean, which may be null. Unboxing it
        // straight into a boolean throws NullPointerException when unset.
        return reverse;
    }

    /**
     * Sets the value of the reverse property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReverse(Boolean value) {
        this.reverse = value;
    }

    /**
     * Gets the value of the changeDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getChangeDate() {
        return changeDate;
    }

    /**
     * Sets the value of the changeDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setChangeDate(XMLGregorianCalendar value) {
        this.changeDate = value;
    }


    /**
     * <p>Java class for the anonymous complex type of the recipient element.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "prefixGroup",
        "fax",
        "msisdn",
        "phonenum"
    })
    public static class Recipient {

        protected String prefixGroup;
        // The XML element name is upper-case FAX while the field is lower-case. Renaming the field
        // does not change the wire name, but editing this annotation does.
        @XmlElement(name = "FAX")
        protected String fax;
        protected String msisdn;
        // The XML element name is upper-case PHONENUM. The accessors follow the element name, as
        // getPHONENUM and setPHONENUM.
        @XmlElement(name = "PHONENUM")
        protected String phonenum;

        /**
         * Gets the value of the prefixGroup property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPrefixGroup() {
            return prefixGroup;
        }

        /**
         * Sets the value of the prefixGroup property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPrefixGroup(String value) {
            this.prefixGroup = value;
        }

        /**
         * Gets the value of the fax property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getFAX() {
            return fax;
        }

        /**
         * Sets the value of the fax property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setFAX(String value) {
            this.fax = value;
        }

        /**
         * Gets the value of the msisdn property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMsisdn() {
            return msisdn;
        }

        /**
         * Sets the value of the msisdn property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setMsisdn(String value) {
            this.msisdn = value;
        }

        /**
         * Gets the value of the phonenum property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPHONENUM() {
            return phonenum;
        }

        /**
         * Sets the value of the phonenum property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPHONENUM(String value) {
            this.phonenum = value;
        }

    }

}
