package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AddRecipientsRequestType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="AddRecipientsRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element name="override" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="members">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="member" maxOccurs="unbounded" type="{http://superinfo.t-mobile.pl/api2}MemberDataType"/>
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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddRecipientsRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "override",
        "members",
        "addressBookType"
})
public class AddRecipientsRequestType
        extends RequestContentType {

    // Primitive, so it defaults to false and is always written even though the schema makes it
    // optional.
    protected boolean override;
    // Required; the schema also needs at least one member inside.
    @XmlElement(required = true)
    protected Members members;
    protected AddressBookTypeEnum addressBookType;

    /**
     * Gets the value of the override property.
     */
    public boolean isOverride() {
        return override;
    }

    /**
     * Sets the value of the override property.
     */
    public void setOverride(boolean value) {
        this.override = value;
    }

    /**
     * Gets the value of the members property.
     *
     * @return possible object is
     * {@link Members }
     */
    public Members getMembers() {
        return members;
    }

    /**
     * Sets the value of the members property.
     *
     * @param value allowed object is
     *              {@link Members }
     */
    public void setMembers(Members value) {
        this.members = value;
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


    /**
     * <p>Java class for anonymous complex type.
     * <p>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="member" maxOccurs="unbounded" type="{http://superinfo.t-mobile.pl/api2}MemberDataType"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "member"
    })
    public static class Members {

        @XmlElement(required = true)
        protected List<MemberDataType> member;

        /**
         * Gets the value of the member property.
         * <p>
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the member property.
         * <p>
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getMember().add(newItem);
         * </pre>
         * <p>
         * <p>
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link MemberDataType }
         */
        public List<MemberDataType> getMember() {
            // The list is created on first access, so callers add to the returned list instead of
            // calling a setter.
            if (member == null) {
                member = new ArrayList<MemberDataType>();
            }
            return this.member;
        }

    }

}
