/*
 * Delivery states a shipment element can report. The XML values are the constant names, so value
 * and fromValue map by name, and fromValue throws IllegalArgumentException for any other text.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ShipmentStateEnum", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlEnum
public enum ShipmentStateEnum {

    IN_PROGRESS,
    SENDING_ERROR,
    SENT,
    DELIVERED,
    UNDELIVERED;

    public String value() {
        return name();
    }

    public static ShipmentStateEnum fromValue(String v) {
        return valueOf(v);
    }

}
