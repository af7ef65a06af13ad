/*
 * Parses a reply body into the bound response tree once, at construction. Only the header status
 * and the error list are exposed, and both accessors read from that stored tree.
 */
package pl.valsaro.supera;

import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

public class Response {
    
    private final SupResponseType responseType;

    /**
     * Parsing errors surface here as JAXBException, before any accessor can be called.
     */
    Response(String xmlDocument) throws JAXBException {
        this.responseType = unmarshal(xmlDocument);
    }
    
    private static SupResponseType unmarshal(String xmlDocument) throws JAXBException {
        // Each parse builds its own JAXB context, so nothing is shared between Response instances.
        final JAXBContext context = JAXBContext.newInstance(SupResponseType.class);
        final Source source = new StreamSource(new StringReader(xmlDocument));
        // Unmarshalling by declared type binds the root element as SupResponseType whatever its
        // element name is.
        final JAXBElement<SupResponseType> element = context.createUnmarshaller().unmarshal(source, SupResponseType.class);
        return element.getValue();
    }
    
    public StatusEnum getStatus() {
        return responseType.getHeader().getStatus();
    }
    
    public List<ErrorResponseType.Error> getErrors() {
        try {
            // A null anywhere in this chain, such as a reply without an errors element, becomes an
            // empty list, so callers can iterate without null checks.
            return responseType.getErrors().getError();
        } catch (NullPointerException ex) {
            return Collections.emptyList();
        }
    }
}
