package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetGroupMembersRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GetGroupMembersRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element ref="{}firstMSISDN" minOccurs="0"/>
 *         &lt;element ref="{}firstFAX" minOccurs="0"/>
 *         &lt;element ref="{}prefixGroup"/>
 *         &lt;element ref="{}addressBookType" minOccurs="0"/>
 *         &lt;element ref="{}skipEmptyNames" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetGroupMembersRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "firstMSISDN",
    "firstFAX",
    "prefixGroup",
    "addressBookType",
    "skipEmptyNames"
})
public class GetGroupMembersRequestType
    extends RequestContentType
{

    // Both start points are optional; only prefixGroup is required, and absent elements are
    // omitted when null.
    protected String firstMSISDN;
    protected String firstFAX;
    @XmlElement(required = true)
    protected String prefixGroup;
    protected AddressBookTypeEnum addressBookType;
    // Boolean getters use the is prefix and return null when the element was absent, so check
    // before unboxing.
    protected Boolean skipEmptyNames;

    /**
     * Gets the value of the firstMSISDN property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirstMSISDN() {
        return firstMSISDN;
    }

    /**
     * Sets the value of the firstMSISDN property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirstMSISDN(String value) {
        this.firstMSISDN = value;
    }

    /**
     * Gets the value of the firstFAX property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirstFAX() {
        return firstFAX;
    }

    /**
     * Sets the value of the firstFAX property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirstFAX(String value) {
        this.firstFAX = value;
    }

    /**
     * Gets the value of the prefixGroup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrefixGroup() {
        return prefixGroup;
    }

    /**
     * Sets the value of the prefixGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrefixGroup(String value) {
        this.prefixGroup = value;
    }

    /**
     * Gets the value of the addressBookType property.
     * 
     * @return
     *     possible object is
     *     {@link AddressBookTypeEnum }
     *     
     */
    public AddressBookTypeEnum getAddressBookType() {
        return addressBookType;
    }

    /**
     * Sets the value of the addressBookType property.
     * 
     * @param value
     *     allowed object is
     *     {@link AddressBookTypeEnum }
     *     
     */
    public void setAddressBookType(AddressBookTypeEnum value) {
        this.addressBookType = value;
    }

    /**
     * Gets the value of the skipEmptyNames property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSkipEmptyNames() {
        return skipEmptyNames;
    }

    /**
     * Sets the value of the skipEmptyNames property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSkipEmptyNames(Boolean value) {
        this.skipEmptyNames = value;
    }

}
