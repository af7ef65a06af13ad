package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply of the getUserInfo call. The client reads none of its elements; everything it carries here
 * comes from ResponseContentType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetUserInfoResponseType", namespace = "http://superinfo.t-mobile.pl/api2")
public class GetUserInfoResponseType
    extends ResponseContentType
{


}
