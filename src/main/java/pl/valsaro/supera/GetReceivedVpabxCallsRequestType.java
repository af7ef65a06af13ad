package pl.valsaro.supera;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetReceivedVpabxCallsRequestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetReceivedVpabxCallsRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "firstMessageId",
    "timeRange",
    "sender",
    "maxCountRecords",
    "reverse",
    "clearUnreadFlag"
})
public class GetReceivedVpabxCallsRequestType
    extends RequestContentType
{

    protected String firstMessageId;
    // Optional. No required marker is present.
    protected TimeRangeDataType timeRange;
    // No setter exists; populate it via getSender().
    protected List<String> sender;
    protected BigInteger maxCountRecords;
    protected Boolean reverse;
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
        // Created lazily so the returned list is never null.
        if (sender == null) {
            sender = new ArrayList<String>();
        }
        // This returns the live backing list, not a snapshot.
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
     * Gets the value of the clearUnreadFlag property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isClearUnreadFlag() {
        // The Boolean may be null. Unboxing it unguarded throws.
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
