/*
 * Writes event and subscriber reports as PDF files through iText, as an abstract base whose
 * subclasses call the print helpers in order. openDocument must run first: it loads the fonts,
 * creates the Document and PdfWriter over the target file, and registers an EndPage handler that
 * stamps "page N of M" footers. The print* methods then add paragraphs and tables to the shared
 * document field, and closeDocument finishes the file and triggers the total page count. Cells are
 * borderless, and event rows alternate between two background colours.
 */
package STAM.Reports;

import DAO.StoreSubscriber;

import STAM.BaseObject.Reaction;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Zdarzenie;
import STAM.Calendar;
import STAM.StamProperties;

import XML.ConfigXML;
import XML.Lang_2;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ReportPrinterPdf extends ReportPrinter {

    /**
     * All three constants name the same font file, so every BaseFont and Font built in createFonts
     * uses one typeface; the constants only separate the three slots.
     */
    private static final String TIMES_ROMAN = "/Fonts/trebuc.ttf";
    private static final String ARIAL = "/Fonts/trebuc.ttf";
    private static final String COURIER = "/Fonts/trebuc.ttf";

    
    /**
     * Margins in points. getHeaderWidth subtracts LEFT_MARGIN and RIGHT_MARGIN directly rather
     * than asking the document, so table widths follow these constants.
     */
    private static final int LEFT_MARGIN = 42;
    private static final int RIGHT_MARGIN = 42;
    private static final int TOP_MARGIN = 42;
    private static final int BOTTOM_MARGIN = 56;
    
    /**
     * Filled by createFonts; EndPage, as an inner class, reads bf_times from here, so these must
     * be set before any page event fires.
     */
    protected BaseFont bf_times;
    protected BaseFont bf_arial;
    protected BaseFont bf_courier;
    
    /**
     * Point sizes are set in createFonts (8, 10 and 12), not by the numbers in the field names.
     */
    protected Font times_8;
    protected Font times_12;
    protected Font times_12B;
    
    protected Font times_12BI;
    protected Font arial_12B;
    
    protected Font times_14B;
    
    protected Font courier_12;
    
    // all four sides of a cell
    protected int ALL_BORDER = 15;



    ////////////////////////////////////////////////////////////////////////////
    // klasy wewnetrzne
    ////////////////////////////////////////////////////////////////////////////
    public class EndPage extends PdfPageEventHelper {
          /**
           * Placeholder drawn onto every footer from page 2 on; its contents are written only in
           * onCloseDocument, once the total page count is known.
           */
          private PdfTemplate pageCountTemp;

          /**
           * Runs once when the document opens, provided the handler was registered before
           * document.open(); otherwise pageCountTemp stays null.
           */
          @Override
          public void onOpenDocument(PdfWriter writer, Document document) {
                   try {
                      pageCountTemp = writer.getDirectContent().createTemplate(100, 100);
                      // The bounding box reaches 20 points below and left of the origin, so glyph
                      // parts drawn slightly outside the template's origin are not clipped.
                      pageCountTemp.setBoundingBox(new Rectangle(-20, -20, 100, 100));
                   }
                   catch(Exception e) {
                      throw new ExceptionConverter(e);
                   }
          }
          
          /**
           * Draws the page footer 20 points below the bottom margin, horizontally around the page
           * centre shifted 10 points left.
           */
          @Override
          public void onEndPage(PdfWriter writer, Document document) {
                   try {
                      PdfContentByte cb = writer.getDirectContent();
                      float right=document.right();
                      float left=document.left();

                      float center = (right + left) / 2;
                      String strona = Lang_2.getText("abonent_raport","strona");
                      String z = Lang_2.getText("abonent_raport","z");
                      
                      int pageNumber = writer.getPageNumber();
                      // The first page gets no footer, so numbering is visible only from page 2.
                      if(pageNumber>1)
                      {
                        String text = String.format("%s: %d %s ",strona, pageNumber,z);
                        
                        // The text is centred on center-10. Example: with an A4 page and 42-point
                        // margins, left=42 and right=553, so center=297.5; for a text 100 points
                        // wide it starts at x=237.5, and the template follows at x=337.5.
                        float textSize = bf_times.getWidthPoint(text, 12);
                        float textBase = document.bottom() - 20;
                        cb.beginText();
                        cb.setFontAndSize(bf_times, 12);
                        cb.setTextMatrix(center-10 - textSize / 2,textBase);
                        cb.showText(text);
                        cb.endText();
                        // The template is placed right after the visible text, so the total count,
                        // written later, appears to end the "N of" phrase.
                        cb.addTemplate(pageCountTemp, center-10 + textSize / 2, textBase);
                        cb.saveState();
                        cb.restoreState();
                      }
                   }
                   catch(Exception e) {
                      throw new ExceptionConverter(e);
                   }
          }

          /**
           * At close, the writer's page counter already points one past the last page, hence the
           * -1; the same template instance shows this number on every page that drew it.
           */
          @Override
          public void onCloseDocument(PdfWriter writer, Document document) {
              pageCountTemp.beginText();
              pageCountTemp.setFontAndSize(bf_times, 12);
              pageCountTemp.setTextMatrix(0, 0);
              pageCountTemp.showText(""+(writer.getPageNumber()-1));
              pageCountTemp.endText();

          }
    }   
    /**
     * Created by openDocument; every print helper adds to this document, so none of them may run
     * before openDocument.
     */
    protected Document document;
    protected PdfWriter writer;
     
    public ReportPrinterPdf(File file) {
        super(file);
    }
    
    /**
     * Uses IDENTITY_H encoding so that characters outside Latin-1 can be shown; the three fonts
     * are created independently, and a missing font file throws from here.
     */
    private void createFonts() throws DocumentException, IOException
    {
        bf_times = BaseFont.createFont(TIMES_ROMAN,
                                       BaseFont.IDENTITY_H,
                                       BaseFont.NOT_EMBEDDED,
                                       true,null,null
                                      );
        bf_arial = BaseFont.createFont(ARIAL,
                                       BaseFont.IDENTITY_H,
                                       BaseFont.NOT_EMBEDDED,
                                       true,
                                       null,null
                                       );
        
        bf_courier = BaseFont.createFont(COURIER,
                                        BaseFont.IDENTITY_H,
                                        BaseFont.NOT_EMBEDDED,
                                        true,
                                        null,null
                                        );
        
        times_8 = new Font(bf_times,8);
        times_12 = new Font(bf_times,10);
        times_12B = new Font(bf_times,10,Font.BOLD);
        
        times_12BI = new Font(bf_times,10,Font.BOLDITALIC);
        arial_12B = new Font(bf_arial,10,Font.BOLD);
        
        times_14B = new Font(bf_times,12,Font.BOLD);
        
        courier_12 =  new Font(bf_courier,10,Font.NORMAL);
    }
    
    /**
     * The order matters: fonts must exist before the page event can draw footers, and the writer
     * must exist before the event is registered.
     */
    protected void openDocument() throws DocumentException,IOException,PrinterException
    {
        checkFile();
        createFonts();
        
        document = new Document();
        
        writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        
        // Registered before document.open() so that onOpenDocument fires and creates the footer
        // template.
        EndPage event = new EndPage();
        writer.setPageEvent(event);
        
        document.open();
        // Margins are set after open. In iText, margins changed on an open document are applied
        // when the next page starts.
        document.setMargins(LEFT_MARGIN,
                            RIGHT_MARGIN,
                            TOP_MARGIN,
                            BOTTOM_MARGIN
                           );
    }
    
    /**
     * Turns column percentages into point widths over the usable page width. Example: the default
     * A4 page is 595 points wide, minus 84 points of margin gives 511, so {5,15,80} becomes about
     * 25.6, 76.7 and 408.8. Because tables use 100% width, only the ratios affect the layout.
     */
    protected float[] getHeaderWidth(int[] proc)
    {
        float[] w = new float[proc.length];
        float widthPage = document.getPageSize().getWidth() - LEFT_MARGIN - RIGHT_MARGIN;
        for(int i=0;i<proc.length;++i)
            w[i] = widthPage * (proc[i]/100.0f);
        return w;
    }
    
    /**
     * Closing fires onCloseDocument, which writes the total page count; skipping this leaves
     * footers without totals and the file unfinished. It is a no-op if openDocument never created
     * a document.
     */
    protected void closeDocument()
    {
        if ( document != null )
            document.close();
    }
    
    /**
     * print top header - configured logo, or company name and default logo
     */
    protected void printHeader(ConfigXML c,Document document,PdfWriter writer) throws DocumentException,MalformedURLException
    {                     
        try
        {
            // Takes an optional logo path from application properties. The document and writer
            // parameters shadow the fields of the same name.
            String path = StamProperties.getDefault().get("Report_logo_path","");
            
            Image logo = null;
            // Any failure to load the configured image is swallowed, and the built-in logo is used
            // instead.
            try
            {
                if ( path != null )
                    logo = Image.getInstance(path);
            }
            catch(Exception ex)
            {
                logo = null;
            }
            
            // Fallback: a small right-aligned localized text line, then the logo image from the
            // classpath.
            if ( logo == null )
            {
                // nazwa firmy
                String text = Lang_2.getText("abonent_raport","logo");
                Paragraph p = new Paragraph(text,times_8);

                p.setAlignment(Element.ALIGN_RIGHT);
                document.add(p);

                URL url = Thread.currentThread().getContextClassLoader().getResource("Icony/bralelix_logo.jpg");
                logo = Image.getInstance(url);
            }
            
           

            // The ratios make w equal to width/(width/125) and h equal to height/(height/40), so
            // any logo ends up about 125×40 points regardless of its own aspect ratio.
            double ratioA = logo.getWidth() / 125f;
            double ratioB = logo.getHeight() / 40f;

            int w = (int) (logo.getWidth() / ratioA);
            int h = (int) (logo.getHeight() / ratioB);

            logo.scaleAbsolute(w, h);
            // Absolute page coordinates place the logo near the top right, just above the rule
            // drawn at y=740; they do not follow the margins.
            logo.setAbsolutePosition(435,745);
            document.add(logo);
            
            // Draws a 1-point horizontal rule from x=55 to x=560 at y=740, directly on the page
            // canvas under the logo.
            PdfContentByte cb = writer.getDirectContent();
            cb.setLineWidth(1f);
            cb.moveTo(55, 740);
            cb.lineTo(560,740);

            cb.stroke();
        }
        catch (IOException ex) {
            // An IOException, including a MalformedURLException, stops the header and is only
            // logged; DocumentException from document.add still propagates.
            Logger.getLogger(ReportPrinterPdf.class.getName()).log(Level.SEVERE, ex.getMessage(),ex);
        }
    }
    
    /**
     * print main tittle of report
     */
    protected void printTitlePage(String text,boolean newPage) throws DocumentException
    {
        // With newPage true, the title starts a fresh page; otherwise it follows the current
        // content.
        if ( newPage )
            document.newPage();

        Paragraph p = new Paragraph(text,times_14B);
        p.setSpacingBefore(20);
        p.setSpacingAfter(20);
        p.setAlignment(Element.ALIGN_CENTER);

        document.add(p);
    }
    
    /**
     * print infos about subscriber
     */
    protected void printSubscriberInfo(Subscriber subscriber,boolean printInfo) throws DocumentException
    {
        // Two-column label/value grid with borders disabled on every cell, followed by 40 points
        // of space before the next content.
        PdfPTable table = new PdfPTable(2);

        table.setSpacingBefore(20);
        table.setSpacingAfter(40);

        PdfPCell cell = createCell(Lang_2.getText("panel_ogolne","abonent"),times_12BI);
        
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        cell = createCell(subscriber.getName(),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);

        cell = createCell(Lang_2.getText("panel_ogolne","adres"),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        cell = createCell(subscriber.getAddress(),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);

        cell =  createCell(Lang_2.getText("panel_ogolne","telefon"),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        cell = createCell(subscriber.getPhoneNumber(),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        cell =  createCell(Lang_2.getText("panel_ogolne","instalator"),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        cell = createCell(subscriber.getInstaller(),times_12BI);
        cell.disableBorderSide(ALL_BORDER);
        table.addCell(cell);
        // The info row is optional; when it is omitted the table has four rows.
        if ( printInfo )
        {
            cell = new PdfPCell(new Phrase(Lang_2.getText("panel_ogolne","info"), times_12BI));
            cell.disableBorderSide(ALL_BORDER);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(subscriber.getInfo(), times_12BI));
            cell.disableBorderSide(ALL_BORDER);
            table.addCell(cell);
        }
        
        document.add(table);
    }
    
    /**
     * print main events
     */
    @Override
    protected void report(Collection<Zdarzenie> c,boolean detailed,boolean visibleSubscriber) throws DocumentException
    {
        // Backgrounds alternate per event, starting with white.
        Color[] colors = new Color[] { Color.WHITE, new Color(240,240,240) };
        int iColor=0;
        
        Iterator<Zdarzenie> it = c.iterator();
        for(;it.hasNext();)
        {
            printEvent(it.next(),colors[iColor],detailed,visibleSubscriber);
            // iColor cycles 0,1,0,1, so events 1, 3 and 5 are white and events 2 and 4 are light
            // grey.
            ++iColor;
            if ( iColor==2)
                iColor = 0;
        }
    }

    protected void printEvent(Zdarzenie oEvent,Color background,boolean detailed,boolean visibleSubscriber) throws DocumentException
    {
        // Each event is a separate three-column table at 5/15/80 percent.
        PdfPTable table = createTable(new int[]{5,15,80});
        // Cancels the single repeated header row set by createTable, so an event's first row is
        // not repeated if the table breaks across pages.
        table.setHeaderRows(0);

        if ( visibleSubscriber )
        {
            // Looked up by the event's subscriber id through the DAO singleton, once per event.
            Subscriber s = StoreSubscriber.getDefault().getFinder().findById(oEvent.getSubId());

            // "-" is shown when no subscriber is found; a pattern subscriber shows the bundle's
            // "System" text; otherwise it shows "number. name".
            String name = "-";
            if ( s != null )
            {
                // jezeli schemat to to od razu wiadomo
                if ( s.isPattern() )
                    name = ResourceBundle.getBundle("resources/Bundle").getString("System");
                else
                    name = String.format("%d. %s", s.getNumber(),s.getName());
            }

            PdfPCell cell;
            cell = createCell(name,background);
            cell.setColspan(3);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
        }
        
        PdfPCell cell;
        // The time spans the first two columns, and the third holds "[kind] text", so the row
        // fills all three columns.
        cell = createCell(oEvent.getSystemTime().toString(),background);
        cell.setColspan(2);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        cell = createCell("[" + oEvent.getTextKind() + "] " + oEvent.getText(),background);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.addCell(cell);
        
        // The SS part and the CCC part are joined with a bullet only when both are present.
        // Example: with only a CCC type the row reads "type: desc"; with neither, no row is added.
        String info = "";
        if(oEvent.getTextSSType() != null)
            info += oEvent.getTextSSType()+": "+ oEvent.getDescSS();
        if(oEvent.getTextCccType() != null)
        {
            if(info.length() > 0)
                info += " \u2022 ";
            info += oEvent.getTextCccType()+": "+ oEvent.getDescCCC();
        }
        if ( info.length() > 0 )
        {
            cell = createCell(info,background);
            cell.setColspan(3);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
        }
        
        // szczegolowe opisy
        if ( detailed == true )
        {
            // lista reakcji
           int index=1;
           // Reactions are numbered from 1 in list order; hidden ones are skipped without using up
           // a number.
           if ( oEvent.getArrayReaction() != null )
           {
               for(Reaction r : oEvent.getArrayReaction())
               {
                   if ( r.isHide() )
                       continue;

                   String delay;

                   // for kind 21 the delay is counted from the serve time
                   if( oEvent.getKind() == Zdarzenie.TYPE_LOGOUT )
                   {
                      // The delay is formatted by Calendar.toDiffString from the millisecond
                      // difference; it is shown after "+ " in the middle column.
                      delay =  Calendar.toDiffString(r.getWhen().getTimeInMillis() - oEvent.getWhenServe().getTimeInMillis());
                   }
                   else
                   {
                      delay =  Calendar.toDiffString(r.getWhen().getTimeInMillis() - oEvent.getSystemTime().getTimeInMillis());
                   }

                   cell = createCell(Integer.toString(index)+".",background);
                   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                   table.addCell(cell);
                   cell = createCell("+ "+ delay,background);
                   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                   table.addCell(cell);
                   String desc;
                   // Extra description is appended after " - " only when it is not empty.
                   if(r.getMoreDesc().length() == 0)
                       desc =String.format("%s",r.getDesc());
                   else
                       desc =String.format("%s - %s",r.getDesc(), r.getMoreDesc());
                   cell = createCell(desc,background);
                   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                   table.addCell(cell);
                   index++;
               }
           }
        }
        
        // The whole event table is added at once, after every row is built.
        document.add(table);
    }
    
    protected void printEventsCount(int count) throws DocumentException
    {
        // Writes a "label : count" line in the body font.
        String text = String.format("%s : %d",Lang_2.getText("abonent_raport","liczba_zdarzen"),count);
        
        Paragraph p = new Paragraph(text,times_12);
        p.setSpacingBefore(10);
        document.add(p);
    }
    
    protected void printDateCreate() throws DocumentException
    {
        // The timestamp comes from the moment of printing, not from the data of the report.
        Calendar now = new Calendar();
        String data = String.format("%s : %s",Lang_2.getText("abonent_raport","data"),now.toString());
        
        Paragraph p = new Paragraph(data,times_12);
        p.setSpacingBefore(30);
        document.add(p);
    }
    
    protected void printRangeEvents(Calendar from,Calendar to) throws DocumentException
    {
        // Writes "label : from - to" using each Calendar's toString.
        String zakres = String.format("%s : %s - %s",Lang_2.getText("abonent_raport","zakres"),from.toString(),to.toString());
        
        Paragraph p = new Paragraph(zakres,times_12);
        p.setSpacingBefore(10);
        document.add(p);
    }
    
    protected PdfPTable createTable(int[] cellWidth)
    {
        // Widths come from getHeaderWidth; the first row is repeated as a header on each new page,
        // and the table spans the full usable width, aligned left.
        PdfPTable table = new PdfPTable(getHeaderWidth(cellWidth));
        table.setHeaderRows(1);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        return table;
    }
    
    protected PdfPCell createHeaderCell(String text)
    {
        // Bold text on a light-blue background with no borders, for table column headings.
        PdfPCell cell = new PdfPCell(new Phrase(text,times_12B));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        cell.disableBorderSide(ALL_BORDER);
        cell.setBackgroundColor(new Color(233,239,248));
        return cell;
    }
    
    /**
     * The overloads chain: text alone gets a white background, and the background variant applies
     * the body font, no borders and left alignment.
     */
    protected PdfPCell createCell(String text)
    {
        return createCell(text,Color.WHITE);
    }
    
    protected PdfPCell createCell(String text,Color background)
    {
        // The Font overload only wraps the text; borders, alignment and background are added here.
        PdfPCell cell = createCell(text,times_12);
        cell.disableBorderSide(ALL_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        cell.setBackgroundColor(background);
        return cell;
    }
    
    protected PdfPCell createCell(String text,Font font)
    {
        return new PdfPCell(new Phrase(text,font));
    }
    
    /**
     * Returns a bold caption to place above a table; the caller must add it to the document.
     */
    protected Paragraph createNameTable(String text)
    {
        Paragraph p = new Paragraph(text,times_12B);
        p.setSpacingBefore(20);
        p.setSpacingAfter(10);
        p.setAlignment(Element.ALIGN_LEFT);
        return p;
    }
}
