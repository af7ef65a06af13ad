package STAM.Reports;

import STAM.Bundle;

import SyriNia.PanelMessage;

import XML.ConfigXML;

import com.lowagie.text.DocumentException;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Prints the system log to PDF: a first page with the date range and the event count, then the
 * events with their subscribers. The caller starts the thread.
 */
public class SystemLogPrinterPdf extends ReportPrinterPdf{
    
    // <editor-fold defaultstate="collapsed" desc="*** Attributes ***">
    private final SystemLogReport systemReport;
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
    public SystemLogPrinterPdf(PanelMessage panelMessage, SystemLogReport systemReport, File file) {
        // The PDF target is held by the base class; this printer keeps only the report.
        super(file);
        this.panelMessage = panelMessage;
        this.systemReport = systemReport;
    }
    // </editor-fold>
    
    public void run(){
        // The finally block closes the document even when download or openDocument failed, so
        // closeDocument must handle a document that was never opened.
        try {
            systemReport.download(); // pobieranie danych z bazy
            openDocument(); // rozpoczęcie generowania dokumentu PDF
            firstPage(); // generowanie pierwszej strony
            report(systemReport); // generowanie listy zdarzeń
            // The end message is shown before the document is closed.
            showMessageEnded(); // wiadomość koncowa
        } catch (PrinterException e){
        } catch (Exception ex) {
            Logger.getLogger(SystemLogPrinterPdf.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            // komunikat o niepowodzeniu ogólnym
            String head = ResourceBundle.getBundle("resources/Bundle").getString("Blad_drukowania");
            String mess = String.format("%s", ex.toString());
            panelMessage.setText(head, mess);
            panelMessage.setKind(PanelMessage.PANEL_ERROR);
        }
        finally {
            closeDocument();        
        }
        // Called after failures too, including a PrinterException, which shows no message.
        runDocument();
    }
    
    /**
     * Header, title, creation date, the filter's date range and the event count; the events start
     * on the next page.
     */
    private void firstPage() throws DocumentException, IOException{
        printHeader(ConfigXML.getDefault(), document, writer);
        // The title comes from the Bundle key "System", not from Lang_2 as in the subscriber
        // report.
        printTitlePage(String.format("%s :", Bundle.getString("System")), false);
        printDateCreate();
        printRangeEvents(
                systemReport.getFilterEvent().getDateFrom(), 
                systemReport.getFilterEvent().getDateTo());
        printEventsCount(systemReport.getEventCount());
        document.newPage();
    }
}
