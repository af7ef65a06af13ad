package pl.valsaro.supera;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetScheduledMessagesReportRequestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetScheduledMessagesReportRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "firstMessageId",
    "timeRange",
    "messageType",
    "inboxType",
    "maxCountRecords",
    "reverse"
})
public class GetScheduledMessagesReportRequestType
    extends RequestContentType
{

    protected String firstMessageId;
    // Required in the schema, but JAXB still marshals a null without error. The caller must set
    // it.
    @XmlElement(required = true)
    protected TimeRangeDataType timeRange;
    // Here propOrder puts messageType before inboxType, unlike sibling requests. Elements must
    // follow this order.
    protected MESSAGESendTypeEnum messageType;
    protected INBOXTypeEnum inboxType;
    protected BigInteger maxCountRecords;
    // Null omits the element from the request.
    protected Boolean reverse;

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
        // May return null when unset.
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

}
