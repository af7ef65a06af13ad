/*
 * Builds a Swing report window with three tabs: subscriber, operator and system report panels.
 * Below the tabs it shows a row of options and buttons. Pressing Print reads the options and picks
 * JSON or PDF, then blocks the window with a message panel and calls onPrint on the selected tab's
 * panel. The operator and system tabs first check the current operator's print right. The
 * "detailed" and JSON choices are saved in StamProperties on every toggle and restored when the
 * window is built. Two static helpers check an archive-file choice and ask the user for a save
 * file.
 */
package SOLVANO;

import Graphics.FileChooser;

import STAM.Bundle;
import STAM.Dokument;
import STAM.Factory;
import STAM.StamProperties;

import SyriNia.PanelMessage;
import SyriNia.Panels.PanelReportEmployee;
import SyriNia.Panels.PanelReportSubscriber;
import SyriNia.Panels.PanelReportSystem;

import FenteVex.InputDataException;

import XML.Lang_2;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;

public class FrameReport extends SyriNia.Frame {
    
    public static final String FILE_CHOOSER_SYSTEM  = "raport_system";
    
    /**
     * The constructor inserts these panels at indexes 0, 1 and 2; the Print switch, the tab
     * listener and setLanguage all depend on that order.
     */
    private PanelReportSubscriber panelReportSubscriber = new PanelReportSubscriber();
    private PanelReportEmployee panelReportEmployee  = new PanelReportEmployee();
    private PanelReportSystem panelReportSystem  = new PanelReportSystem();
    
    /**
     * Replaced on each Print press, so it always refers to the overlay of the latest print.
     */
    PanelMessage panelMessage;
    
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonPrint;
    private javax.swing.JCheckBox jCheckBoxAutoOpen;
    private javax.swing.JCheckBox jCheckBoxDetailed;
    private javax.swing.JCheckBox jCheckBoxJsonFormat;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JTabbedPane jTabbedPane;
    
    /** Refuses printing from the external-file source while no archive file is chosen. */
    public static void checkArchiveFile(javax.swing.JRadioButton fileSource, javax.swing.JComboBox files)
    throws InputDataException
    {
        // Throws only when the external-file source is selected and the combo box has no
        // selection; with any other source an empty combo box is accepted.
        if (fileSource.isSelected() && files.getSelectedItem() == null) {
            String header = ResourceBundle.getBundle("resources/Bundle").getString("Blad_drukowania");
            String message = ResourceBundle.getBundle("resources/Bundle").getString("Plik_zewnetrzny");
            throw new InputDataException(header, message, 4);
        }
    }

    /** Metoda zwraca plik na dysku po pokazaniu okna dialogowego. */
    public static File getFile(Component component, String propertyPathName, 
    STAM.Reports.ReportPrinter.Format format)
    {
        String titleChooser = Lang_2.getText("dialog_raport", "filechooser");
        // Falls back to the current directory "." when no path has been saved under the given
        // property name.
        String path = StamProperties.getDefault().get(propertyPathName, ".");
        FileChooser fc  = new FileChooser(titleChooser , path);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        
        // A filter is added for every format, and the requested format's filter is chosen, so a
        // name typed without its extension gets it before the chooser asks about overwriting.
        for (STAM.Reports.ReportPrinter.Format type : STAM.Reports.ReportPrinter.Format.values())
            fc.addFileEx(type.extension());   
        // If several filters match the requested extension, the last one matched stays selected.
        for (javax.swing.filechooser.FileFilter filter : fc.getChoosableFileFilters())
            if (filter instanceof FileChooser.Filter && ((FileChooser.Filter) filter).getFileEx().contains(format.extension()))
                fc.setFileFilter(filter);
        
        int returnVal = fc.showSaveDialog(component);
        // Cancel, close or an empty selection returns null and leaves the saved directory
        // unchanged.
        if (returnVal == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
            // zapamiêta katalog
            StamProperties.getDefault().set(propertyPathName, fc.getCurrentDirectory().toString());
            String fileName   = fc.getSelectedFile().getAbsolutePath();
            
            // dopisz rozszerzenie wybranego formatu, jesli go brak
            String extension = "." + format.extension();
            // Both sides are compared in lower case and the appended text is lower case: if the
            // extension were pdf, "C:\r.PDF" is kept as is while "C:\r" becomes "C:\r.pdf".
            extension = extension.toLowerCase();
            if(!fileName.toLowerCase().endsWith(extension))
                fileName = fileName+extension;
            return new File(fileName);
        }
        else
            return null;
    }
    
    // konstruktor
    
    /** Creates new form FrameReport */
    public FrameReport(Dokument m_Doc) {
        super("", "Icony/Frame/frameReport.png", "Icony/mainReport.png");
        initComponents();
        
        // Inserting the first tab into the empty pane selects it and fires the change listener, so
        // the JSON checkbox starts hidden. setLanguage later replaces these titles, and it must
        // run after the inserts because setTitleAt needs the indexes to exist.
        jTabbedPane.insertTab("SSS", null, panelReportSubscriber, "tool", 0);
        jTabbedPane.insertTab("SSS", null, panelReportEmployee, "tool", 1);
        jTabbedPane.insertTab("SSS", null, panelReportSystem, "tool", 2);
        
        // setSelected fires the item listeners only when the state changes, and they write back
        // the same value just read.
        jCheckBoxDetailed.setSelected(StamProperties.getDefault().getBoolean("Print_details", true));
        jCheckBoxJsonFormat.setSelected(StamProperties.getDefault().getBoolean("Print_json", false));
        
        // wyliczy centralna poz. dla okna
        setLocation(getCentralLocation());
        setHelp();
        setLanguage();
        setMnemonic();
        // Packs again because the translated texts may change the preferred sizes.
        pack();
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jTabbedPane = new javax.swing.JTabbedPane();
        jPanel5 = new javax.swing.JPanel();
        jCheckBoxJsonFormat = new javax.swing.JCheckBox();
        jCheckBoxDetailed = new javax.swing.JCheckBox();
        jCheckBoxAutoOpen = new javax.swing.JCheckBox();
        jButtonPrint = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(450, 550));
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });

        // Alignment 2 is FlowLayout.RIGHT, so the options and buttons sit at the right edge.
        jPanel5.setLayout(new java.awt.FlowLayout(2));

        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        jCheckBoxJsonFormat.setText(bundle.getString("JSON_format"));
        // Each toggle is saved at once, so the choice survives closing the window without
        // printing.
        jCheckBoxJsonFormat.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxJsonFormatItemStateChanged(evt);
            }
        });

        jPanel5.add(jCheckBoxJsonFormat);

        jCheckBoxDetailed.setText(bundle.getString("Szczegolowy"));

        jCheckBoxDetailed.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCheckBoxDetailedItemStateChanged(evt);
            }
        });

        jPanel5.add(jCheckBoxDetailed);

        jCheckBoxAutoOpen.setText(bundle.getString("AutoOpen"));
        jPanel5.add(jCheckBoxAutoOpen);

        // Placeholder text; setLanguage replaces it, as it does the Close button text.
        jButtonPrint.setText("Drukuj");
        jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPrintActionPerformed(evt);
            }
        });

        jPanel5.add(jButtonPrint);

        jButtonCancel.setText("Zamknij");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jPanel5.add(jButtonCancel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // 542 and 381 are only the default sizes; both components may grow up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        pack();
    }//GEN-END:initComponents
    
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonCancelActionPerformed
    {//GEN-HEADEREND:event_jButtonCancelActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed
    
    private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonPrintActionPerformed
    {//GEN-HEADEREND:event_jButtonPrintActionPerformed
        // This is -1 when no tab is selected; then no case runs, res stays false and the overlay
        // is removed.
        int indexTab = jTabbedPane.getSelectedIndex();
        
        // Zdefiniuj komunikat
        panelMessage = new PanelMessage(PanelMessage.PANEL_BLOCK);
        panelMessage.setGlassPane(this);
        panelMessage.setHandleMouseEvents(true);
        boolean res = false;
        
        boolean detailed = jCheckBoxDetailed.isSelected();
        boolean autoOpen = jCheckBoxAutoOpen.isSelected();
        // The checkbox keeps its state while hidden, so on the subscriber and operator tabs a
        // saved JSON choice is ignored and PDF is used.
        boolean json = jCheckBoxJsonFormat.isVisible() && jCheckBoxJsonFormat.isSelected();
        STAM.Reports.ReportPrinter.Format format = json ?
                STAM.Reports.ReportPrinter.Format.JSON : 
                STAM.Reports.ReportPrinter.Format.PDF;
        
        // wywolaj zaleznie od wskazanego tabulatora
        try {
            switch(indexTab) {
                case 0:
                    // The subscriber tab prints without any permission check.
                    res = panelReportSubscriber.onPrint(panelMessage, detailed, autoOpen, format);
                    break;
                case 1:
                    // The right is read from the current document's operator on every press, so a
                    // change of operator takes effect without reopening the window.
                    if (Factory.getDocument().getOperator().isPrintReport()) {    // czy operator moze drukowac?
                        res = panelReportEmployee.onPrint(panelMessage, detailed, autoOpen, format);
                    }
                    else
                        throw new InputDataException("Raporty", "Nie_masz_uprawnien");
                    break;
                case 2:
                    if (Factory.getDocument().getOperator().isPrintReport()) {    // czy operator moze drukowac?
                        res = panelReportSystem.onPrint(panelMessage, detailed, autoOpen, format);
                    }
                    else
                        throw new InputDataException("Raporty", "Nie_masz_uprawnien");
                    break;
            }
            // Only a false result removes the overlay here; on true it is left in place.
            if (!res)
                panelMessage.removeGlassPane();
        }
        catch (InputDataException ide) {
            // On failure the overlay is not removed; it turns into an info panel showing the
            // exception's header and message.
            String head = ide.getHeader();
            String mess = ide.getMessage();
            panelMessage.setText(head, mess);
            panelMessage.setKind(PanelMessage.PANEL_INFO);
        }
        catch (Exception ide) {
            // Any other exception shows its class name as the header.
            panelMessage.setText(ide.getClass().getName(), ide.getMessage());
            panelMessage.setKind(PanelMessage.PANEL_INFO);
        }
    }//GEN-LAST:event_jButtonPrintActionPerformed

    private void jCheckBoxDetailedItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_jCheckBoxDetailedItemStateChanged
    {//GEN-HEADEREND:event_jCheckBoxDetailedItemStateChanged
        StamProperties.getDefault().setBoolean("Print_details", jCheckBoxDetailed.isSelected());
    }//GEN-LAST:event_jCheckBoxDetailedItemStateChanged

    private void jCheckBoxJsonFormatItemStateChanged(java.awt.event.ItemEvent evt) {
        StamProperties.getDefault().setBoolean("Print_json", jCheckBoxJsonFormat.isSelected());
    }

    private void jTabbedPaneStateChanged(ChangeEvent evt) {
        // Prints the new tab's title to standard output on every switch.
        JTabbedPane sourceTabbedPane = (JTabbedPane) evt.getSource();
        int index = sourceTabbedPane.getSelectedIndex();
        System.out.println("Tab changed to: " + sourceTabbedPane.getTitleAt(index));
        // The JSON option appears only on the system tab, index 2.
        jCheckBoxJsonFormat.setVisible(index == 2);
    }

    /**
     * refresh data in components
     */
    public void refreshData() {
        // Only the subscriber and operator panels are refreshed; the system panel is not, and the
        // window is then shown.
        panelReportSubscriber.refreshData();
        panelReportEmployee.refreshData();
        this.setVisible(true);
    }
    
    //________________________________________________________ PRIVATE ________
    
    private void setHelp() {
        setHelpID( "report.main");
        Dokument.setHelp( panelReportSubscriber, "report.subscriber");
        Dokument.setHelp( panelReportEmployee, "report.user");
        Dokument.setHelp( panelReportSystem, "report.system");
    }
    
    /** Ustawia t³umaczenie */
    private void setLanguage()  {
        // The system tab title comes from Bundle, while the other titles come from Lang_2.
        setTitle(Lang_2.getText("dialog_raport","raporty") );
        jButtonCancel.setText(Lang_2.getText("button","zamknij"));
        jButtonPrint.setText(Lang_2.getText("button","drukuj"));

        jTabbedPane.setTitleAt(0, Lang_2.getText("dialog_raport", "abonent") );
        jTabbedPane.setTitleAt(1, Lang_2.getText("dialog_raport", "operator") );
        jTabbedPane.setTitleAt(2, Bundle.getString("System") );
    }
    
    /** Ustala akcelerator */
    private void setMnemonic() {
        // The A, O and S mnemonics follow the tab order set in the constructor; D and Z go to
        // Print and Close.
        jTabbedPane.setMnemonicAt(0, KeyEvent.VK_A);
        jTabbedPane.setMnemonicAt(1, KeyEvent.VK_O);
        jTabbedPane.setMnemonicAt(2, KeyEvent.VK_S);
        jButtonPrint.setMnemonic(KeyEvent.VK_D);
        jButtonCancel.setMnemonic(KeyEvent.VK_Z);
    }
}
