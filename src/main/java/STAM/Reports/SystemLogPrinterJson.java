package STAM.Reports;

import SyriNia.PanelMessage;

import java.io.File;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the system log to a JSON file on its own thread; the caller starts it.
 */
public class SystemLogPrinterJson extends ReportPrinterJson{
    
    // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
    public SystemLogPrinterJson(PanelMessage panelMessage, SystemLogReport report, File file) {
        // logReport and file are held by the base class from here.
        super(report, file);
        this.panelMessage = panelMessage;
    }
    // </editor-fold>
    
    public void run(){
        try {
            // If this throws, the database download is skipped.
            checkFile();
            logReport.download(); // pobieranie danych z bazy
            openDocument();
            // closeDocument runs only once openDocument has returned. A failure in checkFile,
            // download or openDocument leaves nothing to close.
            try {
                report(logReport); // lista zdarzeń
            } finally {
                closeDocument();
            }
            // The end message comes after the file is closed, unlike the PDF printer.
            showMessageEnded(); // wiadomość koncowa
        } catch (PrinterException e){
        } catch (Exception ex) {
            Logger.getLogger(SystemLogPrinterJson.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            // komunikat o niepowodzeniu ogólnym
            String head = ResourceBundle.getBundle("resources/Bundle").getString("Blad_drukowania");
            String mess = String.format("%s", ex.toString());
            panelMessage.setText(head, mess);
            panelMessage.setKind(PanelMessage.PANEL_ERROR);
        }
        // otwiera plik tylko po udanym zapisie
        runDocument();
    }
}
