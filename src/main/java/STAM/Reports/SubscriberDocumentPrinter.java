/*
 * Generates one PDF documentation file per subscriber report, written into a given folder. For
 * each report, run sets the shared current report and queues database reads; the listener turns
 * each result row into a domain object and adds it to that report. The first page and the enabled
 * sections are then rendered. Report flags choose both which queries are queued and which sections
 * print: definitions and zones sit under identifiers, and actions and time tables sit under zones.
 * The section printers group the loaded rows by identifier, zone, phone or VAV device with Guava
 * filtered views and add one titled table per group.
 */
package STAM.Reports;

import DAO.ActionDAO;
import DAO.DefinitionDAO;
import DAO.EthmDAO;
import DAO.GsmDAO;
import DAO.IdentifierDAO;
import DAO.PartitionDAO;
import DAO.SmsDAO;
import DAO.TableTimeDAO;
import DAO.TableTimeExDAO;
import DAO.TestDAO;
import DAO.VavDefinitionDAO;
import DAO.VavIndexDAO;

import STAM.BaseObject.Action;
import STAM.BaseObject.Definition;
import STAM.BaseObject.Ethm;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Sms;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.TableTest;
import STAM.BaseObject.TableTime;
import STAM.BaseObject.TableTimeEx;
import STAM.BaseObject.ViverDefinition;
import STAM.BaseObject.ViverDevice;
import STAM.BaseObject.Zdarzenie;
import STAM.Calendar;
import STAM.Code;
import STAM.DbRowResult;
import STAM.Factory;
import STAM.ListenerStam;
import STAM.myTask;

import SyriNia.PanelMessage;

import Util.Text;

import XML.ConfigXML;
import XML.Lang_2;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Uses document, writer, file, panelMessage, the fonts and the table and cell helpers from
 * ReportPrinterPdf; run overrides the inherited run and drives the whole job.
 */
public class SubscriberDocumentPrinter extends ReportPrinterPdf{

	/**
	 * Reports to render, one PDF each, processed in list order by run.
	 */
	private final ArrayList<SubscriberDocumentReport> array;
	/**
	 * Report currently being built and printed; run reassigns it per item, and both the listener
	 * and every print method read it, so it must be set before any task is queued.
	 */
	private SubscriberDocumentReport subscriberDocument;
	/**
	 * Output directory kept here as well as in the superclass, because run joins it with a fresh
	 * file name for every report.
	 */
	private final File folder;
	
	/**
	 * Method codes passed with each queued task and switched on in the listener to choose which
	 * object to build from a row; no code uses the value 5.
	 */
	public static final int InsertIdent = 1;
	public static final int InsertDef = 2;
	public static final int InsertZone = 3;
	public static final int InsertAction = 4;
	public static final int InsertTableTimeEx = 6;
	public static final int InsertTelephon = 7;
	public static final int InsertSms = 8;
	public static final int InsertTest = 9;
	public static final int InsertEthm = 10;
	public static final int InsertVavIndex = 11;
	public static final int InsertVav = 12;
	
	
	/**
	 * The panelMessage field is inherited and is assigned here, so status and error text go to the
	 * caller's panel.
	 */
	public SubscriberDocumentPrinter(PanelMessage pm, ArrayList<SubscriberDocumentReport> array, File folder){
		super(folder);
		this.folder = folder;
		this.panelMessage = pm;
		this.array = array;
	}
	
	
	/**
	 * Queues one SELECT_0 task per enabled data kind, each tagged with its method code so the
	 * listener files its rows into the current report. Time tables are the exception: they are
	 * read synchronously through TableTimeDAO instead of through a task.
	 */
	private void addTasks(){
		// The identifier numbers are taken from the identifiers the report already holds, before
		// any task is queued, so rows later added by the InsertIdent task do not change this list.
		ArrayList<Integer> identAl = new ArrayList<>();
		for(Identifier i: subscriberDocument.getIdentAl()) identAl.add(i.getIdentifier());
		
		// Every query, including the SMS, test, ETHM and VAV ones, is queued only when the
		// identifier flag is set; with it off nothing is loaded.
		if(subscriberDocument.isIdentB()){	
			myTask task = new myTask();
			task.setInstruction(myTask.SELECT_0);
			task.setMessageCreate(listener, InsertIdent);
			// Unlike the other queries, this one is keyed by the subscriber id rather than by the
			// identifier list.
			task.setArgv(IdentifierDAO.getOld(subscriberDocument.getSubscriber().getId()));
			Factory.addTask(task, panelMessage);

			
			if(subscriberDocument.isDefB()){
				task = new myTask();
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(listener, InsertDef);
				task.setArgv(DefinitionDAO.get(identAl));
				Factory.addTask(task, panelMessage);
			}
			
			if(subscriberDocument.isZoneB()){
				task = new myTask();
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(listener, InsertZone);
				task.setArgv(PartitionDAO.get(identAl));	
				Factory.addTask(task, panelMessage);
				
				if(subscriberDocument.isActionB()){
					task = new myTask();
					task.setInstruction(myTask.SELECT_0);
					task.setMessageCreate(listener, InsertAction);
					task.setArgv(ActionDAO.get(identAl));	
					Factory.addTask(task, panelMessage);
				}
				
				if(subscriberDocument.isTimeZoneB()){
					// These rows are added directly to the report, so they are present as soon as
					// this line returns, before any queued task finishes.
					for(TableTime t: new TableTimeDAO().list(identAl))subscriberDocument.addTableTime(t);
					
					task = new myTask();
					task.setInstruction(myTask.SELECT_0);
					task.setMessageCreate(listener, InsertTableTimeEx);
					task.setArgv(TableTimeExDAO.get(identAl));	
					Factory.addTask(task, panelMessage);
				}
			}
			
			// Phones and their SMS texts share one flag, because printSms walks the phones and
			// reads the messages each one holds.
			if(subscriberDocument.isSmsB()){
				task = new myTask();
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(listener, InsertTelephon);
				task.setArgv(GsmDAO.get(identAl));	
				Factory.addTask(task, panelMessage);
				
				task = new myTask();
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(listener, InsertSms);
				task.setArgv(SmsDAO.get(identAl));	
				Factory.addTask(task, panelMessage);
			}
			
			if(subscriberDocument.isTestB()){
				task = new myTask();
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(listener, InsertTest);
				task.setArgv(TestDAO.get(identAl));	
				Factory.addTask(task, panelMessage);
			}
			
			if(subscriberDocument.isEthmB()){
				task = new myTask();
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(listener, InsertEthm);
				task.setArgv(EthmDAO.get(identAl));	
				Factory.addTask(task, panelMessage);
			}
			
			
			// Two queries are queued here: VAV devices and their definitions, which printVav later
			// matches by VAV id.
			if(subscriberDocument.isVavB()){
				task = new myTask();
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(listener, InsertVavIndex);
				task.setArgv(VavIndexDAO.get(identAl));	
				Factory.addTask(task, panelMessage);
				
				task = new myTask();
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(listener, InsertVav);
				task.setArgv(VavDefinitionDAO.get(identAl));	
				Factory.addTask(task, panelMessage);
			}
			
			// Waits only on the task created last, which is the last one queued under the current
			// flags; when only the identifier flag is set, that is the identifier task itself.
			task.waitForDone();
		}
		
	}
	
	@Override
	public void run(){		
		// Each report is handled completely, from loading through closing and runDocument, before
		// the next one starts.
		for(Iterator<SubscriberDocumentReport> it = array.iterator(); it.hasNext(); ){
			// Set first, because the listener called back by the queued tasks adds rows to
			// whatever this field holds.
			subscriberDocument = it.next();
			
			Subscriber sub = subscriberDocument.getSubscriber();
			String text = String.format("%s\n%s", Lang_2.getText("dialog_raport", "filechooser"), sub.getName());
			panelMessage.setText("", text);
			// The name follows the pattern name_yyyy_MM_dd_HH_mm_doc.pdf before normalization; the
			// timestamp only goes down to the minute.
			String fileName = Text.normalizeFileName( String.format("%s_%s_doc.pdf", sub.getName(), new Calendar().toString("yyyy_MM_dd_HH_mm")) );
			file = new File(folder, fileName);
			
			try {
				// The order matters: data must be loaded before the document opens, and the first
				// page must come before the sections.
				addTasks();
				openDocument();
				firstPage();
				report();
				showMessageEnded();
			}catch (PrinterException e) { }
			catch (Exception ex) {
				// Any other failure is logged at SEVERE, and the panel is switched to the error
				// kind with a heading from the resource bundle and the exception text.
				Logger.getLogger(SubscriberDocumentPrinter.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
				String head = ResourceBundle.getBundle("resources/Bundle").getString("Blad_drukowania");
				String mess = String.format("%s", ex.toString());
				panelMessage.setText(head, mess);
				panelMessage.setKind(PanelMessage.PANEL_ERROR);
			} finally{
				// Runs on success and on both kinds of failure, so a partly written document is
				// always closed before the next report reuses the inherited fields.
				closeDocument();
			}
			// Called outside the try block, so it runs for every report whatever the outcome.
			runDocument();
		}
	}
	
	
	
	
	/**
	 * Builds the cover content: the configured header, a title with the flag set to false where
	 * every section title passes true, the subscriber details, and the creation date.
	 */
	private void firstPage() throws DocumentException, IOException{
		Subscriber subscriber = subscriberDocument.getSubscriber();
		printHeader(ConfigXML.getDefault(), document, writer);
		String title = String.format("%s :", Lang_2.getText("abonent_raport", "dokumentacja"));
        printTitlePage(title, false);
		// isInfoB is passed through, so the helper decides how much subscriber detail to show.
		printSubscriberInfo(subscriber, subscriberDocument.isInfoB());
		printDateCreate();		
	}
	
	
	/**
	 * Section order and nesting mirror addTasks for identifiers, definitions, zones, actions and
	 * time tables. SMS, test, ETHM and VAV are checked on their own flags outside the identifier
	 * block.
	 */
	private void report() throws DocumentException{
		if(subscriberDocument.isOmitB()) printOmit();		
		if(subscriberDocument.isIdentB()){
			printIdent();
			if(subscriberDocument.isDefB()){
				printDefinition();
			}
			if(subscriberDocument.isZoneB()){
				printListPartitions();
				if(subscriberDocument.isActionB()){
					printAction();
				}
				if(subscriberDocument.isTimeZoneB()){
					printTableTime();
				}
			}
		}
		if(subscriberDocument.isSmsB()) printSms();
		if(subscriberDocument.isTestB()) printTableTest();
		if(subscriberDocument.isEthmB()) printEthm();
		if(subscriberDocument.isVavB()) printVav();
	}
	
	
	
	/**
	 * Each overload adds a caption table above a group; apart from the identifier one, the caption
	 * is the identifier string, then " : ", then the zone, phone number or VAV id.
	 */
	private void printNameTable(Identifier ident) throws DocumentException{
		 document.add(createNameTable(ident.getIdentifierAsString()));
	}
	
	
	private void printNameTable(Partition partition) throws DocumentException{
		String text = String.format("%s : %s", Identifier.getIdentifierAsString(partition.getIdentifierInt()), partition.getSS());
		document.add(createNameTable(text));
	}
	
	
	private void printNameTable(Gsm tel) throws DocumentException{
		String text = String.format("%s : %s", Identifier.getIdentifierAsString(tel.getIdentifier().getIdentifier()), tel.getPhoneNumber());
		document.add(createNameTable(text));
	}
	
	
	private void printNameTable(ViverDevice vavIndex) throws DocumentException{
		String text = String.format("%s : %s", vavIndex.getIdentifier().getIdentifierAsString(), vavIndex.getVAVId());
		document.add(createNameTable(text));
	}
	
	
	
	/**
	 * Describes the subscriber's pass setting in two lines. A value of 10 or more means the
	 * failure variant applies, and the value is divided by 10 to get the base code. For example,
	 * 20 becomes 2 and prints the code text with passTime minutes plus the failure text with the
	 * same minutes. A value of 4 prints the group text and the plain no-failure line.
	 */
	private void printOmit() throws DocumentException{
		Subscriber subscriber = subscriberDocument.getSubscriber();
		
		String strPass = new String();
		String	strPassAwarie = new String();
		int pass = subscriber.getPass();
		int passAwarie = 0;
		// Only one division is done, so 100 becomes 10, matches no case, and leaves the first line
		// empty.
		if(pass >= 10) {passAwarie = 8; pass /= 10;}
		int	passTime = subscriber.getPassTime();
		
		// Only 1, 2 and 4 are recognised; any other base value leaves strPass as an empty string,
		// which is still added as a paragraph.
		switch(pass){
		case 1: strPass = String.format("%s.", Lang_2.getText("abonent_raport", "pass_no"), passTime); break;
		case 2: strPass = String.format("%s %d min", Lang_2.getText("abonent_raport", "pass_code"), passTime); break;
		case 4: strPass = String.format("%s %d min", Lang_2.getText("abonent_raport", "pass_group"), passTime); break;
		}
	
		// The no-failure text is the default and is replaced only when the value was 10 or more.
		strPassAwarie = String.format("%s.", Lang_2.getText("abonent_raport", "pass_no_awarie"));
		
		if(passAwarie == 8){
			strPassAwarie = String.format("%s %d min", Lang_2.getText("abonent_raport", "pass_awarie"), passTime);
		}
		
		// The 30-point spacing separates the pass lines from the first-page content above them.
		Paragraph p = new Paragraph (strPass, times_12BI); p.setSpacingBefore(30f);
		document.add(p);
		p = new Paragraph (strPassAwarie, times_12BI);
		document.add(p);
	}
	

	private void printIdent() throws DocumentException{
		printTitlePage(Lang_2.getText("dialog_raport", "ident"), true);
		
        PdfPTable table = createTable(new int[]{20, 80});
        table.addCell(createHeaderCell(Lang_2.getText("panel_identyfikatory", "identyfikator")));
		table.addCell(createHeaderCell(Lang_2.getText("panel_identyfikatory", "typ")));
        // One row per identifier, in the iteration order of the report's identifier map.
        for (Identifier oIdent : subscriberDocument.getIdentMap().values()) {
            table.addCell(createCell(oIdent.getIdentifierAsString()));
            table.addCell(createCell(oIdent.getTypeAsString()));
        }
        document.add(table);
	}
	
	
	/**
	 * Prints, for each identifier, the definitions whose identifier number equals its own;
	 * identifiers with no definitions print nothing, not even a caption.
	 */
	private void printDefinition() throws DocumentException{
		printTitlePage(Lang_2.getText("dialog_raport", "ident_zawartosc"), true);

		for(Iterator<Identifier> it = subscriberDocument.getIdentMap().values().iterator(); it.hasNext();){
			final Identifier ident = it.next();
	
			ArrayList<Definition> arrayDef = subscriberDocument.getDefinitionAl();
			Predicate<Definition> predicate = new Predicate<Definition>() {
				@Override
				public boolean apply(Definition input) {
					return input.getIdentifier().getIdentifier() == ident.getIdentifier();
				}
			};
			// Collections2.filter returns a live view over the report's list, not a copy, so it
			// reflects the list as it is when iterated.
			Collection<Definition> defFilterAl = Collections2.filter(arrayDef, predicate);
			if(defFilterAl.isEmpty()) continue;

			
			PdfPTable table = null;
			
			printNameTable(ident);

			
			// The identifier type picks the layout: type 0 gets five columns (code, decode, type,
			// zone, description) and type 1 gets four (zone, type, number, description).
			int iCid = ident.getType();
			switch(iCid){
			case 0:
				table = createTable(new int[]{15, 15, 15, 15, 40});
				table.addCell(createHeaderCell(Lang_2.getText("panel_definicje", "kod")));
				table.addCell(createHeaderCell(Lang_2.getText("panel_definicje", "decode")));
				table.addCell(createHeaderCell(Lang_2.getText("panel_definicje", "typ")));
				table.addCell(createHeaderCell(Lang_2.getText("panel_definicje", "strefa")));
				table.addCell(createHeaderCell(Lang_2.getText("panel_definicje", "opis")));
				break;
			case 1: 
				table = createTable(new int[]{15, 15, 15, 55});
				table.addCell(createHeaderCell(Lang_2.getText("panel_definicje", "strefa")));
				table.addCell(createHeaderCell(Lang_2.getText("panel_definicje", "typ")));
				table.addCell(createHeaderCell(Lang_2.getText("panel_definicje", "numer")));
				table.addCell(createHeaderCell(Lang_2.getText("panel_definicje", "opis")));
				break;
			default: 
				// For any other type, a five-column table is made without headers, and the row
				// loop below adds no cells for it, so the table holds no content.
				table = createTable(new int[]{15, 15, 15, 15, 40});
				break;
			};
	
			
			for(final Definition def: defFilterAl){
				if(iCid == 1){ 
					table.addCell(createCell(def.getSS()));
					table.addCell(createCell(def.getTypeAsString()));
					table.addCell(createCell(def.getCCC()));
					table.addCell(createCell(def.getName()));
				}else
				if(iCid == 0) { 
					table.addCell(createCell(def.getCode()));
					table.addCell(createCell(def.getDecode()));
					table.addCell(createCell(def.getTypeAsString()));
					table.addCell(createCell(def.getSS()));
					table.addCell(createCell(def.getName()));
				}
			}
			document.add(table);
			// Empty paragraph used as spacing between consecutive identifier tables.
			document.add(new Paragraph("", times_12));
		}
	}	

	
	
	/**
	 * Unlike the other per-identifier sections, this one does not skip empty groups: every
	 * identifier gets a caption and a header row even when it has no zones.
	 */
	private void printListPartitions() throws DocumentException{
		printTitlePage(Lang_2.getText("dialog_raport", "strefy"), true);

		for(Iterator<Identifier> it = subscriberDocument.getIdentMap().values().iterator(); it.hasNext();){
			final Identifier ident = it.next();
	
			ArrayList<Partition> arrayZone = subscriberDocument.getPartitionAl();
			Predicate<Partition> predicate = new Predicate<Partition>() {
				@Override
				public boolean apply(Partition input) {
					return input.getIdentifier().getIdentifier() == ident.getIdentifier();
				}
			};
			Collection<Partition> zonesFilter = Collections2.filter(arrayZone, predicate);
			
			PdfPTable table = createTable(new int[]{20, 80});

			printNameTable(ident);
			
			table.addCell(createHeaderCell(Lang_2.getText("panel_strefy", "strefa")));
			table.addCell(createHeaderCell(Lang_2.getText("panel_strefy", "opis")));
			
			for(final Partition partition: zonesFilter){
				table.addCell(createCell(partition.getSS()));
				table.addCell(createCell(partition.getDesc()));
			}
			
			document.add(table);	
		}
	}


	/**
	 * Groups actions by zone: an action matches when both its identifier number and its zone
	 * string equal those of the zone. Zones with no actions are skipped.
	 */
	private void printAction() throws DocumentException{
		printTitlePage(Lang_2.getText("dialog_raport", "pouczenie"), true);
		
		for(Iterator<Partition> it = subscriberDocument.getPartitionAl().iterator(); it.hasNext();){
			final Partition partition = it.next();
			Predicate<Action> predicate = new Predicate<Action>() {
				@Override
				public boolean apply(Action input) {
					return ( input.getPartition().getIdentifierInt() == partition.getIdentifierInt()  && input.getPartition().getSS().equals(partition.getSS()));
				}
			};
			ArrayList<Action> actionAl = subscriberDocument.getActionAl();
			Collection<Action> actionFilterAl = Collections2.filter(actionAl, predicate);

			if(actionFilterAl.isEmpty()) continue;

			printNameTable(partition);
			
			for(final Action action: actionFilterAl){
				String desc = new String();
				// Alarm and trouble kinds get a label; any other kind leaves the header empty.
				if(action.getKind() == Zdarzenie.TYPE_ALARM) desc = Lang_2.getText("abonent_raport", "alarm");
				else if(action.getKind() == Zdarzenie.TYPE_TROUBLE) desc = Lang_2.getText("abonent_raport", "failure");
			
				// Each action gets its own two-column table: a narrow number column and a wide
				// text column.
				PdfPTable table = createTable(new int[]{5, 95});
				table.addCell(createHeaderCell(""));
				table.addCell(createHeaderCell(desc));
				
				String allAction[] = action.getFields();
				// Exactly five entries are read from getFields(), so the array must hold at least five.
				// Each empty entry is printed as "-".
				for(int i = 0; i < 5; ++i){
					// Row labels run from "1." to "5.".
					table.addCell(createCell(String.format("%d.", i + 1)));
					String text = allAction[i];
					if(text.length() == 0)text = "-";
					table.addCell(createCell(text));
				}
				document.add(table);
			}
			
		}
	}

	
	
	/**
	 * For each zone, prints the regular time table and then an exceptions table, matching rows by
	 * identifier number and zone string. A zone is skipped only when both lists are empty, so
	 * either table can appear with no data rows.
	 */
	private void printTableTime() throws DocumentException{
		printTitlePage(Lang_2.getText("dialog_raport", "strefy_zawartosc"), true);

		for(final Partition partition : subscriberDocument.getPartitionAl()){
			ArrayList<TableTime> tableTimeAl = subscriberDocument.getTableTimeAl();
			ArrayList<TableTimeEx> tableTimeExAl = subscriberDocument.getTableTimeExAl();
			
			Predicate<TableTime> predicate = new Predicate<TableTime>() {
				@Override
				public boolean apply(TableTime input) {
					return ( input.getIdentifier().getIdentifier() == partition.getIdentifierInt() && input.getPartition().getSS().equals(partition.getSS()) );
				}
			};
			Predicate<TableTimeEx> predicateEx = new Predicate<TableTimeEx>() {
				@Override
				public boolean apply(TableTimeEx input) {
					return ( input.getIdentifier().getIdentifier() == partition.getIdentifierInt() && input.getPartition().getSS().equals(partition.getSS()) );
				}
			};
			Collection<TableTime> tableTimeFilterAl = Collections2.filter(tableTimeAl, predicate);
			Collection<TableTimeEx> tableTimeExFilterAl = Collections2.filter(tableTimeExAl, predicateEx);

			if(tableTimeFilterAl.isEmpty() && tableTimeExFilterAl.isEmpty()) continue;
			
			PdfPTable table = createTable(new int[]{30, 30, 40});

			printNameTable(partition);
			
			table.addCell(createHeaderCell(Lang_2.getText("panel_czas", "od")));
			table.addCell(createHeaderCell(Lang_2.getText("panel_czas", "do")));
			table.addCell(createHeaderCell(Lang_2.getText("panel_czas", "typ")));
			
			for(final TableTime tableTime: tableTimeFilterAl){
				table.addCell(createCell(tableTime.getTextFromTime()));
				table.addCell(createCell(tableTime.getTextToTime()));
				table.addCell(createCell(tableTime.getTextType()));
			}
			
			document.add(table);
			
			// The exceptions heading and table are printed even when this zone has no exception
			// rows.
			document.add(createNameTable(Lang_2.getText("dialog_raport", "strefy_wyjatki")));
			
			table = createTable(new int[]{20, 20, 20, 20, 20});
			// 0 is iText's left alignment, so the exceptions table is aligned left instead of
			// using the table's default.
			table.setHorizontalAlignment(0);
			
			String validateS = Lang_2.getText("panel_czas", "valid_label");
			String fromS = Lang_2.getText("panel_czas", "od");
			String toS = Lang_2.getText("panel_czas", "do");
			
			table.addCell(createHeaderCell(validateS + " " + fromS));
			table.addCell(createHeaderCell(validateS + " " + toS));
			table.addCell(createHeaderCell(fromS));
			table.addCell(createHeaderCell(toS));
			table.addCell(createHeaderCell(Lang_2.getText("panel_czas", "typ")));
			
			for(final TableTimeEx tableTimeEx: tableTimeExFilterAl){
				table.addCell(createCell(tableTimeEx.getFromDate()));
				table.addCell(createCell(tableTimeEx.getToDate()));
				table.addCell(createCell(tableTimeEx.getFromTime()));
				table.addCell(createCell(tableTimeEx.getToTime()));
				table.addCell(createCell(tableTimeEx.getTextType()));
			}
			
			document.add(table);
			
		}
		
	}

	
	/**
	 * Uses each phone's own SMS map instead of filtering a flat list, so the messages must already
	 * be attached to their Gsm objects; phones without messages are skipped.
	 */
	private void printSms() throws DocumentException{
		printTitlePage(Lang_2.getText("dialog_raport", "sms"), true);
		
		for(final Gsm telephon: subscriberDocument.getTelephonAl()){
			Collection<Sms> smsFilterAl = telephon.getSmses().values();
			if(smsFilterAl.isEmpty()) continue;

			printNameTable(telephon);

			PdfPTable table = createTable(new int[]{20, 80});
			table.addCell(createHeaderCell(Lang_2.getText("panel_GSM", "kod")));
			table.addCell(createHeaderCell(Lang_2.getText("panel_GSM", "tresc")));
			
			for(final Sms sms: smsFilterAl){
				// getCode is turned into text with toString, so a null code would throw here and
				// end this report through the generic error path.
				table.addCell(createCell(sms.getCode().toString()));
				table.addCell(createCell(sms.getText()));
			}
			
			document.add(table);	
		}
	}	
	

	/**
	 * Same grouping as definitions: test entries whose identifier number equals the identifier's
	 * own; identifiers with none are skipped.
	 */
	private void printTableTest() throws DocumentException{
		printTitlePage(Lang_2.getText("dialog_raport", "test"), true);

		for(Iterator<Identifier> it = subscriberDocument.getIdentMap().values().iterator(); it.hasNext();){
			final Identifier ident = it.next();
		
			ArrayList<TableTest> testAl = subscriberDocument.getTableTestAl();
			Predicate<TableTest> predicate = new Predicate<TableTest>() {
				@Override
				public boolean apply(TableTest input) {
					return input.getIdentifier().getIdentifier() == ident.getIdentifier();
				}
			};
			Collection<TableTest> testFilterAl = Collections2.filter(testAl, predicate);
					
			if(testFilterAl.isEmpty()) continue;
			
			PdfPTable table = createTable(new int[]{30, 70});
			
			printNameTable(ident);
			
			table.addCell(createHeaderCell(Lang_2.getText("panel_test", "type")));
			table.addCell(createHeaderCell(Lang_2.getText("panel_test", "definition")));
			
			for(final TableTest test: testFilterAl){
				table.addCell(createCell(test.getTextType()));
				table.addCell(createCell(test.getTextCounter()));
			}
			
			document.add(table);
		}
	}	
	
	
	/**
	 * Groups ETHM rows by identifier number, printing the ETHM ident and the two counters as
	 * decimal text; identifiers with no rows are skipped.
	 */
	private void printEthm() throws DocumentException{
		printTitlePage(Lang_2.getText("dialog_raport", "ethm"), true);
		
		for(final Identifier ident : subscriberDocument.getIdentMap().values()){
		
			ArrayList<Ethm> ethmAl = subscriberDocument.getEthmAl();
			Predicate<Ethm> predicate = new Predicate<Ethm>() {
				@Override
				public boolean apply(Ethm input) {
					return input.getIdentifier().getIdentifier() == ident.getIdentifier();
				}
			};
			Collection<Ethm> ethmFilterAl = Collections2.filter(ethmAl, predicate);
			
			if(ethmFilterAl.isEmpty()) continue;

			PdfPTable table = createTable(new int[]{20, 40, 40});
			
			printNameTable(ident);
			
			table.addCell(createHeaderCell(Lang_2.getText("panel_ethm", "ident_ethm")));
			table.addCell(createHeaderCell(Lang_2.getText("panel_ethm", "test")));
			table.addCell(createHeaderCell(Lang_2.getText("panel_ethm", "ntest")));
			
			for(Iterator<Ethm> itEthm = ethmFilterAl.iterator(); itEthm.hasNext(); ){
				final Ethm ethm = itEthm.next();
				table.addCell(createCell(ethm.getIdentEthm()));
				table.addCell(createCell(Integer.toString(ethm.getTest())));
				table.addCell(createCell(Integer.toString(ethm.getNTest())));
			}
			
			document.add(table);
		}
	}	

	
	
	/**
	 * Groups VAV definitions by device, comparing VAV ids with equals rather than identifier
	 * numbers; devices with no definitions are skipped.
	 */
	private void printVav() throws DocumentException{
		printTitlePage(Lang_2.getText("dialog_raport", "vav"), true);
		
		for(Iterator<ViverDevice> it = subscriberDocument.getVavIndexAl().iterator(); it.hasNext();){
			final ViverDevice vavIndex = it.next();
		
			ArrayList<ViverDefinition> defAl = subscriberDocument.getVavDefinitionAl();
			Predicate<ViverDefinition> predicate = new Predicate<ViverDefinition>() {
				@Override
				public boolean apply(ViverDefinition input) {
					return input.getViverDevice().getVAVId().equals(vavIndex.getVAVId());
				}
			};
			Collection<ViverDefinition> defFilterAl = Collections2.filter(defAl, predicate);
			if(defFilterAl.isEmpty()) continue;

			printNameTable(vavIndex);
			
			PdfPTable table = createTable(new int[]{20, 80});
			table.addCell(createHeaderCell(Lang_2.getText("frame_vav", "input")));
			table.addCell(createHeaderCell(Lang_2.getText("frame_vav", "code")));
			
			for(ViverDefinition def: defFilterAl){
				table.addCell(createCell(ViverDefinition.getStringInput(def.getInput())));
				// The code is formatted with "-" passed as the second argument to
				// Code.Formatter.format.
				table.addCell(createCell(Code.Formatter.format(def.getCode(), "-")));
			}
			
			document.add(table);
		}
	}
	
	
	/**
	 * Callback for every row returned by the queued tasks. It builds the object matching the
	 * method code and adds it to the report that is current at call time. It returns true for a
	 * known code and false otherwise.
	 */
	private final ListenerStam listener = new ListenerStam() {
		@Override
		public boolean message(int method, DbRowResult row) {
			boolean ret = true;
			
			switch(method){
			case SubscriberDocumentPrinter.InsertIdent: subscriberDocument.addIdent(new Identifier(row)); break;
			case SubscriberDocumentPrinter.InsertDef: subscriberDocument.addDefinition(new Definition(row)); break;
			case SubscriberDocumentPrinter.InsertZone: subscriberDocument.addPartition(new Partition(row)); break;
			case SubscriberDocumentPrinter.InsertAction: subscriberDocument.addAction(new Action(row)); break;
			case SubscriberDocumentPrinter.InsertTableTimeEx: subscriberDocument.addTableTimeEx(new TableTimeEx(row)); break;
			case SubscriberDocumentPrinter.InsertTelephon: subscriberDocument.addTelephon(new Gsm(row)); break;
			case SubscriberDocumentPrinter.InsertSms: subscriberDocument.addSms(new Sms(row)); break;
			case SubscriberDocumentPrinter.InsertTest: subscriberDocument.addTableTest(new TableTest(row)); break;
			case SubscriberDocumentPrinter.InsertEthm: subscriberDocument.addEthm(new Ethm(row)); break;
			case SubscriberDocumentPrinter.InsertVavIndex: subscriberDocument.addVavIndex(new ViverDevice(row));break;
			case SubscriberDocumentPrinter.InsertVav: subscriberDocument.addVavDefinition(new ViverDefinition(row));break;
			// An unknown method code drops the row and reports false to the caller.
			default: ret = false; break;
			}
			
			return ret;
		}
	};
	
	
}
