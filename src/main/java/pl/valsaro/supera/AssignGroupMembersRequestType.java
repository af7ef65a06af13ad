package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssignGroupMembersRequestType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="AssignGroupMembersRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}RequestContentType">
 *       &lt;sequence>
 *         &lt;element name="override" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssignGroupMembersRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "override",
        "members",
        "addressBookType"
})
public class AssignGroupMembersRequestType
        extends RequestContentType {

    // Primitive, so false is written even when never set.
    protected boolean override;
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
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "member"
    })
    public static class Members {

        // Required; the schema needs at least one Member.
        @XmlElement(required = true)
        protected List<Member> member;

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
         * {@link Member }
         */
        public List<Member> getMember() {
            // Created lazily; items added to the returned list are the ones sent.
            if (member == null) {
                member = new ArrayList<Member>();
            }
            return this.member;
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
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "prfeixGroup",
                "msisdn",
                "phonenum",
                "faxnum",
                "email"
        })
        public static class Member {

            // The spelling prfeixGroup matches the schema element name, so renaming it changes the
            // XML element and breaks the mapping.
            @XmlElement(required = true)
            protected String prfeixGroup;
            // Upper-case XML names are mapped onto lower-case fields; the getters and setters keep
            // the upper-case form.
            @XmlElement(name = "MSISDN")
            protected String msisdn;
            @XmlElement(name = "PHONENUM")
            protected String phonenum;
            @XmlElement(name = "FAXNUM")
            protected String faxnum;
            // Only prfeixGroup is required; the four contact fields are optional and a null one is
            // left out.
            protected String email;

            /**
             * Gets the value of the prfeixGroup property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getPrfeixGroup() {
                return prfeixGroup;
            }

            /**
             * Sets the value of the prfeixGroup property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setPrfeixGroup(String value) {
                this.prfeixGroup = value;
            }

            /**
             * Gets the value of the msisdn property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getMSISDN() {
                return msisdn;
            }

            /**
             * Sets the value of the msisdn property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setMSISDN(String value) {
                this.msisdn = value;
            }

            /**
             * Gets the value of the phonenum property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getPHONENUM() {
                return phonenum;
            }

            /**
             * Sets the value of the phonenum property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setPHONENUM(String value) {
                this.phonenum = value;
            }

            /**
             * Gets the value of the faxnum property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getFAXNUM() {
                return faxnum;
            }

            /**
             * Sets the value of the faxnum property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setFAXNUM(String value) {
                this.faxnum = value;
            }

            /**
             * Gets the value of the email property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getEmail() {
                return email;
            }

            /**
             * Sets the value of the email property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setEmail(String value) {
                this.email = value;
            }

        }

    }

}
