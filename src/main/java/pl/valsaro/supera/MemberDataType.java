package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MemberDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "memberId",
        "groups",
        "msisdn",
        "firstName",
        "lastName",
        "description",
        "msisdn2",
        "msisdn3",
        "phonenum",
        "fax",
        "email",
        "gg",
        "skype",
        "facebook",
        "custom1",
        "custom2",
        "addressBookName"
})
public class MemberDataType {

    protected String memberId;
    // Groups wraps a list of prefixGroup strings. This field is null unless it is set or present
    // in the XML.
    protected MemberDataType.Groups groups;
    // The element name is upper case, so the accessors use getMSISDN and setMSISDN instead of
    // bean-style names.
    @XmlElement(name = "MSISDN")
    protected String msisdn;
    protected String firstName;
    protected String lastName;
    protected String description;
    // The element name "MSISDN2" differs in case from the field name.
    @XmlElement(name = "MSISDN2")
    protected String msisdn2;
    @XmlElement(name = "MSISDN3")
    protected String msisdn3;
    // Without the explicit name, JAXB would use the lower-case field name, and the element would
    // not be matched.
    @XmlElement(name = "PHONENUM")
    protected String phonenum;
    @XmlElement(name = "FAX")
    protected String fax;
    protected String email;
    // The upper-case element name applies to all the contact fields that follow.
    @XmlElement(name = "GG")
    protected String gg;
    @XmlElement(name = "SKYPE")
    protected String skype;
    @XmlElement(name = "FACEBOOK")
    protected String facebook;
    // Free-form optional fields with no constraints in this class.
    protected String custom1;
    protected String custom2;
    protected String addressBookName;

    /**
     * Gets the value of the memberId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * Sets the value of the memberId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMemberId(String value) {
        this.memberId = value;
    }

    /**
     * Gets the value of the groups property.
     * 
     * @return
     *     possible object is
     *     {@link MemberDataType.Groups }
     *     
     */
    public MemberDataType.Groups getGroups() {
        // This can be null. Callers must create and set a Groups object before adding prefix
        // groups.
        return groups;
    }

    /**
     * Sets the value of the groups property.
     * 
     * @param value
     *     allowed object is
     *     {@link MemberDataType.Groups }
     *     
     */
    public void setGroups(MemberDataType.Groups value) {
        this.groups = value;
    }

    /**
     * Gets the value of the msisdn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMSISDN() {
        return msisdn;
    }

    /**
     * Sets the value of the msisdn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMSISDN(String value) {
        this.msisdn = value;
    }

    /**
     * Gets the value of the firstName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Sets the value of the firstName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirstName(String value) {
        this.firstName = value;
    }

    /**
     * Gets the value of the lastName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Sets the value of the lastName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastName(String value) {
        this.lastName = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the msisdn2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMSISDN2() {
        return msisdn2;
    }

    /**
     * Sets the value of the msisdn2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMSISDN2(String value) {
        this.msisdn2 = value;
    }

    /**
     * Gets the value of the msisdn3 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMSISDN3() {
        return msisdn3;
    }

    /**
     * Sets the value of the msisdn3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMSISDN3(String value) {
        this.msisdn3 = value;
    }

    /**
     * Gets the value of the phonenum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPHONENUM() {
        return phonenum;
    }

    /**
     * Sets the value of the phonenum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPHONENUM(String value) {
        this.phonenum = value;
    }

    /**
     * Gets the value of the fax property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFAX() {
        return fax;
    }

    /**
     * Sets the value of the fax property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFAX(String value) {
        this.fax = value;
    }

    /**
     * Gets the value of the email property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the gg property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGG() {
        return gg;
    }

    /**
     * Sets the value of the gg property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGG(String value) {
        this.gg = value;
    }

    /**
     * Gets the value of the skype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSKYPE() {
        return skype;
    }

    /**
     * Sets the value of the skype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSKYPE(String value) {
        this.skype = value;
    }

    /**
     * Gets the value of the facebook property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFACEBOOK() {
        return facebook;
    }

    /**
     * Sets the value of the facebook property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFACEBOOK(String value) {
        this.facebook = value;
    }

    /**
     * Gets the value of the custom1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustom1() {
        return custom1;
    }

    /**
     * Sets the value of the custom1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustom1(String value) {
        this.custom1 = value;
    }

    /**
     * Gets the value of the custom2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustom2() {
        return custom2;
    }

    /**
     * Sets the value of the custom2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustom2(String value) {
        this.custom2 = value;
    }

    /**
     * Gets the value of the addressBookName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddressBookName() {
        return addressBookName;
    }

    /**
     * Sets the value of the addressBookName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddressBookName(String value) {
        this.addressBookName = value;
    }


    // A wrapper element with one required repeated prefixGroup child.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "prefixGroup"
    })
    public static class Groups {

        // It is required, but an empty list writes no children, and this is not caught when
        // marshalling.
        @XmlElement(required = true)
        protected List<String> prefixGroup;

        /**
         * Gets the value of the prefixGroup property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the prefixGroup property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getPrefixGroup().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getPrefixGroup() {
            // Creating the list lazily lets callers add items directly through
            // getPrefixGroup().add(...).
            if (prefixGroup == null) {
                prefixGroup = new ArrayList<String>();
            }
            return this.prefixGroup;
        }

    }

}
