/*
 * Payload of a request that sets the suspend state of one scheduled message: the message id, which
 * the schema requires, and the suspend flag, marshalled in that order.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetScheduledMessageSuspendStateRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "messageId",
    "suspend"
})
public class SetScheduledMessageSuspendStateRequestType
        extends RequestContentType {

    @XmlElement(required = true)
    protected String messageId;
    // The flag is a primitive, so it is always written and sends false unless setSuspend(true) is
    // called.
    protected boolean suspend;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String value) {
        this.messageId = value;
    }

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean value) {
        this.suspend = value;
    }

}
