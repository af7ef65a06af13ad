package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreateMMSShipmentRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CreateMMSShipmentRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element ref="{}sender"/>
 *         &lt;element ref="{}messages"/>
 *         &lt;element ref="{}subject"/>
 *         &lt;element ref="{}calendar" minOccurs="0"/>
 *         &lt;element ref="{}comment"/>
 *         &lt;element ref="{}ttl"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateMMSShipmentRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "sender",
    "messages",
    "subject",
    "calendar",
    "comment",
    "ttl"
})
public class CreateMMSShipmentRequestType
    extends RequestContentType
{

    // Unlike the plain SMS request, subject and comment are required here as well as sender,
    // messages and ttl.
    @XmlElement(required = true)
    protected SenderDataType sender;
    @XmlElement(required = true)
    protected MMSMessagesDataType messages;
    @XmlElement(required = true)
    protected String subject;
    // Calendar is the only optional element; null leaves it out.
    protected CalendarShipmentDataType calendar;
    @XmlElement(required = true)
    protected CommentDataType comment;
    // The ttl is carried as a plain string with no format checking here.
    @XmlElement(required = true)
    protected String ttl;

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
     * Gets the value of the messages property.
     * 
     * @return
     *     possible object is
     *     {@link MMSMessagesDataType }
     *     
     */
    public MMSMessagesDataType getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     * 
     * @param value
     *     allowed object is
     *     {@link MMSMessagesDataType }
     *     
     */
    public void setMessages(MMSMessagesDataType value) {
        this.messages = value;
    }

    /**
     * Gets the value of the subject property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Sets the value of the subject property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubject(String value) {
        this.subject = value;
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

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link CommentDataType }
     *     
     */
    public CommentDataType getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link CommentDataType }
     *     
     */
    public void setComment(CommentDataType value) {
        this.comment = value;
    }

    /**
     * Gets the value of the ttl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTtl() {
        return ttl;
    }

    /**
     * Sets the value of the ttl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTtl(String value) {
        this.ttl = value;
    }

}
