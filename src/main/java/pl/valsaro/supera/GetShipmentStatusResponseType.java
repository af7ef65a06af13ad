package pl.valsaro.supera;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The response holds only a repeated shipmentElement list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetShipmentStatusResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
        "shipmentElement"
})
public class GetShipmentStatusResponseType
    extends ResponseContentType
{

    protected List<ShipmentElementDataType> shipmentElement;

    /**
     * Gets the value of the shipmentElement property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the shipmentElement property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getShipmentElement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShipmentElementDataType }
     * 
     * 
     */
    public List<ShipmentElementDataType> getShipmentElement() {
        // This returns an empty list instead of null when the response had no shipmentElement
        // entries.
        if (shipmentElement == null) {
            shipmentElement = new ArrayList<ShipmentElementDataType>();
        }
        return this.shipmentElement;
    }

}
