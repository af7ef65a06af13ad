package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EFaxMessagesDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EFaxMessagesDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}content"/>
 *         &lt;element ref="{}recipient" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EFaxMessagesDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "content",
    "recipient"
})
public class EFaxMessagesDataType {

    @XmlElement(required = true)
    protected MessageContentType content;
    // The schema needs at least one recipient, but the list here may still be empty or null until
    // filled.
    @XmlElement(required = true)
    protected List<EFaxMessagesDataType.Recipient> recipient;

    /**
     * Gets the value of the content property.
     * 
     * @return
     *     possible object is
     *     {@link MessageContentType }
     *     
     */
    public MessageContentType getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageContentType }
     *     
     */
    public void setContent(MessageContentType value) {
        this.content = value;
    }

    /**
     * Gets the value of the recipient property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the recipient property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRecipient().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EFaxMessagesDataType.Recipient }
     * 
     * 
     */
    public List<EFaxMessagesDataType.Recipient> getRecipient() {
        // Lazy creation means the getter never returns null; callers add recipients to the
        // returned live list.
        if (recipient == null) {
            recipient = new ArrayList<EFaxMessagesDataType.Recipient>();
        }
        return this.recipient;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}prefixGroup" minOccurs="0"/>
     *         &lt;element ref="{}FAX" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "prefixGroup",
        "fax"
    })
    public static class Recipient {

        protected String prefixGroup;
        // The XML element is upper-case FAX while the field is fax; the getter and setter keep the
        // upper-case form.
        @XmlElement(name = "FAX")
        protected String fax;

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

    }

}
