package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetGroupNamesRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="GetGroupNamesRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element ref="{}addressBookType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetGroupNamesRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "addressBookType"
})
public class GetGroupNamesRequestType
    extends RequestContentType
{

    // Optional; null leaves the element out of the request.
    protected AddressBookTypeEnum addressBookType;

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

}
