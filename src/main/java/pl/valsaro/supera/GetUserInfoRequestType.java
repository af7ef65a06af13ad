/*
 * Request content that declares no elements of its own, so only what RequestContentType defines
 * gets marshalled.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetUserInfoRequestType", namespace = "http://superinfo.t-mobile.pl/api2")
public class GetUserInfoRequestType
    extends RequestContentType
{


}
