/*
 * Runs a set of maintenance and reporting jobs against the database DAOs and the in-memory
 * subscriber store, each reporting its progress as lines of text to registered listeners. A caller
 * takes the jobs from getAll, registers a DiagnosticListener, then calls action, which fires
 * onStart, runs the subclass's actionImpl and fires onFinish. Subclasses send output through the
 * fireMessage overloads. Two report jobs also collect tab-separated rows in a buffer and offer a
 * button from getExtraOptions that copies that buffer to the system clipboard.
 */
package SyriNia.Options;

import DAO.ActionDAO;
import DAO.AreaDAO;
import DAO.DaoException;
import DAO.DatabaseDAO;
import DAO.EthmDAO;
import DAO.GsmDAO;
import DAO.GuardXFileDAO;
import DAO.IdentifierDAO;
import DAO.PartitionDAO;
import DAO.SiaIpAccountDAO;
import DAO.StoreSubscriber;
import DAO.Subscriber2AreaDAO;
import DAO.SubscriberDAO;
import DAO.TestDAO;
import DAO.VavIndexDAO;

import STAM.BaseObject.Area;
import STAM.BaseObject.Ethm;
import STAM.BaseObject.Gsm;
import STAM.BaseObject.GuardXFile;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.SiaIpAccount;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.Subscriber2Area;
import STAM.BaseObject.TableTest;
import STAM.BaseObject.ViverDevice;
import STAM.Bundle;
import STAM.EventsStorage;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

import pl.bralelix.properties.AppFolders;

public abstract class DiagnosticAction {

	/**
	 * Builds a new list with new instances on every call, so each caller gets jobs with no
	 * listeners and empty report buffers; the insertion order here is the iteration order of the
	 * result.
	 */
	public static Collection<DiagnosticAction> getAll() {
		ArrayList<DiagnosticAction> list = new ArrayList<>();
		list.add(new CheckIntegrityDataBase());
		list.add(new DefaultZoneRepair());
		list.add(new MultiRelationSubscriber2Area());
		list.add(new ActionsRepair());
		list.add(new EthmReport());
		list.add(new CheckArea2Subscriber());
		list.add(new EventsToHandleLogger());
		list.add(new SiaIpReport());
		list.add(new ObjectsWithoutRelation());
		return list;
	}

	public interface DiagnosticListener extends EventListener {

		void onStart();

		void onFinish();

		void onCanceled();

		void onError(String message);

		void onMessage(String message);
	}

	private final String name;
	/**
	 * Created lazily by the first add; while it is null, every fire method returns at once. Being
	 * an ArrayList, the same listener added twice receives each event twice, and remove drops only
	 * one of those entries.
	 */
	private Collection<DiagnosticListener> listeners;
	private boolean interrupted = false;

	public boolean isInterrupted() {
		return interrupted;
	}

	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}

	public void addDiagnosticListener(DiagnosticListener l) {
		if (listeners == null) {
			listeners = new ArrayList<>();
		}
		listeners.add(l);
	}

	public void removeDiagnosticListener(DiagnosticListener l) {
		if (listeners == null) {
			return;
		}
		listeners.remove(l);
	}

	public DiagnosticAction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The finally block makes sure listeners get onFinish even when actionImpl throws, so a panel
	 * waiting for that callback is released; the exception still propagates to the caller after
	 * fireFinish has run.
	 */
	public void action() {
		try {
			fireStart();
			actionImpl();
		} finally {
			fireFinish();
		}
	}

	/**
	 * Returns a fresh mutable list so that overriding jobs can call super and append their own
	 * buttons, as EthmReport and SiaIpReport do.
	 */
	public List<JButton> getExtraOptions() {
		return new ArrayList<>();
	}

	protected abstract void actionImpl();

	public void fireMessage(String message) {
		if (listeners == null) {
			return;
		}
		for (DiagnosticListener l : listeners) {
			l.onMessage(message);
		}
	}

	/**
	 * Patterns follow MessageFormat rules: {0}, {1} and {2} take the arguments in order, single
	 * quotes act as escapes, and numbers are formatted by locale, so an Integer 1000 prints as
	 * 1,000 in an English locale.
	 */
	public void fireMessage(String pattern, Object a) {
		fireMessage(MessageFormat.format(pattern, a));
	}

	public void fireMessage(String pattern, Object a, Object b) {
		fireMessage(MessageFormat.format(pattern, a, b));
	}

	public void fireMessage(String pattern, Object a, Object b, Object c) {
		fireMessage(MessageFormat.format(pattern, a, b, c));
	}

	public void fireStart() {
		if (listeners == null) {
			return;
		}
		for (DiagnosticListener l : listeners) {
			l.onStart();
		}
	}

	public void fireFinish() {
		if (listeners == null) {
			return;
		}
		for (DiagnosticListener l : listeners) {
			l.onFinish();
		}
	}

	private static class DefaultZoneRepair extends DiagnosticAction {

		public DefaultZoneRepair() {
			super(Bundle.getString("Diagnostyka_Napraw_brakujace_strefy_domyslne"));
		}

		@Override
		public void actionImpl() {
			// Each identifier without a default partition gets one. The partition is inserted into
			// the database first and then attached to the matching identifier in the store, so the
			// in-memory model agrees without a reload. A DaoException is logged and the loop moves
			// on to the next identifier.
			List<Identifier> idents = new IdentifierDAO().findWithoutDefaultPartition();
			if (!idents.isEmpty()) {
				fireMessage(Bundle.getString("Diagnostyka_Zaczynam_naprawiac"));
				PartitionDAO dao = new PartitionDAO();
				for (Identifier ident : idents) {
					fireMessage(Bundle.getString("Diagnostyka_Identyfikator"), ident.getIdentifierAsString());
					try {
						Partition p = Partition.getDefault();
						p.setIdentifier(ident);
						dao.insert(p);

						// The store copy is found by identifier value instead of reusing ident
						// from the DAO query; if the store has no such identifier, only the
						// database is changed.
						Identifier origin = StoreSubscriber.getDefault().getFinder().findIdentifier(ident.getIdentifier());
						if (origin != null) {
							origin.getPartitions().add(p);
						}
					} catch (DaoException ex) {
						Logger.getLogger(DefaultZoneRepair.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
					}
				}
			} else {
				fireMessage(Bundle.getString("Diagnostyka_Wszystkie_strefy_domyslne_istnieja"));
			}
		}
	}

	private static class CheckIntegrityDataBase extends DiagnosticAction {

		public CheckIntegrityDataBase() {
			super(Bundle.getString("Diagnostyka_Sprawdz_baze_danych"));
		}

		@Override
		protected void actionImpl() {
			List<String> result = new DatabaseDAO().checkIntegrity();
			for (String s : result) {
				fireMessage(s);
			}
		}
	}

	private static class MultiRelationSubscriber2Area extends DiagnosticAction {

		public MultiRelationSubscriber2Area() {
			super(Bundle.getString("Diagnostyka_Napraw_przypisanie_abonenta_do_rejonow"));
		}

		@Override
		protected void actionImpl() {
			// Every relation returned is deleted, including those whose subscriber is missing from
			// the store; for subscribers that are in the store, the area link is also cleared in
			// memory so it matches the database.
			List<Subscriber2Area> list = new Subscriber2AreaDAO().findMultiRelations();
			if (list.isEmpty()) {
				fireMessage(Bundle.getString("Diagnostyka_Wszystkie_rejony_prawidlowo_powiazane"));
				return;
			}
			fireMessage(Bundle.getString("Diagnostyka_Zaczynam_naprawiac"));

			//TODO: jak juz jest w storze to nie ma po co grzebac w bazie danych
			Subscriber2AreaDAO dao = new Subscriber2AreaDAO();
			StoreSubscriber.Finder f = StoreSubscriber.getDefault().getFinder();
			for (Subscriber2Area a : list) {
				Subscriber sub = f.findById(a.getSubscriberId());
				if (sub != null) {
					fireMessage(Bundle.getString("Diagnostyka_Abonent_nazwa_lp"), sub.getName(), sub.getNumber());
					sub.setSubscriber2Area(null);
				} else {
					fireMessage(Bundle.getString("Diagnostyka_Abonent_id"), a.getSubscriberId());
				}
				dao.delete(a);
			}
			fireMessage(Bundle.getString("Diagnostyka_Wszystkie_bledne_relacje_zostaly_usuniete"));
			fireMessage(Bundle.getString("Diagnostyka_Nalezy_jeszcze_raz_ustawic_rejony_dla_tych_obiektow"));
		}
	}

	private static class ActionsRepair extends DiagnosticAction {

		public ActionsRepair() {
			super(Bundle.getString("Diagnostyka_Napraw_dzialania_strefowe"));
		}

		@Override
		protected void actionImpl() {
			// The repair runs before the removal of empty actions, each on its own DAO instance;
			// the OK message is sent unconditionally because neither call returns a result.
			new ActionDAO().repairBadTypeOfActions();
			new ActionDAO().removeEmptyActions();
			fireMessage("OK");
		}
	}

	private static class EthmReport extends DiagnosticAction implements ActionListener {

		/**
		 * Filled by actionImpl and read by actionPerformed when the copy button is pressed; the
		 * initial capacity of 4096 characters grows as needed.
		 */
		private StringBuffer clipboard = new StringBuffer(4 * 1024);

		public EthmReport() {
			super(Bundle.getString("Diagnostyka_Oblozenie_kart_stam_ethm"));
		}

		@Override
		protected void actionImpl() {
			// The loop relies on rows arriving grouped by address and sorted by record number; an
			// address of -1 means no card has been started yet. For example, rows (1,0), (1,2),
			// (2,0) produce a header for card 1, record 0, free record 1, record 2 and a summary
			// with count 2, then a header for card 2, record 0, and a final summary with count 1.
			int address = -1;
			int record = 0;
			int count = 0;
			clipboard.append("card\trecord\tidentifier\tethm").append("\n");
			for (Ethm m : new EthmDAO().list()) {
				if (m.getAddress() != address) {
					if (address != -1) {
						fireMessage(Bundle.getString("Diagnostyka_Karta_ethm_podsumowanie"), count, 256);
					}
					address = m.getAddress();
					record = 0;
					count = 0;
					fireMessage("");
					fireMessage(Bundle.getString("Diagnostyka_Karta_ethm_o_adresie"), address);
				}
				// Reports each unused record number between the previous used record and this one.
				// Gaps after a card's last used record are not listed.
				while (record < m.getRecord_nr()) {
					fireMessage(Bundle.getString("Diagnostyka_Karta_ethm_rekord_wolny"), record++);
				}
				// Sets the next expected number to one past this record, so consecutive records
				// produce no free-record lines.
				record = m.getRecord_nr() + 1;
				count++;
				clipboard.append(address).append("\t");
				clipboard.append(m.getRecord_nr()).append("\t");
				String ident = Identifier.getIdentifierAsString(m.getIdentifier().getIdentifier());
				clipboard.append(ident).append("\t");
				clipboard.append(m.getIdentEthm()).append("\t").append("\n");
				fireMessage(Bundle.getString("Diagnostyka_Karta_ethm_rekord"), m.getRecord_nr(), ident, m.getIdentEthm());
			}
			// Flushes the summary for the last card. When the DAO returns no rows this is skipped,
			// and the buffer holds only the header line.
			if (address != -1) {
				fireMessage(Bundle.getString("Diagnostyka_Karta_ethm_podsumowanie"), count, 256);
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Passing null as the owner means no callback is made when another program later
			// replaces the clipboard contents.
			StringSelection stringSelection = new StringSelection(clipboard.toString());
			Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
			clpbrd.setContents(stringSelection, null);
		}

		@Override
		public List<JButton> getExtraOptions() {
			// This job itself is the button's listener, so a click copies this instance's buffer.
			JButton button = new JButton(Bundle.getString("Kopiuj_do_schowka"));
			button.addActionListener(this);
			List<JButton> e = super.getExtraOptions();
			e.add(button);
			return e;
		}
	}

	private static class CheckArea2Subscriber extends DiagnosticAction {

		public CheckArea2Subscriber() {
			super(Bundle.getString("Lista_abonentow_bez_regionu"));
		}

		@Override
		protected void actionImpl() {
			// Lists subscribers without an area, then assigns all of them the default area in one
			// DAO call. removeGhosts runs whether or not any such subscribers were found.
			Collection<Subscriber> collection = new SubscriberDAO().listWitoutArea();
			for (Subscriber s : collection) {
				fireMessage("id:" + s.getId() + " " + s.getName());
			}
			if (!collection.isEmpty()) {
				Area area = new AreaDAO().getDefault();
				fireMessage(Bundle.getString("Ustawianie_regionu") + ": " + area.getName());
				new Subscriber2AreaDAO().repairSubscribersWithoutArea(area.getId());
			}

			fireMessage(Bundle.getString("Usuniecie_niepotrzebnych_powiazan"));
			new Subscriber2AreaDAO().removeGhosts();
		}
	}

	private static class ObjectsWithoutRelation extends DiagnosticAction {

		public ObjectsWithoutRelation() {
			super(Bundle.getString("Sprawdzenie_relacji_w_bazie"));
		}

		@Override
		protected void actionImpl() {

			// Checks five kinds of record in turn. Each section gets a separator and a title, then
			// either OK when nothing is returned or one line per record with its key and
			// identifier string.
			fireMessage("----------");
			fireMessage(Bundle.getString("GSM"));
			Collection<Gsm> gsms = new GsmDAO().listWitoutRelation();
			if (gsms.isEmpty()) {
				fireMessage(Bundle.getString("OK"));
			}
			for (Gsm g : gsms) {
				fireMessage(String.format("%s: %s, %s: %s", Bundle.getString("Numer_telefonu"), g.getPhoneNumber(), Bundle.getString("Identyfikator"), g.getIdentifier().getIdentifierAsString()));
			}

			fireMessage("----------");
			fireMessage(Bundle.getString("Transmisje_testowe"));
			Collection<TableTest> tests = new TestDAO().listWithoutRelation();
			if (tests.isEmpty()) {
				fireMessage(Bundle.getString("OK"));
			}
			for (TableTest t : tests) {
				fireMessage(String.format("%s: %s, %s: %s", Bundle.getString("ID"), t.getId(), Bundle.getString("Identyfikator"), t.getIdentifier().getIdentifierAsString()));
			}

			fireMessage("----------");
			fireMessage(Bundle.getString("Ethernet"));
			Collection<Ethm> ethms = new EthmDAO().listWithoutRelation();
			if (ethms.isEmpty()) {
				fireMessage(Bundle.getString("OK"));
			}
			for (Ethm t : ethms) {
				fireMessage(String.format("%s: %s, %s: %s", Bundle.getString("Klucz_ETHM"), t.getId(), Bundle.getString("Identyfikator"), t.getIdentifier().getIdentifierAsString()));
			}

			fireMessage("----------");
			fireMessage(Bundle.getString("Weryfikacja_wideo"));
			Collection<ViverDevice> videos = new VavIndexDAO().listWithoutRelation();
			if (videos.isEmpty()) {
				fireMessage(Bundle.getString("OK"));
			}
			for (ViverDevice t : videos) {
				fireMessage(String.format("%s: %s, %s: %s", Bundle.getString("Identyfikator_urzadzenia"), t.getLogin(), Bundle.getString("Identyfikator"), t.getIdentifier().getIdentifierAsString()));
			}

			fireMessage("----------");
			fireMessage(Bundle.getString("GuardX"));
			Collection<GuardXFile> guard = new GuardXFileDAO().listWithoutRelation();
			if (guard.isEmpty()) {
				fireMessage(Bundle.getString("OK"));
			}
			for (GuardXFile t : guard) {
				fireMessage(String.format("%s: %s, %s: %s", Bundle.getString("ID"), t.getId(), Bundle.getString("Identyfikator"), t.getIdentifier().getIdentifierAsString()));
			}

			fireMessage("----------");
		}
	}

	private static class EventsToHandleLogger extends DiagnosticAction {

		public EventsToHandleLogger() {
			super(Bundle.getString("Sprawdzanie_licznikow_zdarzen"));
		}

		@Override
		protected void actionImpl() {
			// The dump goes into an in-memory StringWriter first so that the same text can be
			// written to the file and also sent to the listeners. PrintWriter(File) creates or
			// truncates the file and try-with-resources closes it; if it cannot be opened, only
			// the exception message is sent and logAll is not called.
			File file = new File(AppFolders.getInstance().getLogFolder(), "dumpEvents.txt");
			try (PrintWriter out = new PrintWriter(file)) {
				StringWriter s = new StringWriter();
				fireMessage("Output file: ");
				fireMessage(file.getAbsolutePath());
				EventsStorage.getInstance().logAll(new PrintWriter(s));
				out.print(s.toString());
				fireMessage(s.toString());
			} catch (FileNotFoundException ex) {
				fireMessage(ex.getMessage());
			}
		}
	}

	private static class SiaIpReport extends DiagnosticAction implements ActionListener {

		/**
		 * Filled during actionImpl and emptied each time actionPerformed copies it.
		 */
		private StringBuilder clipboard = new StringBuilder(4 * 1024);

		public SiaIpReport() {
			super(Bundle.getString("Diagnostyka_SiaIp"));
		}

		@Override
		protected void actionImpl() {
			// Only accounts whose subscriber is in the store are counted; the others are reported
			// by id and skipped. The clipboard row takes count before the increment and the
			// message takes it after, so the first account is 0 in the copied text and "1." on
			// screen.
			int count = 0;
			for (SiaIpAccount m : new SiaIpAccountDAO().list()) {
				Subscriber sub = StoreSubscriber.getDefault().getFinder().findById(m.getSubscriber().getId());
				if (sub == null) {
					fireMessage(Bundle.getString("Diagnostyka_Abonent_id"), m.getSubscriber().getId());
					continue;
				}

				clipboard.append(count).append("\t").append(sub.getId()).append("\t").append(sub.getName()).append("\t").append(m.getAccount()).append("\n");
				fireMessage(String.format("%d. %s (%s)", ++count, sub.getName(), m.getAccount()));
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			StringSelection stringSelection = new StringSelection(clipboard.toString());
			Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
			clpbrd.setContents(stringSelection, null);
			// After a copy the buffer starts empty, so pressing the button again copies an empty
			// string until the job runs again.
			clipboard = new StringBuilder();
		}

		@Override
		public List<JButton> getExtraOptions() {
			JButton button = new JButton(Bundle.getString("Kopiuj_do_schowka"));
			button.addActionListener(this);
			List<JButton> e = super.getExtraOptions();
			e.add(button);
			return e;
		}
	}

}
