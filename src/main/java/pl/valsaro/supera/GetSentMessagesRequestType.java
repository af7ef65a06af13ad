package pl.valsaro.supera;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds fields directly, so the getters and setters are never used during marshalling. The
 * propOrder fixes the XML element sequence, and each entry must match a field name. Renaming a
 * field without updating this list breaks the JAXB context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetSentMessagesRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "firstMessageId",
        "timeRange",
        "inboxType",
        "recipient",
        "messageType",
        "maxCountRecords",
        "reverse",
        "maxFileSize"
})
public class GetSentMessagesRequestType
    extends RequestContentType
{

    // This is optional, so it stays null unless set, and a null field is left out of the output
    // XML.
    protected String firstMessageId;
    // This is the only element marked required. JAXB does not enforce it at marshal time, so a
    // null timeRange is simply omitted and the server receives an invalid request.
    @XmlElement(required = true)
    protected TimeRangeDataType timeRange;
    protected INBOXTypeEnum inboxType;
    // This list is created lazily by getRecipient(), so it may still be null here. Any code in
    // this class must go through the getter rather than read the field.
    protected List<String> recipient;
    protected MESSAGESendTypeEnum messageType;
    // BigInteger mirrors an unbounded XML integer. It is not limited to the int or long range, and
    // it is null when not given.
    protected BigInteger maxCountRecords;
    // Boolean rather than boolean, so "not sent" (null) can be told apart from false.
    protected Boolean reverse;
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
     * Gets the value of the recipient property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the recipient property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRecipient().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getRecipient() {
        // Creating the list on first access means callers never see null. A request that never
        // touches the getter still serialises with no recipient elements.
        if (recipient == null) {
            recipient = new ArrayList<String>();
        }
        return this.recipient;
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
