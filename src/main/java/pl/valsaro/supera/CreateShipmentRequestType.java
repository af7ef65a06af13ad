package pl.valsaro.supera;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreateShipmentRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CreateShipmentRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element ref="{}sender"/>
 *         &lt;element ref="{}messages"/>
 *         &lt;element ref="{}calendar" minOccurs="0"/>
 *         &lt;element ref="{}comment" minOccurs="0"/>
 *         &lt;element ref="{}ttl"/>
 *         &lt;element ref="{}smsOption" minOccurs="0"/>
 *         &lt;element ref="{}evenlyDistributed" minOccurs="0"/>
 *         &lt;element ref="{}normalize" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateShipmentRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "sender",
    "messages",
    "calendar",
    "comment",
    "ttl",
    "smsOption",
    "evenlyDistributed",
    "normalize"
})
public class CreateShipmentRequestType
    extends RequestContentType
{

    // Sender, messages and ttl are required; every other element is optional and omitted from the
    // XML when null.
    @XmlElement(required = true)
    protected SenderDataType sender;
    @XmlElement(required = true)
    protected MessagesDataType messages;
    protected CalendarShipmentDataType calendar;
    protected CommentDataType comment;
    @XmlElement(required = true)
    protected String ttl;
    // BigInteger maps an unbounded xs:integer; no range is checked in this class.
    protected BigInteger smsOption;
    // Integer rather than int, so null can stand for an absent element.
    protected Integer evenlyDistributed;
    // Boolean getter is named isNormalize, and it returns null when the element was absent, so
    // unboxing without a check throws.
    protected Boolean normalize;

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
     *     {@link MessagesDataType }
     *     
     */
    public MessagesDataType getMessages() {
        return messages;
    }

    /**
     * Sets the value of the messages property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessagesDataType }
     *     
     */
    public void setMessages(MessagesDataType value) {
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

    /**
     * Gets the value of the smsOption property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSmsOption() {
        return smsOption;
    }

    /**
     * Sets the value of the smsOption property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSmsOption(BigInteger value) {
        this.smsOption = value;
    }

    /**
     * Gets the value of the evenlyDistributed property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getEvenlyDistributed() {
        return evenlyDistributed;
    }

    /**
     * Sets the value of the evenlyDistributed property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setEvenlyDistributed(Integer value) {
        this.evenlyDistributed = value;
    }

    /**
     * Gets the value of the normalize property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isNormalize() {
        return normalize;
    }

    /**
     * Sets the value of the normalize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNormalize(Boolean value) {
        this.normalize = value;
    }

}
