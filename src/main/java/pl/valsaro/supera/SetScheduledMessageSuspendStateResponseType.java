/*
 * Response to the suspend-state request, with no fields of its own; the only content it can carry
 * is the errors element inherited from the base type.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetScheduledMessageSuspendStateResponseType", namespace = "http://superinfo.t-mobile.pl/api2")
public class SetScheduledMessageSuspendStateResponseType
        extends ResponseContentType {

}
