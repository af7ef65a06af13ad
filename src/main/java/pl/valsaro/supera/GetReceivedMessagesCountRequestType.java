package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetReceivedMessagesCountRequestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetReceivedMessagesCountRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "timeRange",
    "inboxType",
    "messageType"
})
public class GetReceivedMessagesCountRequestType
    extends RequestContentType
{

    // Unlike some sibling requests, timeRange here has no required marker. All three fields are
    // optional.
    protected TimeRangeDataType timeRange;
    protected INBOXTypeEnum inboxType;
    // Uses MESSAGETypeEnum, not the MESSAGESendTypeEnum used by the sent and status requests.
    protected MESSAGETypeEnum messageType;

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

}
