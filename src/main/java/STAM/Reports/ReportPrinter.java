package STAM.Reports;

import Java.WindowsExec;

import STAM.BaseObject.Zdarzenie;

import SyriNia.PanelMessage;

import XML.Lang_2;

import com.lowagie.text.DocumentException;

import java.io.File;
import java.util.Collection;

/**
 * Base for report generators that run on their own thread. Subclasses open, write and close the
 * output in run().
 */
public abstract class ReportPrinter extends Thread {
    
    // <editor-fold defaultstate="collapsed" desc="*** Typy ***">
    
    public static enum Format{
        JSON, PDF;
        
        public String extension() {
            switch (this) {
                case JSON:
                    return "json";
                case PDF:
                    return "pdf";
                default:
                    // Unreachable while the enum has only these two constants; a new constant
                    // needs a case here.
                    throw new AssertionError();
            }
        }
        
        /**
         * Picks the system log printer for this output format.
         */
        public ReportPrinter getSystemLogPrinter(PanelMessage panelMessage, SystemLogReport report, File file){
            switch (this) {
                case JSON:
                    return new SystemLogPrinterJson(panelMessage, report, file);
                case PDF:
                    return new SystemLogPrinterPdf(panelMessage, report, file);
                default:
                    throw new AssertionError();
            }
        }
    }
    
    /**
     * A checked exception used to stop generation; the CANCEL message marks a user cancel with no
     * file chosen.
     */
    protected static class PrinterException extends Exception{
        public static final String CANCEL = "Cancel";
        public PrinterException(String message) {
            super(message);
        }
        public PrinterException(Throwable cause) {
            super(cause);
        }
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Attributes ***">
    // <editor-fold defaultstate="collapsed" desc="*** Obiektowe ***">
    // <editor-fold defaultstate="collapsed" desc="*** Komponenty ***">
    protected PanelMessage panelMessage;
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** zewnętrzne ***">
    // </editor-fold>
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Parametry ***">
    protected File file;
    // </editor-fold>
    
    protected boolean autoOpen = false; // automatyczne otwieranie dokumentu po zakończeniu generowania dokumentu
    private boolean successful = false; // proces wytwarzania raportu zakończył się sukcesem
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
    public ReportPrinter(File file) {
        this.file = file;
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Metody ***">
    
    // <editor-fold defaultstate="collapsed" desc="*** Działanie dokumentu ***">
    protected void checkFile() throws PrinterException {
        // A null file means no target was chosen. The message panel is hidden and generation stops
        // through the cancel exception.
        if (file == null) {
            if (panelMessage != null) {
                panelMessage.setVisible(false);
            }
            throw new PrinterException(PrinterException.CANCEL);
        }
    }
    
    public boolean isAutoOpen() {
        return autoOpen;
    }
    
    /**
     * Ustawia automatyczne otwieranie dokumentu po wygenerowaniu pliku
     *
     * @param autoOpen
     */
    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }
    
    /**
     * Uruchamia wygenerowany dokument
     */
    protected void runDocument(){
        // Opens the file in the background only after a successful run and only when autoOpen was
        // requested.
        if (successful && autoOpen) {
            // wyświetlenie wygenerowanego pliku
            WindowsExec windowsExec = new WindowsExec();
            windowsExec.runInBackground(file.getAbsolutePath());
        }
    }
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Generowanie dokumentu ***">

    protected final void report(LogReport logReport) throws DocumentException{
        // Passes the events sorted by index together with the report's own detail and subscriber
        // flags.
        report(logReport.getEventTm().values(), logReport.isDetailed(), logReport.isVisibleSubscriber());
    }
    
    protected abstract void report(Collection<Zdarzenie> c, boolean detailed, boolean isVisibleSubscriber) throws DocumentException;
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Komunikaty ***">
    protected void showMessageEnded() {
        // komunikat informacyjny o poprawnym zakończeniu generowania pliku
        String head = Lang_2.getText("komunikat", "headReport_1");
        String mess = Lang_2.getText("komunikat", "messReport_1");
        panelMessage.setText(head, mess);
        panelMessage.setKind(PanelMessage.PANEL_INFO);
        // This is the only place success is set, so runDocument() opens a file only when this
        // message has been reached.
        successful = true;
    }
    // </editor-fold>
    
    // </editor-fold>
}
