package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreateEFaxShipmentRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CreateEFaxShipmentRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element ref="{}messages"/>
 *         &lt;element ref="{}calendar" minOccurs="0"/>
 *         &lt;element ref="{}comment" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateEFaxShipmentRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "messages",
    "calendar",
    "comment"
})
public class CreateEFaxShipmentRequestType
    extends RequestContentType
{

    // Messages is the only required part of an eFax shipment; calendar and comment are optional
    // and omitted when null.
    @XmlElement(required = true)
    protected EFaxMessagesDataType messages;
    protected CalendarShipmentDataType calendar;
    protected CommentDataType comment;

    /**
     * Gets the value of the messages property.
     * 
     * @return
     *     possible object is
     *     {@link EFaxMessagesDataType }
     *     
     */
    public EFaxMessagesDataType getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     * 
     * @param value
     *     allowed object is
     *     {@link EFaxMessagesDataType }
     *     
     */
    public void setMessages(EFaxMessagesDataType value) {
        this.messages = value;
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

}
