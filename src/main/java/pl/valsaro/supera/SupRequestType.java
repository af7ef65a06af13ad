/*
 * Holds one API request as a JAXB-bound tree: a required header plus one optional field per
 * operation, each typed with that operation's own request class. Marshalling writes the header
 * first and then every non-null operation field, in the order given in the type annotation.
 * Unmarshalling fills the matching field for each element it finds and leaves the rest null.
 * Nothing in the class limits how many operation fields are set at once; the caller chooses which
 * ones to populate. The nested Header carries the per-request identification values, and the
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
 * Field access means JAXB reads and writes the fields directly, so marshalling does not go through
 * the getters and setters below. Each propOrder entry must match a field name exactly, and JAXB
 * context creation fails if a renamed field is not updated here as well. The list also fixes the
 * order of child elements in the XML, so reordering it changes the wire format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupRequestType", namespace = "http://superinfo.t-mobile.pl/api2", propOrder = {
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
    "getReceivedVpabxCalls"
})
public class SupRequestType {

    // The required flag is annotation metadata for the schema. Nothing in this class checks it, so
    // a header left null stays null until something validates the XML.
    @XmlElement(required = true)
    protected Header header;
    // Every operation field starts as null. A field without its own element annotation is written
    // under an element named exactly after the field, and only when it is non-null.
    protected CreateShipmentRequestType createShipment;
    protected CreateEFaxShipmentRequestType createEFaxShipment;
    protected CreateMMSShipmentRequestType createMMSShipment;
    // This field name begins with get, so the accessor prefix is added to the full name and gives
    // doubled names such as getGetReceivedMessages. Renaming the field to avoid this would also
    // change the element name and the propOrder entry.
    protected GetReceivedMessagesRequestType getReceivedMessages;
    protected GetReceivedMessagesCountRequestType getReceivedMessagesCount;
    protected GetSentMessagesRequestType getSentMessages;
    protected GetWaitingRequestsRequestType getWaitingRequests;
    protected ApproveWaitingRequestsRequestType approveWaitingRequests;
    protected RejectWaitingRequestsRequestType rejectWaitingRequests;
    protected GetShipmentStatusRequestType getShipmentStatus;
    protected GetGroupNamesRequestType getGroupNames;
    protected GetGroupMembersRequestType getGroupMembers;
    protected AddRecipientsRequestType addRecipients;
    protected AssignGroupMembersRequestType assignGroupMembers;
    protected RemoveMembersRequestType removeMembers;
    protected AddGroupRequestType addGroup;
    protected RemoveGroupRequestType removeGroup;
    protected GetReceivedMessagesReportRequestType getReceivedMessagesReport;
    protected GetSentMessagesReportRequestType getSentMessagesReport;
    protected GetScheduledMessagesReportRequestType getScheduledMessagesReport;
    protected SetScheduledMessageSuspendStateRequestType setScheduledMessageSuspendState;
    protected GetNewStatusReportsRequestType getNewStatusReports;
    protected GetNewReceivedMessagesRequestType getNewReceivedMessages;
    protected GetUserInfoRequestType getUserInfo;
    protected GetSentVpabxCallsRequestType getSentVpabxCalls;
    protected GetReceivedVpabxCallsRequestType getReceivedVpabxCalls;

    // Returns the stored reference itself, so changing the header through it changes this request.
    public Header getHeader() {
        return header;
    }

    // Stores the given reference as is, without copying it; passing null clears the header.
    public void setHeader(Header value) {
        this.header = value;
    }

    public CreateShipmentRequestType getCreateShipment() {
        return createShipment;
    }

    public void setCreateShipment(CreateShipmentRequestType value) {
        this.createShipment = value;
    }

    public CreateEFaxShipmentRequestType getCreateEFaxShipment() {
        return createEFaxShipment;
    }

    public void setCreateEFaxShipment(CreateEFaxShipmentRequestType value) {
        this.createEFaxShipment = value;
    }

    public CreateMMSShipmentRequestType getCreateMMSShipment() {
        return createMMSShipment;
    }

    public void setCreateMMSShipment(CreateMMSShipmentRequestType value) {
        this.createMMSShipment = value;
    }

    // Doubled prefix from the field name. The XML element is still getReceivedMessages.
    public GetReceivedMessagesRequestType getGetReceivedMessages() {
        return getReceivedMessages;
    }

    public void setGetReceivedMessages(GetReceivedMessagesRequestType value) {
        this.getReceivedMessages = value;
    }

    public GetReceivedMessagesCountRequestType getGetReceivedMessagesCount() {
        return getReceivedMessagesCount;
    }

    public void setGetReceivedMessagesCount(GetReceivedMessagesCountRequestType value) {
        this.getReceivedMessagesCount = value;
    }

    public GetSentMessagesRequestType getGetSentMessages() {
        return getSentMessages;
    }

    public void setGetSentMessages(GetSentMessagesRequestType value) {
        this.getSentMessages = value;
    }

    public GetWaitingRequestsRequestType getGetWaitingRequests() {
        return getWaitingRequests;
    }

    public void setGetWaitingRequests(GetWaitingRequestsRequestType value) {
        this.getWaitingRequests = value;
    }

    public ApproveWaitingRequestsRequestType getApproveWaitingRequests() {
        return approveWaitingRequests;
    }

    public void setApproveWaitingRequests(ApproveWaitingRequestsRequestType value) {
        this.approveWaitingRequests = value;
    }

    public RejectWaitingRequestsRequestType getRejectWaitingRequests() {
        return rejectWaitingRequests;
    }

    public void setRejectWaitingRequests(RejectWaitingRequestsRequestType value) {
        this.rejectWaitingRequests = value;
    }

    public GetShipmentStatusRequestType getGetShipmentStatus() {
        return getShipmentStatus;
    }

    public void setGetShipmentStatus(GetShipmentStatusRequestType value) {
        this.getShipmentStatus = value;
    }

    public GetGroupNamesRequestType getGetGroupNames() {
        return getGroupNames;
    }

    public void setGetGroupNames(GetGroupNamesRequestType value) {
        this.getGroupNames = value;
    }

    public GetGroupMembersRequestType getGetGroupMembers() {
        return getGroupMembers;
    }

    public void setGetGroupMembers(GetGroupMembersRequestType value) {
        this.getGroupMembers = value;
    }

    public AddRecipientsRequestType getAddRecipients() {
        return addRecipients;
    }

    public void setAddRecipients(AddRecipientsRequestType value) {
        this.addRecipients = value;
    }

    public AssignGroupMembersRequestType getAssignGroupMembers() {
        return assignGroupMembers;
    }

    public void setAssignGroupMembers(AssignGroupMembersRequestType value) {
        this.assignGroupMembers = value;
    }

    public RemoveMembersRequestType getRemoveMembers() {
        return removeMembers;
    }

    public void setRemoveMembers(RemoveMembersRequestType value) {
        this.removeMembers = value;
    }

    public AddGroupRequestType getAddGroup() {
        return addGroup;
    }

    public void setAddGroup(AddGroupRequestType value) {
        this.addGroup = value;
    }

    public RemoveGroupRequestType getRemoveGroup() {
        return removeGroup;
    }

    public void setRemoveGroup(RemoveGroupRequestType value) {
        this.removeGroup = value;
    }

    public GetReceivedMessagesReportRequestType getGetReceivedMessagesReport() {
        return getReceivedMessagesReport;
    }

    public void setGetReceivedMessagesReport(GetReceivedMessagesReportRequestType value) {
        this.getReceivedMessagesReport = value;
    }

    public GetSentMessagesReportRequestType getGetSentMessagesReport() {
        return getSentMessagesReport;
    }

    public void setGetSentMessagesReport(GetSentMessagesReportRequestType value) {
        this.getSentMessagesReport = value;
    }

    public GetScheduledMessagesReportRequestType getGetScheduledMessagesReport() {
        return getScheduledMessagesReport;
    }

    public void setGetScheduledMessagesReport(GetScheduledMessagesReportRequestType value) {
        this.getScheduledMessagesReport = value;
    }

    public SetScheduledMessageSuspendStateRequestType getSetScheduledMessageSuspendState() {
        return setScheduledMessageSuspendState;
    }

    // The doubled set prefix comes from the field name setScheduledMessageSuspendState, in the
    // same way the get-prefixed fields get doubled getters.
    public void setSetScheduledMessageSuspendState(SetScheduledMessageSuspendStateRequestType value) {
        this.setScheduledMessageSuspendState = value;
    }

    public GetNewStatusReportsRequestType getGetNewStatusReports() {
        return getNewStatusReports;
    }

    public void setGetNewStatusReports(GetNewStatusReportsRequestType value) {
        this.getNewStatusReports = value;
    }

    public GetNewReceivedMessagesRequestType getGetNewReceivedMessages() {
        return getNewReceivedMessages;
    }

    public void setGetNewReceivedMessages(GetNewReceivedMessagesRequestType value) {
        this.getNewReceivedMessages = value;
    }

    public GetUserInfoRequestType getGetUserInfo() {
        return getUserInfo;
    }

    public void setGetUserInfo(GetUserInfoRequestType value) {
        this.getUserInfo = value;
    }

    public GetSentVpabxCallsRequestType getGetSentVpabxCalls() {
        return getSentVpabxCalls;
    }

    public void setGetSentVpabxCalls(GetSentVpabxCallsRequestType value) {
        this.getSentVpabxCalls = value;
    }

    public GetReceivedVpabxCallsRequestType getGetReceivedVpabxCalls() {
        return getReceivedVpabxCalls;
    }

    public void setGetReceivedVpabxCalls(GetReceivedVpabxCallsRequestType value) {
        this.getReceivedVpabxCalls = value;
    }

    // An empty type name makes this an anonymous complex type defined inline under the header
    // element, not a named schema type. Like the outer class, it uses field access, and its
    // propOrder must list its field names exactly.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "transactionId",
        "timestamp",
        "nws",
        "msisdn",
        "appId",
        "partnerId"
    })
    public static class Header {

        // Optional, like appId and partnerId: none of the three has a required flag, and each is
        // written only when non-null.
        protected String transactionId;
        // The dateTime schema type makes the calendar marshal in xs:dateTime lexical form. The
        // field is optional and may stay null.
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar timestamp;
        // Marked required in the schema, together with MSISDN. The class itself stores whatever
        // value is set, including null.
        @XmlElement(required = true)
        protected String nws;
        // The element is named MSISDN in the XML, while the field is lowercase. The explicit name
        // keeps the two apart, and the accessors follow the element spelling.
        @XmlElement(name = "MSISDN", required = true)
        protected String msisdn;
        protected String appId;
        protected String partnerId;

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

        public String getNws() {
            return nws;
        }

        public void setNws(String value) {
            this.nws = value;
        }

        // Reads the msisdn field. The method name follows the XML element spelling, not the field
        // name.
        public String getMSISDN() {
            return msisdn;
        }

        // Stores the value without checking its format or length.
        public void setMSISDN(String value) {
            this.msisdn = value;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String value) {
            this.appId = value;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String value) {
            this.partnerId = value;
        }

    }

}
