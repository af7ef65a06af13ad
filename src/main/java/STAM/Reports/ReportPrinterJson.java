/*
 * Writes events to a file as a JSON array, one serialized event per line, using Gson with custom
 * adapters for Calendar and event objects. openDocument must create the writer before report runs,
 * because the writer is null until then. closeDocument flushes and closes it. Each event object
 * holds its identifying fields, its time as formatted text, a nested subscriber object found by
 * id, and its reactions serialized by Gson's default rules.
 */
package STAM.Reports;

import DAO.StoreSubscriber;

import STAM.BaseObject.Identifier;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Zdarzenie;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lowagie.text.DocumentException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

public class ReportPrinterJson extends ReportPrinter{
    
    // <editor-fold defaultstate="collapsed" desc="*** Attributes ***">
    protected LogReport logReport;
    
    private BufferedWriter buffer;
    private final Gson gson;
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
    public ReportPrinterJson(SystemLogReport logReport, File file) {
        super(file);
        this.logReport = logReport;
        
        // Hierarchy adapters also cover subclasses, so a GregorianCalendar or any event subtype
        // goes through these serializers.
        gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(Calendar.class, new CalendarSerializer())
                .registerTypeHierarchyAdapter(Zdarzenie.class, new EventSerializer())
                .create();
    }
    // </editor-fold>
    
    protected void report(Collection<Zdarzenie> c, boolean detailed, boolean visibleSubscriber) throws DocumentException{
        try {
            // The brackets and commas are written by hand: a comma follows every element except
            // the last, so an empty collection yields just [ and ] on two lines.
            buffer.write("[");
            buffer.newLine();
            Iterator<Zdarzenie> it = c.iterator();
            while (it.hasNext()) {
                Zdarzenie z = it.next();
                gson.toJson(z, buffer);
                if (it.hasNext()){
                    buffer.append(",");
                }
                buffer.newLine();
            }
            buffer.write("]");
            buffer.newLine();
        } catch (IOException e) {
            // The IOException is wrapped because the abstract signature only allows
            // DocumentException.
            throw new DocumentException(e);
        }
    }
    
    // <editor-fold defaultstate="collapsed" desc="*** Działanie dokumentu ***">
    protected void openDocument() throws IOException {
        // FileWriter overwrites any existing file and uses the platform default charset.
        buffer = new BufferedWriter(new FileWriter(file));
    }
    
    protected void closeDocument() {
        try {
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    // </editor-fold>
    
    public class CalendarSerializer implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {

        @Override
        public JsonElement serialize(Calendar src, Type typeOfSrc, JsonSerializationContext context) {
            // Formats to second precision in the default time zone; milliseconds are dropped, so a
            // value read back can differ by up to 999 ms.
            return new JsonPrimitive((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(src.getTime()));
        }

        @Override
        public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Calendar cal = Calendar.getInstance();
            try {
                // If parsing fails, the exception is printed and the calendar keeps the current
                // time from getInstance.
                cal.setTimeInMillis((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(json.getAsJsonPrimitive().getAsString()).getTime());
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            return cal;
        }
    }
    
    public class EventSerializer implements JsonSerializer<Zdarzenie> {
        @Override
        public JsonElement serialize(Zdarzenie src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject obj = new JsonObject();
            obj.addProperty("id", src.getIndex());
            obj.addProperty("identifier", Identifier.getIdentifierAsString(src.getIdent()));
            // Calls the adapter directly, giving the same text format as every other Calendar
            // field.
            obj.add("time", (new CalendarSerializer()).serialize(src.getSystemTime(), Calendar.class, context));
            obj.addProperty("eventType", src.getKind());
            obj.addProperty("SS", src.getDescSS());
            obj.addProperty("CCC", src.getDescCCC());
            // bezpośrednio z dzdarzenia
            obj.addProperty("typeSS", src.getTextSSType());
            obj.addProperty("typeCCC", src.getTypeCCC());
            
            obj.addProperty("text", src.getText());
            obj.addProperty("code", src.getTextCode());

            // subscriber
            JsonObject sub = new JsonObject();
            // An unknown subscriber keeps the name "-" and gets no id or lp. A pattern subscriber
            // shows the localized System name. Otherwise number and name are joined, so 12 and
            // "Office" give "12. Office".
            Subscriber s = StoreSubscriber.getDefault().getFinder().findById(src.getSubId());
            String name = "-";
            if (s != null) {
                if (s.isPattern()) {
                    name = ResourceBundle.getBundle("resources/Bundle").getString("System");
                } else {
                    name = String.format("%d. %s", s.getNumber(), s.getName());
                }
                sub.addProperty("id", s.getId());
                sub.addProperty("lp", s.getNumber());
            }
            sub.addProperty("name", name);
            obj.add("subscriber", sub);
            // Written even when the lookup failed, so the raw subscriber id is always present.
            obj.addProperty("subscriberId", src.getSubId());
        
            // reakcje
            obj.add("reactions", context.serialize(src.getArrayReaction()));

            return obj;
        }
    } 
}
