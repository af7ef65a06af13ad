/*
 * Holds a time interval as two required calendar values, from and to, bound to XML by field access
 * in that order.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeRangeDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "from",
    "to"
})
public class TimeRangeDataType {

    // The two bounds are stored independently, and nothing here checks that from comes before to.
    // No schema type is set, so the lexical form depends on which calendar fields are populated.
    @XmlElement(required = true)
    protected XMLGregorianCalendar from;
    @XmlElement(required = true)
    protected XMLGregorianCalendar to;

    public XMLGregorianCalendar getFrom() {
        return from;
    }

    public void setFrom(XMLGregorianCalendar value) {
        this.from = value;
    }

    public XMLGregorianCalendar getTo() {
        return to;
    }

    public void setTo(XMLGregorianCalendar value) {
        this.to = value;
    }

}
