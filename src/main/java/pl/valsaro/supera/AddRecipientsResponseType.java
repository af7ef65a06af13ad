package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AddRecipientsResponseType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="AddRecipientsResponseType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://superinfo.t-mobile.pl/api2}ResponseContentType">
 *       &lt;sequence>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddRecipientsResponseType", namespace = "http://superinfo.t-mobile.pl/api2")
public class AddRecipientsResponseType
        extends ResponseContentType {


}
