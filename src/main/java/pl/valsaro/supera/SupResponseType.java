/*
 * Holds one API response as a JAXB-bound tree whose layout mirrors the request class: a required
 * header, then one optional result field per operation with the same names in the same order, and
 * a final errors field. Each result field is typed with that operation's response class.
 * Marshalling writes every non-null field as its own element in propOrder sequence, and absent
 * elements stay null after unmarshalling. The nested Header holds response metadata, including a
 * required status and a second timestamp, and is a separate type from the request header. The
 * accessors only read or replace field references.
 */
package pl.valsaro.supera;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Field access lets JAXB bypass the accessors, and every propOrder entry must equal a field name.
 * errors is listed last, so in the XML it follows all operation results.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupResponseType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
    "header",
    "createShipment",
    "createEFaxShipment",
    "createMMSShipment",
    "getReceivedMessages",
    "getReceivedMessagesCount",
    "getSentMessages",
    "getWaitingRequests",
    "approveWaitingRequests",
    "rejectWaitingRequests",
    "getShipmentStatus",
    "getGroupNames",
    "getGroupMembers",
    "addRecipients",
    "assignGroupMembers",
    "removeMembers",
    "addGroup",
    "removeGroup",
    "getReceivedMessagesReport",
    "getSentMessagesReport",
    "getScheduledMessagesReport",
    "setScheduledMessageSuspendState",
    "getNewStatusReports",
    "getNewReceivedMessages",
    "getUserInfo",
    "getSentVpabxCalls",
    "getReceivedVpabxCalls",
    "errors"
})
public class SupResponseType {

    // The qualified name points to this class's own nested Header, whose fields differ from the
    // request header's. As in the request, required is schema metadata that this class does not
    // check.
    @XmlElement(required = true)
    protected SupResponseType.Header header;
    // Operation results start as null and are left out of the XML while null. Which ones are
    // populated is up to the code that builds or reads the response.
    protected CreateShipmentResponseType createShipment;
    protected CreateEFaxShipmentResponseType createEFaxShipment;
    protected CreateMMSShipmentResponseType createMMSShipment;
    protected GetReceivedMessagesResponseType getReceivedMessages;
    protected GetReceivedMessagesCountResponseType getReceivedMessagesCount;
    protected GetSentMessagesResponseType getSentMessages;
    protected GetWaitingRequestsResponseType getWaitingRequests;
    protected ApproveWaitingRequestsResponseType approveWaitingRequests;
    protected RejectWaitingRequestsResponseType rejectWaitingRequests;
    protected GetShipmentStatusResponseType getShipmentStatus;
    protected GetGroupNamesResponseType getGroupNames;
    protected GetGroupMembersResponseType getGroupMembers;
    protected AddRecipientsResponseType addRecipients;
    protected AssignGroupMembersResponseType assignGroupMembers;
    protected RemoveMembersResponseType removeMembers;
    protected AddGroupResponseType addGroup;
    protected RemoveGroupResponseType removeGroup;
    protected GetReceivedMessagesReportResponseType getReceivedMessagesReport;
    protected GetSentMessagesReportResponseType getSentMessagesReport;
    protected GetScheduledMessagesReportResponseType getScheduledMessagesReport;
    protected SetScheduledMessageSuspendStateResponseType setScheduledMessageSuspendState;
    protected GetNewStatusReportsResponseType getNewStatusReports;
    protected GetNewReceivedMessagesResponseType getNewReceivedMessages;
    protected GetUserInfoResponseType getUserInfo;
    protected GetSentVpabxCallsResponseType getSentVpabxCalls;
    protected GetReceivedVpabxCallsResponseType getReceivedVpabxCalls;
    // Error details travel in the same envelope as the operation results, so one response can
    // carry both. Nothing here ties this field to the header status.
    protected ErrorResponseType errors;

    // Returns the stored header reference, so edits through it change this response directly.
    public SupResponseType.Header getHeader() {
        return header;
    }

    // Stores the reference as given; null clears the header.
    public void setHeader(SupResponseType.Header value) {
        this.header = value;
    }

    public CreateShipmentResponseType getCreateShipment() {
        return createShipment;
    }

    public void setCreateShipment(CreateShipmentResponseType value) {
        this.createShipment = value;
    }

    public CreateEFaxShipmentResponseType getCreateEFaxShipment() {
        return createEFaxShipment;
    }

    public void setCreateEFaxShipment(CreateEFaxShipmentResponseType value) {
        this.createEFaxShipment = value;
    }

    public CreateMMSShipmentResponseType getCreateMMSShipment() {
        return createMMSShipment;
    }

    public void setCreateMMSShipment(CreateMMSShipmentResponseType value) {
        this.createMMSShipment = value;
    }

    // This field name begins with get, so the accessor prefix doubles. The XML element keeps the
    // plain field name.
    public GetReceivedMessagesResponseType getGetReceivedMessages() {
        return getReceivedMessages;
    }

    public void setGetReceivedMessages(GetReceivedMessagesResponseType value) {
        this.getReceivedMessages = value;
    }

    public GetReceivedMessagesCountResponseType getGetReceivedMessagesCount() {
        return getReceivedMessagesCount;
    }

    public void setGetReceivedMessagesCount(GetReceivedMessagesCountResponseType value) {
        this.getReceivedMessagesCount = value;
    }

    public GetSentMessagesResponseType getGetSentMessages() {
        return getSentMessages;
    }

    public void setGetSentMessages(GetSentMessagesResponseType value) {
        this.getSentMessages = value;
    }

    public GetWaitingRequestsResponseType getGetWaitingRequests() {
        return getWaitingRequests;
    }

    public void setGetWaitingRequests(GetWaitingRequestsResponseType value) {
        this.getWaitingRequests = value;
    }

    public ApproveWaitingRequestsResponseType getApproveWaitingRequests() {
        return approveWaitingRequests;
    }

    public void setApproveWaitingRequests(ApproveWaitingRequestsResponseType value) {
        this.approveWaitingRequests = value;
    }

    public RejectWaitingRequestsResponseType getRejectWaitingRequests() {
        return rejectWaitingRequests;
    }

    public void setRejectWaitingRequests(RejectWaitingRequestsResponseType value) {
        this.rejectWaitingRequests = value;
    }

    public GetShipmentStatusResponseType getGetShipmentStatus() {
        return getShipmentStatus;
    }

    public void setGetShipmentStatus(GetShipmentStatusResponseType value) {
        this.getShipmentStatus = value;
    }

    public GetGroupNamesResponseType getGetGroupNames() {
        return getGroupNames;
    }

    public void setGetGroupNames(GetGroupNamesResponseType value) {
        this.getGroupNames = value;
    }

    public GetGroupMembersResponseType getGetGroupMembers() {
        return getGroupMembers;
    }

    public void setGetGroupMembers(GetGroupMembersResponseType value) {
        this.getGroupMembers = value;
    }

    public AddRecipientsResponseType getAddRecipients() {
        return addRecipients;
    }

    public void setAddRecipients(AddRecipientsResponseType value) {
        this.addRecipients = value;
    }

    public AssignGroupMembersResponseType getAssignGroupMembers() {
        return assignGroupMembers;
    }

    public void setAssignGroupMembers(AssignGroupMembersResponseType value) {
        this.assignGroupMembers = value;
    }

    public RemoveMembersResponseType getRemoveMembers() {
        return removeMembers;
    }

    public void setRemoveMembers(RemoveMembersResponseType value) {
        this.removeMembers = value;
    }

    public AddGroupResponseType getAddGroup() {
        return addGroup;
    }

    public void setAddGroup(AddGroupResponseType value) {
        this.addGroup = value;
    }

    public RemoveGroupResponseType getRemoveGroup() {
        return removeGroup;
    }

    public void setRemoveGroup(RemoveGroupResponseType value) {
        this.removeGroup = value;
    }

    public GetReceivedMessagesReportResponseType getGetReceivedMessagesReport() {
        return getReceivedMessagesReport;
    }

    public void setGetReceivedMessagesReport(GetReceivedMessagesReportResponseType value) {
        this.getReceivedMessagesReport = value;
    }

    public GetSentMessagesReportResponseType getGetSentMessagesReport() {
        return getSentMessagesReport;
    }

    public void setGetSentMessagesReport(GetSentMessagesReportResponseType value) {
        this.getSentMessagesReport = value;
    }

    public GetScheduledMessagesReportResponseType getGetScheduledMessagesReport() {
        return getScheduledMessagesReport;
    }

    public void setGetScheduledMessagesReport(GetScheduledMessagesReportResponseType value) {
        this.getScheduledMessagesReport = value;
    }

    // Doubled prefix from the field name setScheduledMessageSuspendState. The element name is
    // unaffected.
    public SetScheduledMessageSuspendStateResponseType getSetScheduledMessageSuspendState() {
        return setScheduledMessageSuspendState;
    }

    public void setSetScheduledMessageSuspendState(SetScheduledMessageSuspendStateResponseType value) {
        this.setScheduledMessageSuspendState = value;
    }

    public GetNewStatusReportsResponseType getGetNewStatusReports() {
        return getNewStatusReports;
    }

    public void setGetNewStatusReports(GetNewStatusReportsResponseType value) {
        this.getNewStatusReports = value;
    }

    public GetNewReceivedMessagesResponseType getGetNewReceivedMessages() {
        return getNewReceivedMessages;
    }

    public void setGetNewReceivedMessages(GetNewReceivedMessagesResponseType value) {
        this.getNewReceivedMessages = value;
    }

    public GetUserInfoResponseType getGetUserInfo() {
        return getUserInfo;
    }

    public void setGetUserInfo(GetUserInfoResponseType value) {
        this.getUserInfo = value;
    }

    public GetSentVpabxCallsResponseType getGetSentVpabxCalls() {
        return getSentVpabxCalls;
    }

    public void setGetSentVpabxCalls(GetSentVpabxCallsResponseType value) {
        this.getSentVpabxCalls = value;
    }

    public GetReceivedVpabxCallsResponseType getGetReceivedVpabxCalls() {
        return getReceivedVpabxCalls;
    }

    public void setGetReceivedVpabxCalls(GetReceivedVpabxCallsResponseType value) {
        this.getReceivedVpabxCalls = value;
    }

    // After unmarshalling, null here means no errors element was present in the document.
    public ErrorResponseType getErrors() {
        return errors;
    }

    public void setErrors(ErrorResponseType value) {
        this.errors = value;
    }

    // An anonymous inline type under the header element. It shares transactionId and timestamp
    // with the request header, drops the caller identification values, and adds requestTimestamp
    // and status.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "transactionId",
        "timestamp",
        "requestTimestamp",
        "status"
    })
    public static class Header {

        // Optional, with no required flag, and written only when set.
        protected String transactionId;
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar timestamp;
        // A dateTime value separate from timestamp. Both are optional and marshal in xs:dateTime
        // lexical form when set.
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar requestTimestamp;
        // The only header field marked required. Its type is StatusEnum, so it holds one of that
        // enum's constants or null.
        @XmlElement(required = true)
        protected StatusEnum status;

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String value) {
            this.transactionId = value;
        }

        public XMLGregorianCalendar getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(XMLGregorianCalendar value) {
            this.timestamp = value;
        }

        public XMLGregorianCalendar getRequestTimestamp() {
            return requestTimestamp;
        }

        public void setRequestTimestamp(XMLGregorianCalendar value) {
            this.requestTimestamp = value;
        }

        public StatusEnum getStatus() {
            return status;
        }

        public void setStatus(StatusEnum value) {
            this.status = value;
        }

    }

}
