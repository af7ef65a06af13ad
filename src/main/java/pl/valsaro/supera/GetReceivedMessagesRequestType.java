package pl.valsaro.supera;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetReceivedMessagesRequestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetReceivedMessagesRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "firstMessageId",
    "timeRange",
    "inboxType",
    "messageType",
    "sender",
    "maxCountRecords",
    "reverse",
    "maxFileSize",
    "clearUnreadFlag"
})
public class GetReceivedMessagesRequestType
    extends RequestContentType
{

    protected String firstMessageId;
    // Here timeRange has no required marker, unlike GetReceivedMessagesReportRequestType.
    protected TimeRangeDataType timeRange;
    protected INBOXTypeEnum inboxType;
    protected MESSAGETypeEnum messageType;
    // Filled only through getSender(). No setter exists.
    protected List<String> sender;
    protected BigInteger maxCountRecords;
    protected Boolean reverse;
    // Arbitrary-precision value with no bounds checked here.
    protected BigInteger maxFileSize;
    protected Boolean clearUnreadFlag;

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
     * Gets the value of the sender property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sender property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSender().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getSender() {
        // Lazy creation means this getter never returns null. It also makes the field non-null
        // after the first read.
        if (sender == null) {
            sender = new ArrayList<String>();
        }
        // This returns the live list, so changes by the caller reach the request.
        return this.sender;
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

    /**
     * Gets the value of the clearUnreadFlag property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isClearUnreadFlag() {
        // The Boolean may be null when unset.
        return clearUnreadFlag;
    }

    /**
     * Sets the value of the clearUnreadFlag property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setClearUnreadFlag(Boolean value) {
        this.clearUnreadFlag = value;
    }

}
