/*
 * Produces a PDF activity report for one employee and, when enabled, a page of response-time
 * statistics. run drives a fixed order: the report downloads its events and reactions, the
 * document is opened, the first page prints the employee's details with the date range and event
 * count, the inherited report(LogReport) prints the event list through the override here, and
 * stats() prints the totals. While printing, the override feeds each reaction's elapsed time into
 * the shared stats field, so stats() has data only after report has run. Failures are logged and
 * shown on the message panel, the document is closed either way, and the file is opened afterwards
 * only after a successful run.
 */
package STAM.Reports;

import STAM.BaseObject.Reaction;
import STAM.BaseObject.User;
import STAM.BaseObject.Zdarzenie;

import SyriNia.PanelMessage;

import Util.Calendar;

import XML.ConfigXML;
import XML.Lang_2;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The work happens in run, the thread body; the constructor does not start the thread, so the
 * caller must start it after any setup such as setAutoOpen.
 */
public class EmployeeLogPrinter extends ReportPrinterPdf{
    
    // <editor-fold defaultstate="collapsed" desc="*** Attributes ***">
    private EmployeeLogReport employeeReport;
    /**
     * One accumulator per printer instance: report fills it and stats() reads it, and nothing in
     * this class resets it between calls.
     */
    private Stats stats = new Stats();
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
    public EmployeeLogPrinter(PanelMessage panelMessage, EmployeeLogReport employeeReport, File file) {
        super(file);
        // panelMessage is a field of ReportPrinter, whose constructor only takes the file; run
        // writes error and completion text to it, so it must be non-null before the thread runs.
        this.panelMessage = panelMessage;
        this.employeeReport = employeeReport;
    }
    // </editor-fold>
    
    public void run(){
        try {
            // Must come first because it fills the report's event map, which firstPage counts and
            // report prints; a DaoException here goes straight to the generic error handler.
            employeeReport.download(); // pobieranie danych z bazy
            openDocument(); // rozpoczęcie generowania dokumentu PDF
            firstPage(); // generowanie pierwszej strony
            // Calls the final ReportPrinter.report(LogReport), which passes the event map's values
            // in ascending index order, plus the report's detailed and visible-subscriber flags,
            // to the override below; EmployeeLogReport always sets visible-subscriber to true.
            report(employeeReport); // generowanie listy zdarzeń
            if (employeeReport.isStats()){
                // Only meaningful after report, because the totals are collected while the events
                // are printed, under the same isStats flag.
                stats(); // generowanie statystyk
            }
            // Besides showing the completion message, this sets the successful flag that
            // runDocument checks.
            showMessageEnded(); // wiadomość koncowa
            // sukces
        } catch (PrinterException e){
        } catch (Exception ex) {
            // Any other failure, such as DAO, iText or I/O errors, is logged at SEVERE with its
            // stack trace before the panel is switched to an error message.
            Logger.getLogger(EmployeeLogPrinter.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
            // komunikat o niepowodzeniu ogólnym
            String head = ResourceBundle.getBundle("resources/Bundle").getString("Blad_drukowania");
            // The body shows the exception's class name and message as given by toString.
            String mess = String.format("%s", ex.toString());
            panelMessage.setText(head, mess);
            panelMessage.setKind(PanelMessage.PANEL_ERROR);
        }
        finally {
            // Runs on success, cancellation and failure alike so the output file is released.
            closeDocument();        
        }
        // Placed outside the finally block: it opens the file only if showMessageEnded was reached
        // and autoOpen is set, so nothing is launched after a failure.
        runDocument();
    }
    
    /**
     * Writes the cover page: the configured header, the report title, a borderless two-column
     * table pairing labels with the employee's name, address, phone and status, then the creation
     * date, the filter's date range and the number of events, and finally a page break so the
     * event list starts on a fresh page.
     */
    private void firstPage() throws DocumentException, IOException{
        User oEmploye = employeeReport.getEmployee(); // obiekt abonenta konsoli operatorskiej
        
        printHeader(
                ConfigXML.getDefault(), // abonenta systemowego
                document, 
                writer);
        
        // nazwa raportu
        String title = String.format("%s :", Lang_2.getText("abonent_raport", "operator_raport"));
        printTitlePage(title, false);        
        
        // informacje podstawowe dotyczące abonenta konsoli operatorskiej
        PdfPTable table = new PdfPTable(2);
        
        PdfPCell cell = createCell(Lang_2.getText("dialog_pracownicy", "imie"),times_12BI);
        // Every cell has its borders switched off so the table reads as a plain list; each label
        // and value pair fills exactly one row of the two-column table.
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        cell = createCell(oEmploye.getName(),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        
        cell = createCell(Lang_2.getText("dialog_pracownicy", "adres"),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        cell = createCell(oEmploye.getAddress(),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);

        cell = createCell(Lang_2.getText("dialog_pracownicy", "telefon"),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        cell = createCell(oEmploye.getPhoneNumber(),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        
        cell = createCell(Lang_2.getText("dialog_pracownicy", "status"),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        cell = createCell(oEmploye.getTextStatus(),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        
        // The table is added only after all eight cells exist, keeping labels in the left column
        // and values in the right.
        document.add(table);
        
        printDateCreate();
        // Uses the same filter that download queried, so the printed range matches the fetched
        // events.
        printRangeEvents(
                employeeReport.getFilterEvent().getDateFrom(), 
                employeeReport.getFilterEvent().getDateTo());
        // This is the number of distinct event indices in the report's map, not the number of rows
        // the DAO returned.
        printEventsCount(
                employeeReport.getEventCount());
        
        // generowanie nowej strony
        document.newPage();
    }
    
    /**
     * Prints the events through the PDF base class first. If statistics are on, it then walks the
     * same collection again and, for every reaction attached to an event, measures how long after
     * the event the reaction came. Logout events are measured from their serve time and all other
     * kinds from their system time. The millisecond result goes to stats.add under the reaction's
     * kind, and that kind picks the bucket.
     */
    protected void report(Collection<Zdarzenie> c, boolean detailed, boolean isVisibleSubscriber) throws DocumentException{
    
        super.report(c, detailed, isVisibleSubscriber);
        
        // statystyki do raportu
        if (employeeReport.isStats()){
            Iterator<Zdarzenie> it = c.iterator();
            Zdarzenie event;
            Calendar czas;
            while (it.hasNext()) {
                event = it.next();
                
                // przechodzi do następnego zdarzenia jeżeli do zdarzenia nie przychodziły reakcji
                if (event.getArrayReaction() == null) continue;
                    
                // dla każdej reakcji
                for (Reaction r : event.getArrayReaction()){ 
                    // uzależnienie metody mierzenia czasu od rodzaju zdarzenia
                    if (event.getKind() == Zdarzenie.TYPE_LOGOUT){
                        // For logout events the serve time is the starting point; the Calendar
                        // returned by diff is read back as a millisecond count below.
                        czas = r.getWhen().diff(event.getWhenServe());
                    } else {
                        czas = r.getWhen().diff(event.getSystemTime());
                    }
                    // Reaction kinds outside the three buckets Stats keeps are ignored there.
                    stats.add(r.getKind(), czas.getTimeInMillis());
                }
            }
        }
    }
    
    /**
     * Prints the statistics page as a left-aligned two-column table with 50 points of space above
     * it. The table has three blocks, and each starts with a count row. The minimum, maximum and
     * average rows follow only when that count is positive. These guards keep the -1 "no sample"
     * marker out of the minimum rows and prevent integer division by zero in the averages.
     */
    public void stats() throws DocumentException{ 
        printTitlePage(Lang_2.getText("abonent_raport", "statystyki"), true);
        
        // Blok statystyk
        PdfPTable table = new PdfPTable(2);
        // setLockedWidth makes these widths absolute, so the table is always 370 points wide (220
        // + 150) whatever the page size.
        table.setTotalWidth(new float[]{220, 150});
        table.setLockedWidth(true);
        // 0 is iText's left alignment.
        table.setHorizontalAlignment(0);
        table.setSpacingBefore(50);
        
        PdfPCell cell = createCell( Lang_2.getText("abonent_raport", "ilosc_obsl"));
        table.addCell(cell);
        cell = createCell(Integer.toString(stats.getCountEventServe()));
        table.addCell(cell);
        
        // szczegóły obsłużonych
        if (stats.getCountEventServe() > 0){
            cell = createCell( Lang_2.getText("abonent_raport", "max_obsl"));
            table.addCell(cell);
            cell = createCell( STAM.Calendar.toDiffString(stats.getMaxTimeServe()), times_12);
            table.addCell(cell);
            
            cell = createCell( Lang_2.getText("abonent_raport", "min_obsl"), times_12);
            table.addCell(cell);
            cell = createCell(STAM.Calendar.toDiffString(stats.getMinTimeServe()), times_12);
            table.addCell(cell);
            
            cell = createCell(Lang_2.getText("abonent_raport", "sr_obsl"), times_12);
            table.addCell(cell);
            // The average is the integer division of summed milliseconds by the count; for
            // example, samples of 150000 and 90000 ms give 240000 / 2 = 120000 ms before
            // formatting.
            cell = createCell(STAM.Calendar.toDiffString(stats.getSumTimeServe() / stats.getCountEventServe()), times_12);
            table.addCell(cell);
        }
        
        // liczba przejęć
        cell = createCell(Lang_2.getText("abonent_raport", "ilosc_auto"));
        table.addCell(cell);
        cell = createCell(Integer.toString(stats.getCountAutoServe()));
        table.addCell(cell);
        
        // szczegóły przejeć
        if (stats.getCountAutoServe() > 0){
            // The auto-serve block reuses the serve labels for minimum, maximum and average, and
            // lists minimum before maximum, the reverse of the serve block above.
            cell = createCell( Lang_2.getText("abonent_raport", "min_obsl"));
            table.addCell(cell);
            cell = createCell( STAM.Calendar.toDiffString(stats.getMinTimeAutoServe()));
            table.addCell(cell);
            
            cell = createCell( Lang_2.getText("abonent_raport", "max_obsl"));
            table.addCell(cell);
            cell = createCell( STAM.Calendar.toDiffString(stats.getMaxTimeAutoServe()));
            table.addCell(cell);
            
            cell = createCell(Lang_2.getText("abonent_raport", "sr_obsl"));
            table.addCell(cell);
            cell = createCell(STAM.Calendar.toDiffString(stats.getSumTimeAutoServe()/ stats.getCountAutoServe()));
            cell.setFixedHeight(20);
            table.addCell(cell);
        }
        
        // liczba dyżurów
        cell = createCell( Lang_2.getText("abonent_raport", "ilosc_dyz"));
        table.addCell(cell);
        cell = createCell(Integer.toString(stats.getCountLogin()));
        table.addCell(cell);
        
        // The login rows follow the same rule: they are printed only when at least one kind-5
        // reaction was counted.
        if (stats.getCountLogin()> 0){
            cell = createCell( Lang_2.getText("abonent_raport", "min_dyz"));
            table.addCell(cell);
            cell = createCell(STAM.Calendar.toDiffString(stats.getMinTimeLogin()));
            table.addCell(cell);
            
            cell = createCell( Lang_2.getText("abonent_raport", "max_dyz"));
            table.addCell(cell);
            cell = createCell( STAM.Calendar.toDiffString(stats.getMaxTimeLogin()));
            table.addCell(cell);
            
            cell = createCell( Lang_2.getText("abonent_raport", "sr_dyz"));
            table.addCell(cell);
            // Example: three logins totalling 27000000 ms print an average of 9000000 ms.
            cell = createCell( STAM.Calendar.toDiffString(stats.getSumTimeLogin()/stats.getCountLogin()));
            table.addCell(cell);
        }
        
        // generowanie blok na stronie
        document.add(table);
    
    }
    
    // <editor-fold defaultstate="collapsed" desc="*** Stats ***">
    private class Stats {
        // <editor-fold defaultstate="collapsed" desc="*** Attributes ***">
        private int countEventServe;
        
        /**
         * Each bucket keeps a sum, a count, a minimum that starts at -1 to mean no sample yet, and
         * a maximum that starts at 0; countEventServe has no initializer and so also starts at 0.
         */
        private long sumTimeServe = 0;
        private long minTimeServe = -1;
        private long maxTimeServe = 0;
        
        private long sumTimeLogin = 0;
        private int countLogin = 0;
        private long minTimeLogin = -1;
        private long maxTimeLogin = 0;
        
        private int countAutoServe = 0;
        private long sumTimeAutoServe = 0;
        private long minTimeAutoServe = -1;
        private long maxTimeAutoServe = 0;
        // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc="*** Constructors ***">
        Stats(){
            
        }
        // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc="*** Getters & Setters ***">

        public void add(int reactionType, long time) {
            
            // Routes a sample by reaction kind: 1 updates the serve bucket, 5 the login bucket and
            // 4 the auto-serve bucket, and any other kind is dropped. Example: add(1, 5000) then
            // add(1, 3000) leaves min 3000, max 5000, sum 8000 and count 2.
            if (reactionType == 1){
                // sumowanie ilości czasu jaki potrzebny był na obsłużenie
                // wszystkich zdarzeń
                // statystyki czasy obsługi
                if (minTimeServe == -1 || minTimeServe > time){
                    // The -1 check lets the first sample replace the marker even though -1 is
                    // smaller than any real duration.
                    minTimeServe = time;
                }
                if (maxTimeServe < time){
                    // Because the maximum starts at 0, a negative duration never raises it,
                    // although it still lowers the sum and can set the minimum.
                    maxTimeServe = time;
                }
                sumTimeServe += time;

                // zwiększanie liczby obsłużonych zdarzeń
                countEventServe++;
            } else if (reactionType == 5){
                // sumowanie ilości czasu dyżuru
                // stats czasów dyżuru
                if (minTimeLogin == -1 || minTimeLogin > time){
                    // Same marker logic as the serve bucket: the first login sample always
                    // replaces -1.
                    minTimeLogin = time;
                }
                if (maxTimeLogin < time){
                    maxTimeLogin = time;
                }
                sumTimeLogin += time;

                // zwiększanie liczby dyżurów
                countLogin++;
            } else if (reactionType == 4){
                // statystyki czasu przejęć
                if (minTimeAutoServe == -1 || minTimeAutoServe > time){
                    // Same marker logic again, applied to kind-4 samples.
                    minTimeAutoServe = time;
                }
                if (maxTimeAutoServe < time){
                    maxTimeAutoServe = time;
                }
                sumTimeAutoServe += time;

                // zwiększanie liczby przejęć
                countAutoServe++;
            }
        }    
        /**
         * @return the countAutoServe
         */
        public int getCountAutoServe() {
            return countAutoServe;
        }

        /**
         * @param countAutoServe the countAutoServe to set
         */
        public void setCountAutoServe(int countAutoServe) {
            // Each setter overwrites one field only; changing a count without its matching sum
            // changes the average that stats() prints.
            this.countAutoServe = countAutoServe;
        }

        /**
         * @return the countEventServe
         */
        public int getCountEventServe() {
            return countEventServe;
        }

        /**
         * @param countEventServe the countEventServe to set
         */
        public void setCountEventServe(int countEventServe) {
            this.countEventServe = countEventServe;
        }

        /**
         * @return the countLogin
         */
        public int getCountLogin() {
            return countLogin;
        }

        /**
         * @param countLogin the countLogin to set
         */
        public void setCountLogin(int countLogin) {
            this.countLogin = countLogin;
        }

        /**
         * @return the maxTimeAutoServe
         */
        public long getMaxTimeAutoServe() {
            return maxTimeAutoServe;
        }

        /**
         * @param maxTimeAutoServe the maxTimeAutoServe to set
         */
        public void setMaxTimeAutoServe(long maxTimeAutoServe) {
            this.maxTimeAutoServe = maxTimeAutoServe;
        }

        /**
         * @return the maxTimeLogin
         */
        public long getMaxTimeLogin() {
            return maxTimeLogin;
        }

        /**
         * @param maxTimeLogin the maxTimeLogin to set
         */
        public void setMaxTimeLogin(long maxTimeLogin) {
            this.maxTimeLogin = maxTimeLogin;
        }

        /**
         * @return the maxTimeServe
         */
        public long getMaxTimeServe() {
            return maxTimeServe;
        }

        /**
         * @param maxTimeServe the maxTimeServe to set
         */
        public void setMaxTimeServe(long maxTimeServe) {
            this.maxTimeServe = maxTimeServe;
        }

        /**
         * @return the minTimeAutoServe
         */
        public long getMinTimeAutoServe() {
            return minTimeAutoServe;
        }

        /**
         * @param minTimeAutoServe the minTimeAutoServe to set
         */
        public void setMinTimeAutoServe(long minTimeAutoServe) {
            this.minTimeAutoServe = minTimeAutoServe;
        }

        /**
         * @return the minTimeLogin
         */
        public long getMinTimeLogin() {
            return minTimeLogin;
        }

        /**
         * @param minTimeLogin the minTimeLogin to set
         */
        public void setMinTimeLogin(long minTimeLogin) {
            this.minTimeLogin = minTimeLogin;
        }

        /**
         * @return the minTimeServe
         */
        public long getMinTimeServe() {
            return minTimeServe;
        }

        /**
         * @param minTimeServe the minTimeServe to set
         */
        public void setMinTimeServe(long minTimeServe) {
            this.minTimeServe = minTimeServe;
        }

        /**
         * @return the sumTimeAutoServe
         */
        public long getSumTimeAutoServe() {
            return sumTimeAutoServe;
        }

        /**
         * @param sumTimeAutoServe the sumTimeAutoServe to set
         */
        public void setSumTimeAutoServe(long sumTimeAutoServe) {
            this.sumTimeAutoServe = sumTimeAutoServe;
        }

        /**
         * @return the sumTimeLogin
         */
        public long getSumTimeLogin() {
            return sumTimeLogin;
        }

        /**
         * @param sumTimeLogin the sumTimeLogin to set
         */
        public void setSumTimeLogin(long sumTimeLogin) {
            this.sumTimeLogin = sumTimeLogin;
        }

        /**
         * @return the sumTimeServe
         */
        public long getSumTimeServe() {
            return sumTimeServe;
        }

        /**
         * @param sumTimeServe the sumTimeServe to set
         */
        public void setSumTimeServe(long sumTimeServe) {
            this.sumTimeServe = sumTimeServe;
        }
        // </editor-fold>
    }
    // </editor-fold>
}
