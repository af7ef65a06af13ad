package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MessagesDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MessagesDataType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="singleContent" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                   &lt;element name="recipient" maxOccurs="unbounded"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="prefixGroup" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *                             &lt;element name="MSISDN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *                           &lt;/sequence&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="multiContent" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="recipient" maxOccurs="unbounded"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="MSISDN" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                             &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                           &lt;/sequence&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessagesDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "singleContent",
    "multiContent"
})
public class MessagesDataType {

    // Either both alternatives may be set at once or neither; nothing here enforces that only one
    // is present. A null field is left out of the marshalled XML, since the schema marks both as
    // minOccurs="0".
    protected MessagesDataType.SingleContent singleContent;
    // When both fields are set, they are marshalled in the propOrder sequence, singleContent first
    // and then multiContent.
    protected MessagesDataType.MultiContent multiContent;

    /**
     * Gets the value of the singleContent property.
     * 
     * @return
     *     possible object is
     *     {@link MessagesDataType.SingleContent }
     *     
     */
    public MessagesDataType.SingleContent getSingleContent() {
        return singleContent;
    }

    /**
     * Sets the value of the singleContent property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessagesDataType.SingleContent }
     *     
     */
    public void setSingleContent(MessagesDataType.SingleContent value) {
        // The setter stores the reference as given. Passing null removes the singleContent element
        // from the output.
        this.singleContent = value;
    }

    /**
     * Gets the value of the multiContent property.
     * 
     * @return
     *     possible object is
     *     {@link MessagesDataType.MultiContent }
     *     
     */
    public MessagesDataType.MultiContent getMultiContent() {
        return multiContent;
    }

    /**
     * Sets the value of the multiContent property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessagesDataType.MultiContent }
     *     
     */
    public void setMultiContent(MessagesDataType.MultiContent value) {
        // The setter stores the reference as given. Passing null removes the multiContent element
        // from the output.
        this.multiContent = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="recipient" maxOccurs="unbounded"&gt;
     *           &lt;complexType&gt;
     *             &lt;complexContent&gt;
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *                 &lt;sequence&gt;
     *                   &lt;element name="MSISDN" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
     *                   &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
     *                 &lt;/sequence&gt;
     *               &lt;/restriction&gt;
     *             &lt;/complexContent&gt;
     *           &lt;/complexType&gt;
     *         &lt;/element&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "recipient"
    })
    public static class MultiContent {

        // The element is marked required with maxOccurs unbounded. The marshaller does not check
        // whether the list is empty, so an empty or null list writes no recipient element, and the
        // document then breaks the schema's minimum of one.
        @XmlElement(required = true)
        protected List<MessagesDataType.MultiContent.Recipient> recipient;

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
         * {@link MessagesDataType.MultiContent.Recipient }
         * 
         * 
         */
        public List<MessagesDataType.MultiContent.Recipient> getRecipient() {
            // The list is created lazily, so callers never get null back. Unmarshalling fills this
            // field directly through field access, which skips this check.
            if (recipient == null) {
                recipient = new ArrayList<MessagesDataType.MultiContent.Recipient>();
            }
            // The same list instance is returned every time. Adding to or removing from it changes
            // what gets marshalled.
            return this.recipient;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType&gt;
         *   &lt;complexContent&gt;
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
         *       &lt;sequence&gt;
         *         &lt;element name="MSISDN" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
         *         &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "msisdn",
            "content"
        })
        public static class Recipient {

            // Here MSISDN is required, unlike in SingleContent.Recipient. In this mode each
            // recipient carries its own number and its own content.
            @XmlElement(name = "MSISDN", required = true)
            protected String msisdn;
            // Each recipient has its own content, which is why MultiContent has no shared content
            // field.
            @XmlElement(required = true)
            protected String content;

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
             * Gets the value of the content property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getContent() {
                return content;
            }

            /**
             * Sets the value of the content property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setContent(String value) {
                this.content = value;
            }

        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
     *         &lt;element name="recipient" maxOccurs="unbounded"&gt;
     *           &lt;complexType&gt;
     *             &lt;complexContent&gt;
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *                 &lt;sequence&gt;
     *                   &lt;element name="prefixGroup" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
     *                   &lt;element name="MSISDN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
     *                 &lt;/sequence&gt;
     *               &lt;/restriction&gt;
     *             &lt;/complexContent&gt;
     *           &lt;/complexType&gt;
     *         &lt;/element&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "content",
        "recipient"
    })
    public static class SingleContent {

        // This single content text is shared by every recipient in the list below. A null value
        // drops the element even though it is marked required.
        @XmlElement(required = true)
        protected String content;
        // At least one recipient is expected. An empty or null list writes nothing and breaks the
        // schema's minimum of one.
        @XmlElement(required = true)
        protected List<MessagesDataType.SingleContent.Recipient> recipient;

        /**
         * Gets the value of the content property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getContent() {
            return content;
        }

        /**
         * Sets the value of the content property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setContent(String value) {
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
         * {@link MessagesDataType.SingleContent.Recipient }
         * 
         * 
         */
        public List<MessagesDataType.SingleContent.Recipient> getRecipient() {
            // The list is created on first access, so the getter never returns null. Because the
            // list is live, callers add recipients through it.
            if (recipient == null) {
                recipient = new ArrayList<MessagesDataType.SingleContent.Recipient>();
            }
            return this.recipient;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType&gt;
         *   &lt;complexContent&gt;
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
         *       &lt;sequence&gt;
         *         &lt;element name="prefixGroup" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
         *         &lt;element name="MSISDN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "prefixGroup",
            "msisdn"
        })
        public static class Recipient {

            // Both fields are optional. A recipient may be named by prefixGroup, by MSISDN, or by
            // both, and nothing here checks that at least one is set.
            protected String prefixGroup;
            // The Java field is lower-case but the XML element name is upper-case MSISDN. Renaming
            // this annotation changes the wire format.
            @XmlElement(name = "MSISDN")
            protected String msisdn;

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

        }

    }

}
