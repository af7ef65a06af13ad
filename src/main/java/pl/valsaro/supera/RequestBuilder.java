/*
 * Builds the XML text of one create-shipment request. The header carries a timestamp and the two
 * identifiers fixed at construction, and the shipment takes its sender, message text and
 * recipients from the caller. The object tree is assembled from the JAXB-bound types, wrapped as
 * the root element by the object factory, and marshalled to a string that Service posts as the
 * request body.
 */
package pl.valsaro.supera;

import java.io.StringWriter;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

class RequestBuilder {

    /**
     * nws and msisdn stay fixed for the builder's lifetime and are copied into every header that
     * get builds.
     */
    private final String nws;
    private final String msisdn;

    RequestBuilder(String nws, String msisdn) {
        this.nws = nws;
        this.msisdn = msisdn;
    }

    /**
     * Wraps the single number in a one-element array and delegates, so both overloads produce the
     * same XML for the same number.
     */
    public String get(String senderName, String recipientNumber, String message)
            throws JAXBException, DatatypeConfigurationException {
        return get(senderName, new String[]{recipientNumber}, message);
    }

    public String get(String senderName, String[] recipientNumbers, String message)
            throws JAXBException, DatatypeConfigurationException {

        SupRequestType type = new SupRequestType();

        SupRequestType.Header header = new SupRequestType.Header();
        // A non-empty sender name also becomes the header's transaction id; a null or empty name
        // leaves that field unset.
        if (senderName != null && senderName.length() != 0) {
            header.setTransactionId(senderName);
        }

        // The timestamp comes from the current clock on each call, so two calls with equal
        // arguments give different XML.
        XMLGregorianCalendar xgcal = DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        header.setTimestamp(xgcal);
        header.setNws(nws);
        header.setMSISDN(msisdn);

        CreateShipmentRequestType shipment = new CreateShipmentRequestType();

        SenderDataType sender = new SenderDataType();
        // Exactly one sender alternative is set: for example, "Shop" becomes the text id, while
        // null or "" selects the empty default marker instead.
        if (senderName != null && senderName.length() != 0) {
            sender.setTextId(senderName);
        } else {
            sender.setDefault(new EmptyDataType());
        }
        shipment.setSender(sender);

        MessagesDataType messages = new MessagesDataType();
        // All recipients share this one content element, and each number gets its own Recipient
        // entry in array order. An empty array gives no Recipient entries, and a null array throws
        // NullPointerException in the loop.
        MessagesDataType.SingleContent singleContent = new MessagesDataType.SingleContent();
        singleContent.setContent(message);

        for (String number : recipientNumbers) {
            MessagesDataType.SingleContent.Recipient recipient = new MessagesDataType.SingleContent.Recipient();
            recipient.setMSISDN(number);
            singleContent.getRecipient().add(recipient);
        }

        messages.setSingleContent(singleContent);
        shipment.setMessages(messages);
        // The time-to-live is the fixed value "DAY" for every shipment built here.
        shipment.setTtl("DAY");

        type.setCreateShipment(shipment);
        type.setHeader(header);

        final JAXBContext context = JAXBContext.newInstance(SupRequestType.class);
        JAXBElement<SupRequestType> element = new ObjectFactory().createSupRequest(type);
        Marshaller marshaller = context.createMarshaller();
        // Formatted output is off, so the string has no added indentation or line breaks.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
        StringWriter output = new StringWriter();
        marshaller.marshal(element, output);

        return output.toString();
    }

}
