package pl.valsaro.supera;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the pl.valsaro.supera package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Qualified names for the two global root elements. Marshalling and unmarshalling of
	 * SupRequest and SupResponse depend on this namespace URI and local name matching the schema
	 * exactly, so a change in either string breaks wire compatibility.
	 */
	private final static QName _SupRequest_QNAME = new QName(
			"http://superinfo.t-mobile.pl/api2", "SupRequest");
	private final static QName _SupResponse_QNAME = new QName(
			"http://superinfo.t-mobile.pl/api2", "SupResponse");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: pl.valsaro.supera
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link AssignGroupMembersRequestType }
	 * 
	 */
	public AssignGroupMembersRequestType createAssignGroupMembersRequestType() {
		// Each factory method returns a fresh, empty instance with all fields null and lazy lists
		// uncreated; callers must fill required elements before marshalling.
		return new AssignGroupMembersRequestType();
	}

	/**
	 * Create an instance of
	 * {@link AssignGroupMembersRequestType.Members }
	 * 
	 */
	public AssignGroupMembersRequestType.Members createAssignGroupMembersRequestTypeMembers() {
		// Nested static types are created through their own factory methods so that JAXB can find
		// every class reachable from this registry.
		return new AssignGroupMembersRequestType.Members();
	}

	/**
	 * Create an instance of {@link MMSMessagesDataType }
	 * 
	 */
	public MMSMessagesDataType createMMSMessagesDataType() {
		// No field of the new instance is initialised here; the instance carries no content until
		// it is populated.
		return new MMSMessagesDataType();
	}

	/**
	 * Create an instance of {@link MessagesDataType }
	 * 
	 */
	public MessagesDataType createMessagesDataType() {
		return new MessagesDataType();
	}

	/**
	 * Create an instance of {@link MessagesDataType.MultiContent }
	 * 
	 */
	public MessagesDataType.MultiContent createMessagesDataTypeMultiContent() {
		return new MessagesDataType.MultiContent();
	}

	/**
	 * Create an instance of {@link MessagesDataType.SingleContent }
	 * 
	 */
	public MessagesDataType.SingleContent createMessagesDataTypeSingleContent() {
		return new MessagesDataType.SingleContent();
	}

	/**
	 * Create an instance of {@link MessageContentType }
	 * 
	 */
	public MessageContentType createMessageContentType() {
		return new MessageContentType();
	}

	/**
	 * Create an instance of {@link EFaxMessagesDataType }
	 * 
	 */
	public EFaxMessagesDataType createEFaxMessagesDataType() {
		return new EFaxMessagesDataType();
	}

	/**
	 * Create an instance of {@link MessagesCount }
	 * 
	 */
	public MessagesCount createMessagesCount() {
		return new MessagesCount();
	}

	/**
	 * Create an instance of {@link ErrorResponseType }
	 * 
	 */
	public ErrorResponseType createErrorResponseType() {
		return new ErrorResponseType();
	}

	/**
	 * Create an instance of {@link CalendarShipmentDataType }
	 * 
	 */
	public CalendarShipmentDataType createCalendarShipmentDataType() {
		return new CalendarShipmentDataType();
	}

	/**
	 * Create an instance of {@link CalendarShipmentDataType.Period }
	 * 
	 */
	public CalendarShipmentDataType.Period createCalendarShipmentDataTypePeriod() {
		return new CalendarShipmentDataType.Period();
	}

	/**
	 * Create an instance of
	 * {@link CalendarShipmentDataType.Period.Schedule }
	 * 
	 */
	public CalendarShipmentDataType.Period.Schedule createCalendarShipmentDataTypePeriodSchedule() {
		// Three levels of nesting mirror the anonymous complex types in the schema; the class path
		// must match the element nesting.
		return new CalendarShipmentDataType.Period.Schedule();
	}

	/**
	 * Create an instance of {@link RemoveMembersRequestType }
	 * 
	 */
	public RemoveMembersRequestType createRemoveMembersRequestType() {
		return new RemoveMembersRequestType();
	}

	/**
	 * Create an instance of
	 * {@link RemoveMembersRequestType.Members }
	 * 
	 */
	public RemoveMembersRequestType.Members createRemoveMembersRequestTypeMembers() {
		return new RemoveMembersRequestType.Members();
	}

	/**
	 * Create an instance of {@link GetNewStatusReportsRequestType }
	 * 
	 */
	public GetNewStatusReportsRequestType createGetNewStatusReportsRequestType() {
		return new GetNewStatusReportsRequestType();
	}

	/**
	 * Create an instance of {@link RejectWaitingRequestsRequestType }
	 * 
	 */
	public RejectWaitingRequestsRequestType createRejectWaitingRequestsRequestType() {
		return new RejectWaitingRequestsRequestType();
	}

	/**
	 * Create an instance of {@link MemberDataType }
	 * 
	 */
	public MemberDataType createMemberDataType() {
		return new MemberDataType();
	}

	/**
	 * Create an instance of {@link GetGroupMembersResponseType }
	 * 
	 */
	public GetGroupMembersResponseType createGetGroupMembersResponseType() {
		return new GetGroupMembersResponseType();
	}

	/**
	 * Create an instance of {@link AddRecipientsRequestType }
	 * 
	 */
	public AddRecipientsRequestType createAddRecipientsRequestType() {
		return new AddRecipientsRequestType();
	}

	/**
	 * Create an instance of {@link ApproveWaitingRequestsRequestType }
	 * 
	 */
	public ApproveWaitingRequestsRequestType createApproveWaitingRequestsRequestType() {
		return new ApproveWaitingRequestsRequestType();
	}

	/**
	 * Create an instance of {@link SupResponseType }
	 * 
	 */
	public SupResponseType createSupResponseType() {
		return new SupResponseType();
	}

	/**
	 * Create an instance of {@link SupRequestType }
	 * 
	 */
	public SupRequestType createSupRequestType() {
		return new SupRequestType();
	}

	/**
	 * Create an instance of {@link AssignGroupMembersResponseType }
	 * 
	 */
	public AssignGroupMembersResponseType createAssignGroupMembersResponseType() {
		return new AssignGroupMembersResponseType();
	}

	/**
	 * Create an instance of {@link RequestContentType }
	 * 
	 */
	public RequestContentType createRequestContentType() {
		return new RequestContentType();
	}

	/**
	 * Create an instance of {@link GroupDataType }
	 * 
	 */
	public GroupDataType createGroupDataType() {
		return new GroupDataType();
	}

	/**
	 * Create an instance of {@link ContentMessageDataType }
	 * 
	 */
	public ContentMessageDataType createContentMessageDataType() {
		return new ContentMessageDataType();
	}

	/**
	 * Create an instance of {@link GetWaitingRequestsRequestType }
	 * 
	 */
	public GetWaitingRequestsRequestType createGetWaitingRequestsRequestType() {
		return new GetWaitingRequestsRequestType();
	}

	/**
	 * Create an instance of {@link GetReceivedMessagesCountResponseType }
	 * 
	 */
	public GetReceivedMessagesCountResponseType createGetReceivedMessagesCountResponseType() {
		return new GetReceivedMessagesCountResponseType();
	}

	/**
	 * Create an instance of {@link CommentDataType }
	 * 
	 */
	public CommentDataType createCommentDataType() {
		return new CommentDataType();
	}

	/**
	 * Create an instance of {@link GetReceivedMessagesCountRequestType }
	 * 
	 */
	public GetReceivedMessagesCountRequestType createGetReceivedMessagesCountRequestType() {
		return new GetReceivedMessagesCountRequestType();
	}

	/**
	 * Create an instance of {@link CreateEFaxShipmentResponseType }
	 * 
	 */
	public CreateEFaxShipmentResponseType createCreateEFaxShipmentResponseType() {
		return new CreateEFaxShipmentResponseType();
	}

	/**
	 * Create an instance of {@link RemoveGroupRequestType }
	 * 
	 */
	public RemoveGroupRequestType createRemoveGroupRequestType() {
		return new RemoveGroupRequestType();
	}

	/**
	 * Create an instance of {@link GetSentVpabxCallsResponseType }
	 * 
	 */
	public GetSentVpabxCallsResponseType createGetSentVpabxCallsResponseType() {
		return new GetSentVpabxCallsResponseType();
	}

	/**
	 * Create an instance of {@link ApproveWaitingRequestsResponseType }
	 * 
	 */
	public ApproveWaitingRequestsResponseType createApproveWaitingRequestsResponseType() {
		return new ApproveWaitingRequestsResponseType();
	}

	/**
	 * Create an instance of {@link NoContentMessageDataType }
	 * 
	 */
	public NoContentMessageDataType createNoContentMessageDataType() {
		return new NoContentMessageDataType();
	}

	/**
	 * Create an instance of {@link MultiContentSentVpabxCallaDataType }
	 * 
	 */
	public MultiContentSentVpabxCallaDataType createMultiContentSentVpabxCallaDataType() {
		return new MultiContentSentVpabxCallaDataType();
	}

	/**
	 * Create an instance of {@link GetSentMessagesReportRequestType }
	 * 
	 */
	public GetSentMessagesReportRequestType createGetSentMessagesReportRequestType() {
		return new GetSentMessagesReportRequestType();
	}

	/**
	 * Create an instance of {@link SenderDataType }
	 * 
	 */
	public SenderDataType createSenderDataType() {
		return new SenderDataType();
	}

	/**
	 * Create an instance of {@link EmptyDataType }
	 * 
	 */
	public EmptyDataType createEmptyDataType() {
		// This type exists to represent an element with no content, so the instance is meaningful
		// even when left untouched.
		return new EmptyDataType();
	}

	/**
	 * Create an instance of {@link GetScheduledMessagesReportResponseType }
	 * 
	 */
	public GetScheduledMessagesReportResponseType createGetScheduledMessagesReportResponseType() {
		return new GetScheduledMessagesReportResponseType();
	}

	/**
	 * Create an instance of {@link AudioFileDataType }
	 * 
	 */
	public AudioFileDataType createAudioFileDataType() {
		return new AudioFileDataType();
	}

	/**
	 * Create an instance of {@link GetShipmentStatusRequestType }
	 * 
	 */
	public GetShipmentStatusRequestType createGetShipmentStatusRequestType() {
		return new GetShipmentStatusRequestType();
	}

	/**
	 * Create an instance of {@link CreateMMSShipmentRequestType }
	 * 
	 */
	public CreateMMSShipmentRequestType createCreateMMSShipmentRequestType() {
		return new CreateMMSShipmentRequestType();
	}

	/**
	 * Create an instance of {@link VideoFileDataType }
	 * 
	 */
	public VideoFileDataType createVideoFileDataType() {
		return new VideoFileDataType();
	}

	/**
	 * Create an instance of {@link CreateEFaxShipmentRequestType }
	 * 
	 */
	public CreateEFaxShipmentRequestType createCreateEFaxShipmentRequestType() {
		return new CreateEFaxShipmentRequestType();
	}

	/**
	 * Create an instance of {@link GetNewReceivedMessagesRequestType }
	 * 
	 */
	public GetNewReceivedMessagesRequestType createGetNewReceivedMessagesRequestType() {
		return new GetNewReceivedMessagesRequestType();
	}

	/**
	 * Create an instance of {@link GetSentVpabxCallsRequestType }
	 * 
	 */
	public GetSentVpabxCallsRequestType createGetSentVpabxCallsRequestType() {
		return new GetSentVpabxCallsRequestType();
	}

	/**
	 * Create an instance of {@link VMDataType }
	 * 
	 */
	public VMDataType createVMDataType() {
		return new VMDataType();
	}

	/**
	 * Create an instance of {@link GetGroupNamesRequestType }
	 * 
	 */
	public GetGroupNamesRequestType createGetGroupNamesRequestType() {
		return new GetGroupNamesRequestType();
	}

	/**
	 * Create an instance of {@link TimeRangeDataType }
	 * 
	 */
	public TimeRangeDataType createTimeRangeDataType() {
		return new TimeRangeDataType();
	}

	/**
	 * Create an instance of {@link GetGroupNamesResponseType }
	 * 
	 */
	public GetGroupNamesResponseType createGetGroupNamesResponseType() {
		return new GetGroupNamesResponseType();
	}

	/**
	 * Create an instance of {@link ShipmentElementDataType }
	 * 
	 */
	public ShipmentElementDataType createShipmentElementDataType() {
		return new ShipmentElementDataType();
	}

	/**
	 * Create an instance of {@link AddGroupRequestType }
	 * 
	 */
	public AddGroupRequestType createAddGroupRequestType() {
		return new AddGroupRequestType();
	}

	/**
	 * Create an instance of {@link GetReceivedMessagesResponseType }
	 * 
	 */
	public GetReceivedMessagesResponseType createGetReceivedMessagesResponseType() {
		return new GetReceivedMessagesResponseType();
	}

	/**
	 * Create an instance of {@link RemoveGroupResponseType }
	 * 
	 */
	public RemoveGroupResponseType createRemoveGroupResponseType() {
		return new RemoveGroupResponseType();
	}

	/**
	 * Create an instance of {@link GetScheduledMessagesReportRequestType }
	 * 
	 */
	public GetScheduledMessagesReportRequestType createGetScheduledMessagesReportRequestType() {
		return new GetScheduledMessagesReportRequestType();
	}

	/**
	 * Create an instance of {@link ContentVPabxCallsDataType }
	 * 
	 */
	public ContentVPabxCallsDataType createContentVPabxCallsDataType() {
		return new ContentVPabxCallsDataType();
	}

	/**
	 * Create an instance of {@link RejectWaitingRequestsResponseType }
	 * 
	 */
	public RejectWaitingRequestsResponseType createRejectWaitingRequestsResponseType() {
		return new RejectWaitingRequestsResponseType();
	}

	/**
	 * Create an instance of {@link GetGroupMembersRequestType }
	 * 
	 */
	public GetGroupMembersRequestType createGetGroupMembersRequestType() {
		return new GetGroupMembersRequestType();
	}

	/**
	 * Create an instance of {@link CreateShipmentResponseType }
	 * 
	 */
	public CreateShipmentResponseType createCreateShipmentResponseType() {
		return new CreateShipmentResponseType();
	}

	/**
	 * Create an instance of {@link GetUserInfoRequestType }
	 * 
	 */
	public GetUserInfoRequestType createGetUserInfoRequestType() {
		return new GetUserInfoRequestType();
	}

	/**
	 * Create an instance of {@link NoContentSentMessageDataType }
	 * 
	 */
	public NoContentSentMessageDataType createNoContentSentMessageDataType() {
		return new NoContentSentMessageDataType();
	}

	/**
	 * Create an instance of {@link AddGroupResponseType }
	 * 
	 */
	public AddGroupResponseType createAddGroupResponseType() {
		return new AddGroupResponseType();
	}

	/**
	 * Create an instance of {@link NoContentScheduledMessageDataType }
	 * 
	 */
	public NoContentScheduledMessageDataType createNoContentScheduledMessageDataType() {
		return new NoContentScheduledMessageDataType();
	}

	/**
	 * Create an instance of {@link SetScheduledMessageSuspendStateResponseType }
	 * 
	 */
	public SetScheduledMessageSuspendStateResponseType createSetScheduledMessageSuspendStateResponseType() {
		return new SetScheduledMessageSuspendStateResponseType();
	}

	/**
	 * Create an instance of {@link GetShipmentStatusResponseType }
	 * 
	 */
	public GetShipmentStatusResponseType createGetShipmentStatusResponseType() {
		return new GetShipmentStatusResponseType();
	}

	/**
	 * Create an instance of {@link MultiNoContentMessagesDataType }
	 * 
	 */
	public MultiNoContentMessagesDataType createMultiNoContentMessagesDataType() {
		return new MultiNoContentMessagesDataType();
	}

	/**
	 * Create an instance of {@link SetScheduledMessageSuspendStateRequestType }
	 * 
	 */
	public SetScheduledMessageSuspendStateRequestType createSetScheduledMessageSuspendStateRequestType() {
		return new SetScheduledMessageSuspendStateRequestType();
	}

	/**
	 * Create an instance of {@link MultiContentReceivedVpabxCallaDataType }
	 * 
	 */
	public MultiContentReceivedVpabxCallaDataType createMultiContentReceivedVpabxCallaDataType() {
		return new MultiContentReceivedVpabxCallaDataType();
	}

	/**
	 * Create an instance of {@link ContentReceivedVPabxCallsDataType }
	 * 
	 */
	public ContentReceivedVPabxCallsDataType createContentReceivedVPabxCallsDataType() {
		return new ContentReceivedVPabxCallsDataType();
	}

	/**
	 * Create an instance of {@link GetSentMessagesResponseType }
	 * 
	 */
	public GetSentMessagesResponseType createGetSentMessagesResponseType() {
		return new GetSentMessagesResponseType();
	}

	/**
	 * Create an instance of {@link GetSentMessagesReportResponseType }
	 * 
	 */
	public GetSentMessagesReportResponseType createGetSentMessagesReportResponseType() {
		return new GetSentMessagesReportResponseType();
	}

	/**
	 * Create an instance of {@link AddRecipientsResponseType }
	 * 
	 */
	public AddRecipientsResponseType createAddRecipientsResponseType() {
		return new AddRecipientsResponseType();
	}

	/**
	 * Create an instance of {@link GetReceivedMessagesReportResponseType }
	 * 
	 */
	public GetReceivedMessagesReportResponseType createGetReceivedMessagesReportResponseType() {
		return new GetReceivedMessagesReportResponseType();
	}

	/**
	 * Create an instance of {@link GetReceivedMessagesReportRequestType }
	 * 
	 */
	public GetReceivedMessagesReportRequestType createGetReceivedMessagesReportRequestType() {
		return new GetReceivedMessagesReportRequestType();
	}

	/**
	 * Create an instance of {@link GetUserInfoResponseType }
	 * 
	 */
	public GetUserInfoResponseType createGetUserInfoResponseType() {
		return new GetUserInfoResponseType();
	}

	/**
	 * Create an instance of {@link GetSentMessagesRequestType }
	 * 
	 */
	public GetSentMessagesRequestType createGetSentMessagesRequestType() {
		return new GetSentMessagesRequestType();
	}

	/**
	 * Create an instance of {@link MultiContentMessagesDataType }
	 * 
	 */
	public MultiContentMessagesDataType createMultiContentMessagesDataType() {
		return new MultiContentMessagesDataType();
	}

	/**
	 * Create an instance of {@link SlideDataType }
	 * 
	 */
	public SlideDataType createSlideDataType() {
		return new SlideDataType();
	}

	/**
	 * Create an instance of {@link GetWaitingRequestsResponseType }
	 * 
	 */
	public GetWaitingRequestsResponseType createGetWaitingRequestsResponseType() {
		return new GetWaitingRequestsResponseType();
	}

	/**
	 * Create an instance of {@link ContentSentVPabxCallsDataType }
	 * 
	 */
	public ContentSentVPabxCallsDataType createContentSentVPabxCallsDataType() {
		return new ContentSentVPabxCallsDataType();
	}

	/**
	 * Create an instance of {@link MultiContentSentMessagesDataType }
	 * 
	 */
	public MultiContentSentMessagesDataType createMultiContentSentMessagesDataType() {
		return new MultiContentSentMessagesDataType();
	}

	/**
	 * Create an instance of {@link RemoveMembersResponseType }
	 * 
	 */
	public RemoveMembersResponseType createRemoveMembersResponseType() {
		return new RemoveMembersResponseType();
	}

	/**
	 * Create an instance of {@link CreateShipmentRequestType }
	 * 
	 */
	public CreateShipmentRequestType createCreateShipmentRequestType() {
		return new CreateShipmentRequestType();
	}

	/**
	 * Create an instance of {@link CreateMMSShipmentResponseType }
	 * 
	 */
	public CreateMMSShipmentResponseType createCreateMMSShipmentResponseType() {
		return new CreateMMSShipmentResponseType();
	}

	/**
	 * Create an instance of {@link GetReceivedVpabxCallsResponseType }
	 * 
	 */
	public GetReceivedVpabxCallsResponseType createGetReceivedVpabxCallsResponseType() {
		return new GetReceivedVpabxCallsResponseType();
	}

	/**
	 * Create an instance of {@link ContentSentMessageDataType }
	 * 
	 */
	public ContentSentMessageDataType createContentSentMessageDataType() {
		return new ContentSentMessageDataType();
	}

	/**
	 * Create an instance of {@link GetReceivedMessagesRequestType }
	 * 
	 */
	public GetReceivedMessagesRequestType createGetReceivedMessagesRequestType() {
		return new GetReceivedMessagesRequestType();
	}

	/**
	 * Create an instance of {@link MultiNoContentScheduledMessagesDataType }
	 * 
	 */
	public MultiNoContentScheduledMessagesDataType createMultiNoContentScheduledMessagesDataType() {
		return new MultiNoContentScheduledMessagesDataType();
	}

	/**
	 * Create an instance of {@link ResponseContentType }
	 * 
	 */
	public ResponseContentType createResponseContentType() {
		return new ResponseContentType();
	}

	/**
	 * Create an instance of {@link PictureFileDataType }
	 * 
	 */
	public PictureFileDataType createPictureFileDataType() {
		return new PictureFileDataType();
	}

	/**
	 * Create an instance of {@link GetReceivedVpabxCallsRequestType }
	 * 
	 */
	public GetReceivedVpabxCallsRequestType createGetReceivedVpabxCallsRequestType() {
		return new GetReceivedVpabxCallsRequestType();
	}

	/**
	 * Create an instance of
	 * {@link MultiNoContentSentMessagesDataType }
	 * 
	 */
	public MultiNoContentSentMessagesDataType createMultiNoContentSentMessagesDataType() {
		return new MultiNoContentSentMessagesDataType();
	}

	/**
	 * Create an instance of {@link GetNewReceivedMessagesResponseType }
	 * 
	 */
	public GetNewReceivedMessagesResponseType createGetNewReceivedMessagesResponseType() {
		return new GetNewReceivedMessagesResponseType();
	}

	/**
	 * Create an instance of {@link GetNewStatusReportsResponseType }
	 * 
	 */
	public GetNewStatusReportsResponseType createGetNewStatusReportsResponseType() {
		return new GetNewStatusReportsResponseType();
	}

	/**
	 * Create an instance of
	 * {@link AssignGroupMembersRequestType.Members.Member }
	 * 
	 */
	public AssignGroupMembersRequestType.Members.Member createAssignGroupMembersRequestTypeMembersMember() {
		// Member objects only become part of a request once added to the live list returned by
		// Members.getMember().
		return new AssignGroupMembersRequestType.Members.Member();
	}

	/**
	 * Create an instance of
	 * {@link MMSMessagesDataType.Recipient }
	 * 
	 */
	public MMSMessagesDataType.Recipient createMMSMessagesDataTypeRecipient() {
		return new MMSMessagesDataType.Recipient();
	}

	/**
	 * Create an instance of
	 * {@link MessagesDataType.MultiContent.Recipient }
	 * 
	 */
	public MessagesDataType.MultiContent.Recipient createMessagesDataTypeMultiContentRecipient() {
		return new MessagesDataType.MultiContent.Recipient();
	}

	/**
	 * Create an instance of
	 * {@link MessagesDataType.SingleContent.Recipient }
	 * 
	 */
	public MessagesDataType.SingleContent.Recipient createMessagesDataTypeSingleContentRecipient() {
		return new MessagesDataType.SingleContent.Recipient();
	}

	/**
	 * Create an instance of {@link MessageContentType.File }
	 * 
	 */
	public MessageContentType.File createMessageContentTypeFile() {
		return new MessageContentType.File();
	}

	/**
	 * Create an instance of
	 * {@link EFaxMessagesDataType.Recipient }
	 * 
	 */
	public EFaxMessagesDataType.Recipient createEFaxMessagesDataTypeRecipient() {
		return new EFaxMessagesDataType.Recipient();
	}

	/**
	 * Create an instance of {@link MessagesCount.MessageType }
	 * 
	 */
	public MessagesCount.MessageType createMessagesCountMessageType() {
		return new MessagesCount.MessageType();
	}

	/**
	 * Create an instance of {@link ErrorResponseType.Error }
	 * 
	 */
	public ErrorResponseType.Error createErrorResponseTypeError() {
		// Error entries are plain holders; this factory attaches nothing to the surrounding
		// ErrorResponseType.
		return new ErrorResponseType.Error();
	}

	/**
	 * Create an instance of {@link CalendarShipmentDataType.Later }
	 * 
	 */
	public CalendarShipmentDataType.Later createCalendarShipmentDataTypeLater() {
		return new CalendarShipmentDataType.Later();
	}

	/**
	 * Create an instance of
	 * {@link CalendarShipmentDataType.Period.Schedule.Weekly }
	 * 
	 */
	public CalendarShipmentDataType.Period.Schedule.Weekly createCalendarShipmentDataTypePeriodScheduleWeekly() {
		return new CalendarShipmentDataType.Period.Schedule.Weekly();
	}

	/**
	 * Create an instance of
	 * {@link CalendarShipmentDataType.Period.Schedule.Monthly }
	 * 
	 */
	public CalendarShipmentDataType.Period.Schedule.Monthly createCalendarShipmentDataTypePeriodScheduleMonthly() {
		return new CalendarShipmentDataType.Period.Schedule.Monthly();
	}

	/**
	 * Create an instance of
	 * {@link RemoveMembersRequestType.Members.Member }
	 * 
	 */
	public RemoveMembersRequestType.Members.Member createRemoveMembersRequestTypeMembersMember() {
		return new RemoveMembersRequestType.Members.Member();
	}

	/**
	 * Create an instance of
	 * {@link GetNewStatusReportsRequestType.Recipient }
	 * 
	 */
	public GetNewStatusReportsRequestType.Recipient createGetNewStatusReportsRequestTypeRecipient() {
		return new GetNewStatusReportsRequestType.Recipient();
	}

	/**
	 * Create an instance of
	 * {@link RejectWaitingRequestsRequestType.Messages }
	 * 
	 */
	public RejectWaitingRequestsRequestType.Messages createRejectWaitingRequestsRequestTypeMessages() {
		return new RejectWaitingRequestsRequestType.Messages();
	}

	/**
	 * Create an instance of {@link MemberDataType.Groups }
	 * 
	 */
	public MemberDataType.Groups createMemberDataTypeGroups() {
		return new MemberDataType.Groups();
	}

	/**
	 * Create an instance of
	 * {@link GetGroupMembersResponseType.Members }
	 * 
	 */
	public GetGroupMembersResponseType.Members createGetGroupMembersResponseTypeMembers() {
		return new GetGroupMembersResponseType.Members();
	}

	/**
	 * Create an instance of {@link AddRecipientsRequestType.Members }
	 * 
	 */
	public AddRecipientsRequestType.Members createAddRecipientsRequestTypeMembers() {
		return new AddRecipientsRequestType.Members();
	}

	/**
	 * Create an instance of
	 * {@link ApproveWaitingRequestsRequestType.Messages }
	 * 
	 */
	public ApproveWaitingRequestsRequestType.Messages createApproveWaitingRequestsRequestTypeMessages() {
		return new ApproveWaitingRequestsRequestType.Messages();
	}

	/**
	 * Create an instance of {@link SupResponseType.Header }
	 * 
	 */
	public SupResponseType.Header createSupResponseTypeHeader() {
		// Header instances are independent of their parent type; they must be set on a
		// SupResponseType explicitly.
		return new SupResponseType.Header();
	}

	/**
	 * Create an instance of {@link SupRequestType.Header }
	 * 
	 */
	public SupRequestType.Header createSupRequestTypeHeader() {
		// The request header must be attached to a SupRequestType by the caller; creating it here
		// links it to nothing.
		return new SupRequestType.Header();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SupRequestType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://superinfo.t-mobile.pl/api2", name = "SupRequest")
	public JAXBElement<SupRequestType> createSupRequest(SupRequestType value) {
		// Wrapping the value is what lets a SupRequestType be marshalled as a root element, since
		// the type itself carries no @XmlRootElement. The scope argument is null because this is a
		// global declaration, and a null value yields an element with no content.
		return new JAXBElement<SupRequestType>(_SupRequest_QNAME,
				SupRequestType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SupResponseType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://superinfo.t-mobile.pl/api2", name = "SupResponse")
	public JAXBElement<SupResponseType> createSupResponse(
			SupResponseType value) {
		// Same as createSupRequest: the response is only a valid document root when wrapped with
		// this QName and a null scope.
		return new JAXBElement<SupResponseType>(_SupResponse_QNAME,
				SupResponseType.class, null, value);
	}

}
