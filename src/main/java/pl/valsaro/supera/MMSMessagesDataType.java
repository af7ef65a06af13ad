package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both lists are required by the schema, but an empty list writes no elements, which breaks that
 * rule without any error.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MMSMessagesDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "sliders",
    "recipient"
})
public class MMSMessagesDataType {

    // This list is created lazily by getSliders(), so it can be null until first access.
    @XmlElement(required = true)
    protected List<SlideDataType> sliders;
    // Each entry is a nested Recipient, not a plain string as in the request types.
    @XmlElement(required = true)
    protected List<MMSMessagesDataType.Recipient> recipient;

    /**
     * Gets the value of the sliders property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sliders property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSliders().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SlideDataType }
     * 
     * 
     */
    public List<SlideDataType> getSliders() {
        // This avoids returning null. Items added to the returned list are what get serialised.
        if (sliders == null) {
            sliders = new ArrayList<SlideDataType>();
        }
        return this.sliders;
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
     * {@link MMSMessagesDataType.Recipient }
     * 
     * 
     */
    public List<MMSMessagesDataType.Recipient> getRecipient() {
        // An empty list here marshals to zero recipient elements, despite required = true.
        if (recipient == null) {
            recipient = new ArrayList<MMSMessagesDataType.Recipient>();
        }
        return this.recipient;
    }


    // An anonymous nested type (empty name) that exists only inside MMSMessagesDataType.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "prefixGroup",
        "msisdn"
    })
    public static class Recipient {

        // Both fields are optional, so either or both can be null.
        protected String prefixGroup;
        // The XML element is named "MSISDN" in upper case. Renaming the Java field does not change
        // it.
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
