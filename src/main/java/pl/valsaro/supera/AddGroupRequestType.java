package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AddGroupRequestType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="AddGroupRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="prefix" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="restriction" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="companyGroup" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="addressBookType" type="{http://superinfo.t-mobile.pl/api2}AddressBookTypeEnum" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddGroupRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "name",
        "prefix",
        "description",
        "restriction",
        "companyGroup",
        "addressBookType"
})
public class AddGroupRequestType
        extends RequestContentType {

    // Required by the schema; a null name leaves out an element the schema demands.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String prefix;
    protected String description;
    // Both flags are primitives, so an unset flag is written as false instead of being left out
    // even though the schema makes it optional.
    protected boolean restriction;
    protected boolean companyGroup;
    // Optional; a null value leaves the element out.
    protected AddressBookTypeEnum addressBookType;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the prefix property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Sets the value of the prefix property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPrefix(String value) {
        this.prefix = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the restriction property.
     */
    public boolean isRestriction() {
        return restriction;
    }

    /**
     * Sets the value of the restriction property.
     */
    public void setRestriction(boolean value) {
        this.restriction = value;
    }

    /**
     * Gets the value of the companyGroup property.
     */
    public boolean isCompanyGroup() {
        return companyGroup;
    }

    /**
     * Sets the value of the companyGroup property.
     */
    public void setCompanyGroup(boolean value) {
        this.companyGroup = value;
    }

    /**
     * Gets the value of the addressBookType property.
     *
     * @return possible object is
     * {@link AddressBookTypeEnum }
     */
    public AddressBookTypeEnum getAddressBookType() {
        return addressBookType;
    }

    /**
     * Sets the value of the addressBookType property.
     *
     * @param value allowed object is
     *              {@link AddressBookTypeEnum }
     */
    public void setAddressBookType(AddressBookTypeEnum value) {
        this.addressBookType = value;
    }

}
