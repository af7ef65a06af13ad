/*
 * Base type for every response payload, holding the optional errors element they all share. Like
 * the request base type, its @XmlSeeAlso list registers each subclass with JAXB, so any of them
 * can be bound wherever the schema places response content. In the XML, a subclass's own elements
 * come after this errors element, because schema type extension appends to the base content.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseContentType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "errors"
})
@XmlSeeAlso({
    GetReceivedVpabxCallsResponseType.class,
    GetNewReceivedMessagesResponseType.class,
    GetNewStatusReportsResponseType.class,
    CreateMMSShipmentResponseType.class,
    RemoveMembersResponseType.class,
    GetWaitingRequestsResponseType.class,
    GetUserInfoResponseType.class,
    GetReceivedMessagesReportResponseType.class,
    AddRecipientsResponseType.class,
    GetSentMessagesReportResponseType.class,
    GetSentMessagesResponseType.class,
    GetShipmentStatusResponseType.class,
    CreateEFaxShipmentResponseType.class,
    SetScheduledMessageSuspendStateResponseType.class,
    AddGroupResponseType.class,
    CreateShipmentResponseType.class,
    RejectWaitingRequestsResponseType.class,
    RemoveGroupResponseType.class,
    GetReceivedMessagesResponseType.class,
    GetGroupNamesResponseType.class,
    GetScheduledMessagesReportResponseType.class,
    GetGroupMembersResponseType.class,
    ApproveWaitingRequestsResponseType.class,
    GetSentVpabxCallsResponseType.class,
    GetReceivedMessagesCountResponseType.class,
    AssignGroupMembersResponseType.class
})
public class ResponseContentType {

    // Null when the reply has no errors element; Response.getErrors turns that case into an empty
    // list.
    protected ErrorResponseType errors;

    public ErrorResponseType getErrors() {
        return errors;
    }

    public void setErrors(ErrorResponseType value) {
        this.errors = value;
    }

}
