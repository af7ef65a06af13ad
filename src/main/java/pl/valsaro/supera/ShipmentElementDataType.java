/*
 * Status entry for one element of a shipment. It holds the required message id and state, plus
 * optional MSISDN and FAX fields, written in that XML order.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShipmentElementDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "messageId",
    "msisdn",
    "fax",
    "state"
})
public class ShipmentElementDataType {

    @XmlElement(required = true)
    protected String messageId;
    // Explicit names keep the XML elements upper case while the Java fields are lower case.
    @XmlElement(name = "MSISDN")
    protected String msisdn;
    @XmlElement(name = "FAX")
    protected String fax;
    // The state is bound to ShipmentStateEnum by constant name.
    @XmlElement(required = true)
    protected ShipmentStateEnum state;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String value) {
        this.messageId = value;
    }

    public String getMSISDN() {
        return msisdn;
    }

    public void setMSISDN(String value) {
        this.msisdn = value;
    }

    public String getFAX() {
        return fax;
    }

    public void setFAX(String value) {
        this.fax = value;
    }

    public ShipmentStateEnum getState() {
        return state;
    }

    public void setState(ShipmentStateEnum value) {
        this.state = value;
    }

}
