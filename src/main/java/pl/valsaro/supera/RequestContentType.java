/*
 * Empty base type that every request payload type extends. Its @XmlSeeAlso list makes JAXB load
 * every listed subclass whenever this class is bound. As a result, a context built from a single
 * root type can still marshal or unmarshal any of them where the schema expects request content. A
 * new request payload type must extend this class and appear in this list for JAXB to reach it
 * through the base.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestContentType", namespace = "http://superinfo.t-mobile.pl/api2")
@XmlSeeAlso({
    AssignGroupMembersRequestType.class,
    GetReceivedVpabxCallsRequestType.class,
    CreateShipmentRequestType.class,
    GetSentMessagesRequestType.class,
    GetReceivedMessagesReportRequestType.class,
    SetScheduledMessageSuspendStateRequestType.class,
    RemoveMembersRequestType.class,
    GetUserInfoRequestType.class,
    GetGroupMembersRequestType.class,
    GetScheduledMessagesReportRequestType.class,
    AddGroupRequestType.class,
    GetNewStatusReportsRequestType.class,
    GetGroupNamesRequestType.class,
    RejectWaitingRequestsRequestType.class,
    GetSentVpabxCallsRequestType.class,
    GetNewReceivedMessagesRequestType.class,
    CreateEFaxShipmentRequestType.class,
    CreateMMSShipmentRequestType.class,
    GetShipmentStatusRequestType.class,
    GetSentMessagesReportRequestType.class,
    AddRecipientsRequestType.class,
    GetReceivedMessagesRequestType.class,
    RemoveGroupRequestType.class,
    GetReceivedMessagesCountRequestType.class,
    ApproveWaitingRequestsRequestType.class,
    GetWaitingRequestsRequestType.class
})
public class RequestContentType {

}
