/*
 * Describes who a message appears to come from. There are four alternatives in a fixed XML order:
 * three EmptyDataType marker elements and a free-text id. RequestBuilder sets either the default
 * marker or the text id, never both, and leaves the other two markers null so they are not
 * written.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SenderDataType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "nws",
    "msisdn",
    "_default",
    "textId"
})
public class SenderDataType {

    protected EmptyDataType nws;
    @XmlElement(name = "MSISDN")
    protected EmptyDataType msisdn;
    // The field is prefixed with an underscore because default is a Java keyword; the explicit
    // name keeps the XML element as "default".
    @XmlElement(name = "default")
    protected EmptyDataType _default;
    // Set by RequestBuilder only when the sender name is non-empty.
    protected String textId;

    public EmptyDataType getNws() {
        return nws;
    }

    public void setNws(EmptyDataType value) {
        this.nws = value;
    }

    public EmptyDataType getMSISDN() {
        return msisdn;
    }

    public void setMSISDN(EmptyDataType value) {
        this.msisdn = value;
    }

    public EmptyDataType getDefault() {
        return _default;
    }

    public void setDefault(EmptyDataType value) {
        this._default = value;
    }

    public String getTextId() {
        return textId;
    }

    public void setTextId(String value) {
        this.textId = value;
    }

}
