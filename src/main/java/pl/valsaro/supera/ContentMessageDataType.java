package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ContentMessageDataType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ContentMessageDataType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}NoContentMessageDataType">
 *       &lt;sequence>
 *         &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sliders" type="{http://superinfo.t-mobile.pl/api2}SlideDataType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="fax" type="{http://superinfo.t-mobile.pl/api2}MessageContentType" minOccurs="0"/>
 *         &lt;element name="vm" type="{http://superinfo.t-mobile.pl/api2}VMDataType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentMessageDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "content",
        "sliders",
        "fax",
        "vm"
})
public class ContentMessageDataType
        extends NoContentMessageDataType {

    // Every field here is optional, so a null field is left out of the XML.
    protected String content;
    // Repeating element with no setter; an empty list writes no sliders.
    protected List<SlideDataType> sliders;
    protected MessageContentType fax;
    protected VMDataType vm;

    /**
     * Gets the value of the content property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setContent(String value) {
        this.content = value;
    }

    /**
     * Gets the value of the sliders property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sliders property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSliders().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SlideDataType }
     */
    public List<SlideDataType> getSliders() {
        // Created lazily; items added to the returned list are the ones marshalled.
        if (sliders == null) {
            sliders = new ArrayList<SlideDataType>();
        }
        return this.sliders;
    }

    /**
     * Gets the value of the fax property.
     *
     * @return possible object is
     * {@link MessageContentType }
     */
    public MessageContentType getFax() {
        return fax;
    }

    /**
     * Sets the value of the fax property.
     *
     * @param value allowed object is
     *              {@link MessageContentType }
     */
    public void setFax(MessageContentType value) {
        this.fax = value;
    }

    /**
     * Gets the value of the vm property.
     *
     * @return possible object is
     * {@link VMDataType }
     */
    public VMDataType getVm() {
        return vm;
    }

    /**
     * Sets the value of the vm property.
     *
     * @param value allowed object is
     *              {@link VMDataType }
     */
    public void setVm(VMDataType value) {
        this.vm = value;
    }

}
