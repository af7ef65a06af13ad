package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This message allows reject one or more messages which are waiting for
 * acceptance.
 *
 * <p>Java class for RejectWaitingRequestsRequestType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RejectWaitingRequestsRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element name="messages">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="messageId" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectWaitingRequestsRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
		"messages" })
public class RejectWaitingRequestsRequestType extends RequestContentType {

	// The schema requires this wrapper and at least one messageId inside it. A null Messages still
	// passes the Java code and is only caught when the XML is validated.
	@XmlElement(required = true)
	protected Messages messages;

	/**
	 * Gets the value of the messages property.
	 *
	 * @return possible object is {@link Messages }
	 *
	 */
	public Messages getMessages() {
		return messages;
	}

	/**
	 * Sets the value of the messages property.
	 *
	 * @param value
	 *            allowed object is {@link Messages }
	 *
	 */
	public void setMessages(Messages value) {
		this.messages = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="messageId" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "messageId" })
	public static class Messages {

		// Stays null until getMessageId is first called, so an untouched instance marshals no
		// messageId elements even though the schema requires at least one.
		@XmlElement(required = true)
		protected List<String> messageId;

		/**
		 * Gets the value of the messageId property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the messageId property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getMessageId().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link String
		 * }
		 * 
		 * 
		 */
		public List<String> getMessageId() {
			// Lazy creation means callers never see null and can add to the list directly. It also
			// means that just reading the list creates it.
			if (messageId == null) {
				messageId = new ArrayList<String>();
			}
			// Returns the live list, not a copy; changes made through it are marshalled and there
			// is no setter for this property.
			return this.messageId;
		}

	}

}
