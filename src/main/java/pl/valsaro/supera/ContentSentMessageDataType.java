package pl.valsaro.supera;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ContentSentMessageDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ContentSentMessageDataType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}NoContentSentMessageDataType">
 *       &lt;sequence>
 *         &lt;element ref="{}content" minOccurs="0"/>
 *         &lt;element ref="{}sliders" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}fax" minOccurs="0"/>
 *         &lt;element ref="{}click2call" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentSentMessageDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "content",
    "sliders",
    "fax",
    "click2Call"
})
public class ContentSentMessageDataType
    extends NoContentSentMessageDataType
{

    // The four fields map to the schema elements content, sliders, fax and click2call and are
    // written after the inherited elements, in the order given by propOrder; renaming a field
    // without updating propOrder breaks the JAXB context.
    protected String content;
    // Stays null until getSliders is called or unmarshalling fills it, so an object that never
    // touched it marshals no sliders element at all.
    protected List<SlideDataType> sliders;
    protected MessageContentType fax;
    // The XML element is lower-case click2call while the Java field is click2Call, so this name
    // mapping must stay or the element will not bind.
    @XmlElement(name = "click2call")
    protected BigInteger click2Call;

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
        // Lazy creation means the getter never returns null; an absent list and an empty list both
        // read as empty.
        if (sliders == null) {
            sliders = new ArrayList<SlideDataType>();
        }
        // The live list is returned, not a copy, so callers add or remove items here; there is no
        // setter for this property.
        return this.sliders;
    }

    /**
     * Gets the value of the fax property.
     * 
     * @return
     *     possible object is
     *     {@link MessageContentType }
     *     
     */
    public MessageContentType getFax() {
        return fax;
    }

    /**
     * Sets the value of the fax property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageContentType }
     *     
     */
    public void setFax(MessageContentType value) {
        this.fax = value;
    }

    /**
     * Gets the value of the click2Call property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getClick2Call() {
        return click2Call;
    }

    /**
     * Sets the value of the click2Call property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setClick2Call(BigInteger value) {
        this.click2Call = value;
    }

}
