package STAM.Reports;

import STAM.Bundle;

import SyriNia.PanelMessage;

import XML.Lang_2;

import java.io.File;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Prints a filtered log to PDF. The constructor starts the thread itself, so callers must not call
 * start() again.
 */
public class FilterLogReportPrinter extends ReportPrinterPdf{
    
    // <editor-fold defaultstate="collapsed" desc="*** Attributes ***">
    private LogReport logReport;
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
    public FilterLogReportPrinter(PanelMessage panelMessage, LogReport eventReport, File file) {
        super(file);
        this.panelMessage = panelMessage;
        this.logReport = eventReport;
        start(); // start wątku
    }
    // </editor-fold>
    
    public void run(){
        
        // łańcuch opisowy stanowiący opis procesu generowania raportu
        String text = String.format("%s\n%s", 
                Lang_2.getText("dialog_raport","filechooser"),
                logReport.getFilterEvent().getName());
        
        // komunikat o trwającym procesie
        panelMessage.setText("", text);
        
        // nazwa raportu
        String name = logReport.getFilterEvent().getName();
        // An empty filter name falls back to the bundle text "Filtr"; the name is computed but not
        // used further in this method.
        if (name.length() == 0) {
            name = Bundle.getString("Filtr");
        }
                
        try {
            openDocument();
            
            // dla danego bloku informacyjnego drukuje wszystkie zdarzenia
            // przyporządkowane do bloku
            report(logReport);
            
            showMessageEnded(); // wiadomość koncowa
            // sukces
        } catch (PrinterException e){
        } catch (Exception ex) {
            Logger.getLogger(FilterLogReportPrinter.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            // komunikat o niepowodzeniu ogólnym
            String head = ResourceBundle.getBundle("resources/Bundle").getString("Blad_drukowania");
            String mess = String.format("%s", ex.toString());
            panelMessage.setText(head, mess);
            panelMessage.setKind(PanelMessage.PANEL_ERROR);
        } finally{
            // There is no runDocument() call, so this printer never opens the result
            // automatically.
            closeDocument();
        }
    }
}
