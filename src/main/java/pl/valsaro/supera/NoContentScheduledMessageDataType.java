package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for NoContentScheduledMessageDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="NoContentScheduledMessageDataType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="messageId" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="receiver" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="comment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="suspended" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="sender" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="createdBy" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="messageType" type="{http://superinfo.t-mobile.pl/api2}MESSAGESendTypeEnum"/&gt;
 *         &lt;element name="outBoxName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="nextSendTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *         &lt;element name="calendar" type="{http://superinfo.t-mobile.pl/api2}CalendarShipmentDataType"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NoContentScheduledMessageDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "messageId",
    "receiver",
    "comment",
    "suspended",
    "sender",
    "createdBy",
    "messageType",
    "outBoxName",
    "nextSendTime",
    "calendar"
})
public class NoContentScheduledMessageDataType {

    // The required flag is not enforced on marshal. A null messageId is silently left out of the
    // output.
    @XmlElement(required = true)
    protected String messageId;
    // Receiver is optional and the object holds a single string, not a list. Absent input leaves
    // it null.
    protected String receiver;
    protected String comment;
    // This is a primitive field, so an absent element reads as false. The XML cannot tell "not
    // suspended" apart from "missing".
    protected boolean suspended;
    @XmlElement(required = true)
    protected String sender;
    @XmlElement(required = true)
    protected String createdBy;
    // The type here is MESSAGESendTypeEnum, not the MESSAGETypeEnum used by received messages. The
    // two are not interchangeable.
    @XmlElement(required = true)
    protected MESSAGESendTypeEnum messageType;
    @XmlElement(required = true)
    protected String outBoxName;
    // This is the time of the next scheduled send. Any timezone present in the XML text is kept as
    // parsed.
    @XmlElement(required = true)
    protected XMLGregorianCalendar nextSendTime;
    // The calendar is required and is stored by reference. The setter does not copy it, so later
    // changes to the object passed in show through here.
    @XmlElement(required = true)
    protected CalendarShipmentDataType calendar;

    /**
     * Gets the value of the messageId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * Sets the value of the messageId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageId(String value) {
        this.messageId = value;
    }

    /**
     * Gets the value of the receiver property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReceiver() {
        return receiver;
    }

    /**
     * Sets the value of the receiver property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReceiver(String value) {
        this.receiver = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Gets the value of the suspended property.
     * 
     */
    public boolean isSuspended() {
        // Returns false both when the element said false and when it was absent from the input.
        return suspended;
    }

    /**
     * Sets the value of the suspended property.
     * 
     */
    public void setSuspended(boolean value) {
        // A primitive false is always marshalled as an element, so suspended is never left out of
        // the output.
        this.suspended = value;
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
     * Gets the value of the createdBy property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Sets the value of the createdBy property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCreatedBy(String value) {
        this.createdBy = value;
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
     * Gets the value of the outBoxName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOutBoxName() {
        return outBoxName;
    }

    /**
     * Sets the value of the outBoxName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOutBoxName(String value) {
        this.outBoxName = value;
    }

    /**
     * Gets the value of the nextSendTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getNextSendTime() {
        return nextSendTime;
    }

    /**
     * Sets the value of the nextSendTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setNextSendTime(XMLGregorianCalendar value) {
        this.nextSendTime = value;
    }

    /**
     * Gets the value of the calendar property.
     * 
     * @return
     *     possible object is
     *     {@link CalendarShipmentDataType }
     *     
     */
    public CalendarShipmentDataType getCalendar() {
        return calendar;
    }

    /**
     * Sets the value of the calendar property.
     * 
     * @param value
     *     allowed object is
     *     {@link CalendarShipmentDataType }
     *     
     */
    public void setCalendar(CalendarShipmentDataType value) {
        this.calendar = value;
    }

}
