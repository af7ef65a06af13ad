package STAM.Reports;

import STAM.BaseObject.Subscriber;
import STAM.Calendar;

import SyriNia.PanelMessage;

import Util.Text;

import XML.ConfigXML;
import XML.Lang_2;

import com.lowagie.text.DocumentException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Prints one PDF with the event log of each subscriber of the list into the given folder. The
 * caller starts the thread.
 */
public class SubscriberLogReportPrinter extends ReportPrinterPdf{

    /**
     * One report per subscriber; the loop writes one PDF for each, in list order.
     */
    private final ArrayList<SubscriberLogReport> array;
    private SubscriberLogReport subscriberReport;
    private final File folder;

    public SubscriberLogReportPrinter(PanelMessage panelMessage, ArrayList<SubscriberLogReport> array, File folder){
        super(folder);
        this.folder = folder;
        this.panelMessage = panelMessage;
        this.array = array;
    }

    @Override
    public void run(){
        for(SubscriberLogReport r : array){
            // firstPage reads the report from this field, so it is set before anything for this
            // subscriber is printed.
            subscriberReport = r;

            Subscriber sub = subscriberReport.getSubscriber();
            String text = String.format("%s\n%s", Lang_2.getText("dialog_raport", "filechooser"), sub.getName());
            panelMessage.setText("", text);
            // nazwa pliku: nazwa abonenta i czas utworzenia, np. Smith_yyyy_MM_dd_HH_mm.pdf
            String fileName = Text.normalizeFileName( String.format("%s_%s.pdf", sub.getName(), new Calendar().toString("yyyy_MM_dd_HH_mm")) );
            // The file name has minute precision, so reports made in the same minute for names
            // that normalize alike get the same name.
            file = new File(folder, fileName);

            // A PrinterException ends this subscriber without a message. Any other failure is
            // logged and shown on the panel. Either way the loop goes on to the next subscriber.
            try {
                subscriberReport.download(); // pobieranie danych z bazy
                openDocument();
                firstPage();
                report(subscriberReport); // lista zdarzeń abonenta
                showMessageEnded();
            } catch (PrinterException e) { }
            catch (Exception ex) {
                Logger.getLogger(SubscriberLogReportPrinter.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                String head = ResourceBundle.getBundle("resources/Bundle").getString("Blad_drukowania");
                String mess = String.format("%s", ex.toString());
                panelMessage.setText(head, mess);
                panelMessage.setKind(PanelMessage.PANEL_ERROR);
            } finally{
                // Runs after success and after failure, so closeDocument must cope with a document
                // that openDocument never opened.
                closeDocument();
            }
            // Called for every subscriber, including one whose printing failed.
            runDocument();
        }
    }

    /**
     * Header, title, the subscriber's details, creation date, the filter's date range and the
     * event count; the events start on the next page.
     */
    private void firstPage() throws DocumentException, IOException{
        printHeader(ConfigXML.getDefault(), document, writer);
        printTitlePage(String.format("%s :", Lang_2.getText("dialog_raport", "abonent")), false);
        printSubscriberInfo(subscriberReport.getSubscriber(), false);
        printDateCreate();
        printRangeEvents(
                subscriberReport.getFilterEvent().getDateFrom(),
                subscriberReport.getFilterEvent().getDateTo());
        printEventsCount(subscriberReport.getEventCount());
        // Puts the events on a new page after the summary.
        document.newPage();
    }
}
