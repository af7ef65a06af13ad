package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This message allows removing members from address book.
 *
 * <p>Java class for RemoveMembersRequestType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RemoveMembersRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element name="members">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="member" maxOccurs="unbounded">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="prfeixGroup" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;element name="MSISDN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                             &lt;element name="PHONENUM" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                             &lt;element name="FAXNUM" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                             &lt;element name="email" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="addressBookType" type="{http://superinfo.t-mobile.pl/api2}AddressBookTypeEnum" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemoveMembersRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
		"members", "addressBookType" })
public class RemoveMembersRequestType extends RequestContentType {

	// The schema requires members, but nothing here enforces it. Setting null gives a request that
	// fails validation.
	@XmlElement(required = true)
	protected Members members;
	// Optional; a null value leaves the element out of the XML.
	protected AddressBookTypeEnum addressBookType;

	/**
	 * Gets the value of the members property.
	 *
	 * @return possible object is {@link Members }
	 *
	 */
	public Members getMembers() {
		return members;
	}

	/**
	 * Sets the value of the members property.
	 *
	 * @param value
	 *            allowed object is {@link Members }
	 *
	 */
	public void setMembers(Members value) {
		this.members = value;
	}

	/**
	 * Gets the value of the addressBookType property.
	 *
	 * @return possible object is {@link AddressBookTypeEnum }
	 *
	 */
	public AddressBookTypeEnum getAddressBookType() {
		return addressBookType;
	}

	/**
	 * Sets the value of the addressBookType property.
	 *
	 * @param value
	 *            allowed object is {@link AddressBookTypeEnum }
	 *
	 */
	public void setAddressBookType(AddressBookTypeEnum value) {
		this.addressBookType = value;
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
	 *         &lt;element name="member" maxOccurs="unbounded">
	 *           &lt;complexType>
	 *             &lt;complexContent>
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *                 &lt;sequence>
	 *                   &lt;element name="prfeixGroup" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *                   &lt;element name="MSISDN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
	 *                   &lt;element name="PHONENUM" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
	 *                   &lt;element name="FAXNUM" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
	 *                   &lt;element name="email" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
	 *                 &lt;/sequence>
	 *               &lt;/restriction>
	 *             &lt;/complexContent>
	 *           &lt;/complexType>
	 *         &lt;/element>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "member" })
	public static class Members {

		// The schema requires at least one member, yet the list stays null until it is first
		// accessed, and an empty list marshals no member elements.
		@XmlElement(required = true)
		protected List<Member> member;

		/**
		 * Gets the value of the member property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the member property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getMember().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Member }
		 * 
		 * 
		 */
		public List<Member> getMember() {
			// Creating the list on first access spares callers a null check and gives them the
			// list object that JAXB will marshal.
			if (member == null) {
				member = new ArrayList<Member>();
			}
			// Returns the live backing list. Duplicate entries are neither removed nor rejected
			// here.
			return this.member;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element name="prfeixGroup" type="{http://www.w3.org/2001/XMLSchema}string"/>
		 *         &lt;element name="MSISDN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
		 *         &lt;element name="PHONENUM" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
		 *         &lt;element name="FAXNUM" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
		 *         &lt;element name="email" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "prfeixGroup", "msisdn", "phonenum",
				"faxnum", "email" })
		public static class Member {

			// The field name is spelled prfeixGroup to match the element name in the schema.
			// Correcting the spelling changes the XML element and breaks binding. Only this field
			// is required.
			@XmlElement(required = true)
			protected String prfeixGroup;
			// The explicit upper case element name is needed because the lower case Java field
			// name would otherwise map to a different element.
			@XmlElement(name = "MSISDN")
			protected String msisdn;
			// The name attribute keeps the upper case XML element name apart from the lower case
			// Java field.
			@XmlElement(name = "PHONENUM")
			protected String phonenum;
			// Like MSISDN and PHONENUM, this element is optional, and nothing here requires any
			// one of the contact fields to be set.
			@XmlElement(name = "FAXNUM")
			protected String faxnum;
			// No name override is needed here because the field name already matches the element
			// name.
			protected String email;

			/**
			 * Gets the value of the prfeixGroup property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getPrfeixGroup() {
				return prfeixGroup;
			}

			/**
			 * Sets the value of the prfeixGroup property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setPrfeixGroup(String value) {
				this.prfeixGroup = value;
			}

			/**
			 * Gets the value of the msisdn property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getMSISDN() {
				// The accessor name uses the upper case element name while the field is lower
				// case. Both must be kept if either is renamed.
				return msisdn;
			}

			/**
			 * Sets the value of the msisdn property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setMSISDN(String value) {
				this.msisdn = value;
			}

			/**
			 * Gets the value of the phonenum property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getPHONENUM() {
				return phonenum;
			}

			/**
			 * Sets the value of the phonenum property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setPHONENUM(String value) {
				this.phonenum = value;
			}

			/**
			 * Gets the value of the faxnum property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getFAXNUM() {
				return faxnum;
			}

			/**
			 * Sets the value of the faxnum property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setFAXNUM(String value) {
				this.faxnum = value;
			}

			/**
			 * Gets the value of the email property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getEmail() {
				return email;
			}

			/**
			 * Sets the value of the email property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setEmail(String value) {
				this.email = value;
			}

		}

	}

}
