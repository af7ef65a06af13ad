package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * shipmentId is required and state is optional. The order fixes shipmentId first in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetShipmentStatusRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "shipmentId",
        "state"
})
public class GetShipmentStatusRequestType
    extends RequestContentType
{

    // JAXB does not reject a null shipmentId on marshal. The element is simply omitted.
    @XmlElement(required = true)
    protected String shipmentId;
    // This is null when no state filter is sent.
    protected ShipmentStateEnum state;

    /**
     * Gets the value of the shipmentId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShipmentId() {
        return shipmentId;
    }

    /**
     * Sets the value of the shipmentId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShipmentId(String value) {
        this.shipmentId = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link ShipmentStateEnum }
     *     
     */
    public ShipmentStateEnum getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShipmentStateEnum }
     *     
     */
    public void setState(ShipmentStateEnum value) {
        this.state = value;
    }

}
