package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MultiNoContentMessagesDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MultiNoContentMessagesDataType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="message" type="{http://superinfo.t-mobile.pl/api2}NoContentMessageDataType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MultiNoContentMessagesDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "message"
})
public class MultiNoContentMessagesDataType {

    // The message element has minOccurs="0", so an empty or null list is valid and simply writes
    // no message elements.
    protected List<NoContentMessageDataType> message;

    /**
     * Gets the value of the message property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the message property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMessage().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NoContentMessageDataType }
     * 
     * 
     */
    public List<NoContentMessageDataType> getMessage() {
        // The list is created on first access, so callers never get null. The list is live, and
        // elements are added through it.
        if (message == null) {
            message = new ArrayList<NoContentMessageDataType>();
        }
        // Returns the same backing list each time. Changes to it are reflected when the object is
        // marshalled.
        return this.message;
    }

}
