package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * name and prefix are the required elements. groupId is optional, so a null id can be sent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "groupId",
    "name",
    "prefix",
    "description",
    "restriction",
    "companyGroup"
})
public class GroupDataType {

    // This is null when the element is absent from the XML.
    protected String groupId;
    // JAXB does not enforce this on marshal, so a null name is just dropped from the output.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String prefix;
    protected String description;
    // Primitive boolean, so these are always written. When the element is absent on read, the
    // value stays false, and "unset" cannot be told apart from false.
    protected boolean restriction;
    protected boolean companyGroup;

    /**
     * Gets the value of the groupId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Sets the value of the groupId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupId(String value) {
        this.groupId = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the prefix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Sets the value of the prefix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrefix(String value) {
        this.prefix = value;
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
     * Gets the value of the restriction property.
     * 
     */
    public boolean isRestriction() {
        // Returns false if the element was absent on read.
        return restriction;
    }

    /**
     * Sets the value of the restriction property.
     * 
     */
    public void setRestriction(boolean value) {
        this.restriction = value;
    }

    /**
     * Gets the value of the companyGroup property.
     * 
     */
    public boolean isCompanyGroup() {
        return companyGroup;
    }

    /**
     * Sets the value of the companyGroup property.
     * 
     */
    public void setCompanyGroup(boolean value) {
        this.companyGroup = value;
    }

}
