package pl.valsaro.supera;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetNewReceivedMessagesRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GetNewReceivedMessagesRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element ref="{}firstMessageId" minOccurs="0"/>
 *         &lt;element ref="{}timeRange"/>
 *         &lt;element ref="{}inboxType" minOccurs="0"/>
 *         &lt;element ref="{}messageType" minOccurs="0"/>
 *         &lt;element ref="{}recipient" minOccurs="0"/>
 *         &lt;element ref="{}sender" minOccurs="0"/>
 *         &lt;element ref="{}messagesId" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}maxCountRecords" minOccurs="0"/>
 *         &lt;element ref="{}reverse" minOccurs="0"/>
 *         &lt;element ref="{}maxFileSize" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetNewReceivedMessagesRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "firstMessageId",
    "timeRange",
    "inboxType",
    "messageType",
    "recipient",
    "sender",
    "messagesId",
    "maxCountRecords",
    "reverse",
    "maxFileSize"
})
public class GetNewReceivedMessagesRequestType
    extends RequestContentType
{

    // The time range is the only required element; every other filter is optional and omitted when
    // null.
    protected String firstMessageId;
    @XmlElement(required = true)
    protected TimeRangeDataType timeRange;
    protected INBOXTypeEnum inboxType;
    protected MESSAGETypeEnum messageType;
    protected String recipient;
    protected String sender;
    // Repeated messagesId elements, zero or more, sit directly in the request with no wrapper.
    protected List<String> messagesId;
    // BigInteger maps xs:integer; no upper or lower bound is checked in this class.
    protected BigInteger maxCountRecords;
    // Boolean getter isReverse returns null when unset, so check for null before unboxing.
    protected Boolean reverse;
    // BigInteger with no range check here, same as maxCountRecords.
    protected BigInteger maxFileSize;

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
     *     {@link MESSAGETypeEnum }
     *     
     */
    public MESSAGETypeEnum getMessageType() {
        return messageType;
    }

    /**
     * Sets the value of the messageType property.
     * 
     * @param value
     *     allowed object is
     *     {@link MESSAGETypeEnum }
     *     
     */
    public void setMessageType(MESSAGETypeEnum value) {
        this.messageType = value;
    }

    /**
     * Gets the value of the recipient property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecipient() {
        return recipient;
    }

    /**
     * Sets the value of the recipient property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecipient(String value) {
        this.recipient = value;
    }

    /**
     * Gets the value of the sender property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSender() {
        return sender;
    }

    /**
     * Sets the value of the sender property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSender(String value) {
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
        // Lazy creation means the getter never returns null; callers add ids to the returned live
        // list.
        if (messagesId == null) {
            messagesId = new ArrayList<String>();
        }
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
     * Gets the value of the maxFileSize property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * Sets the value of the maxFileSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxFileSize(BigInteger value) {
        this.maxFileSize = value;
    }

}
