package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This message allows removing group from address book.
 *
 * <p>Java class for RemoveGroupRequestType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RemoveGroupRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="prefix" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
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
@XmlType(name = "RemoveGroupRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
		"name", "prefix", "id", "addressBookType" })
public class RemoveGroupRequestType extends RequestContentType {

	// All four selectors are optional in the schema, and this class does not check that at least
	// one is set or that they agree with each other.
	protected String name;
	protected String prefix;
	// Boxed Long so that an absent id stays null and is left out of the XML, rather than being
	// sent as 0.
	protected Long id;
	// May be null, in which case the element is omitted from the request.
	protected AddressBookTypeEnum addressBookType;

	/**
	 * Gets the value of the name property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the prefix property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * Sets the value of the prefix property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setPrefix(String value) {
		this.prefix = value;
	}

	/**
	 * Gets the value of the id property.
	 *
	 * @return possible object is {@link Long }
	 *
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 *
	 * @param value
	 *            allowed object is {@link Long }
	 *
	 */
	public void setId(Long value) {
		this.id = value;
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

}
