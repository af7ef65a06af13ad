/*
 * A table panel that lists one identifier's definitions and adds an Import button to its toolbar.
 * setDefinitions installs the collection, rebuilds the columns and hides the ID column.
 * createTableModel picks columns by identifier type: code, decode, type, zone and name for type 0,
 * and type, number and name otherwise. onImport chooses a file and asks for confirmation. It then
 * runs ImportFromPattern for type-0 identifiers, or ImportDLoad otherwise, on a background thread
 * while the enclosing frame is locked.
 */
package SOLVANO.SubscriberEditor;

import DAO.DefinitionDAO;

import Graphics.FileChooser;

import STAM.BaseObject.DbObjects;
import STAM.BaseObject.DbObjectsTableModel;
import STAM.BaseObject.DbTableObject;
import STAM.BaseObject.Definition;
import STAM.BaseObject.Definitions;
import STAM.Bundle;

import SyriNia.DbObjectTable;
import SyriNia.JMessage;

import SOLVANO.AbstractEditor;
import SOLVANO.TableToolbar;

import Util.Table.XTableColumnModel;

import XML.ConfigXML;
import XML.Lang_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PanelDefinition extends DbObjectTable<Definition> {

    /**
     * ConfigXML keys that remember the last directory separately for each import kind.
     */
    private static final String FILE_CHOOSER_PATTERN = "Pattern";
    private static final String FILE_CHOOSER_DLOAD = "Dload";
    
    public PanelDefinition() {
        super(new DefinitionDAO());
        
        JButton importButton = TableToolbar.createButton(Bundle.getString("Import"), getClass().getResource("/Icony/import.png"), getClass().getResource("/Icony/import_rollover.png"));
        importButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                onImport();
            }

        });
        getToolbar().add(importButton);
        
    }
    
    /**
     * Relies on the objects having been set through setDefinitions.
     */
    private Definitions getDefinitions() {
        return (Definitions) getObjects();
    }

    public void setDefinitions(Definitions definitions) {
        super.setObjects(definitions);
        
        // Columns are recreated from the current model, and column 0, the primary key, is then
        // hidden. This needs the table to use an XTableColumnModel.
        getTable().createDefaultColumnsFromModel();
        ((XTableColumnModel) getTable().getColumnModel())
                .setColumnVisible(getTable().getColumnModel().getColumn(0), false);
    }

    @Override
    protected Definition newObject() {
        Definition n = new Definition();
        // New definitions belong to the identifier of the displayed collection.
        n.setIdentifier(getDefinitions().getIdentifier());
        return n;
    }

    @Override
    protected DbObjectsTableModel<? extends DbTableObject<Definition>, Definition> createTableModel(DbObjects<Definition> objects) {
        // With no collection yet the kind defaults to 2. Type 0 gets the normal model. Types 1 and
        // 3, and any other value through the final return, get the contact-ID model.
        int kind = getDefinitions() != null ? getDefinitions().getIdentifier().getType() : 2;
        switch(kind) {
            case 0: return new DefinitionNormalTMO(getDefinitions());
            case 1:
            case 3: return new DefinitionContactIdTMO(getDefinitions());
        }
        return new DefinitionContactIdTMO(getDefinitions());
    }

    @Override
    protected AbstractEditor<Definition> getEditor(Definition obj) {
        return new PanelDefinitionEditor(obj);
    }      
    
    /**
     * The row's primary key is the definition id. This base row has a single empty cell, and
     * subclasses supply real columns.
     */
    private static class DefinitionTO extends DbTableObject<Definition> {
        public DefinitionTO(Definition definition) {
            super(definition.getId(), definition);
        }
        
        @Override
        public Object[] getTableObject() {
            return new Object[] {""};
        }
    }

    private static class DefinitionNormalTO extends DefinitionTO {
        public DefinitionNormalTO(Definition definition) {
            super(definition);
        }
        
        @Override
        public Object[] getTableObject() {
            // The order must match DefinitionNormalTMO's column names and classes: ID, code,
            // decode, type, zone, name.
            return new Object[] { 
                primaryKey,
                obj.getCode(),
                obj.getDecode(),
                obj.getTypeAsString(),
                obj.getSS(),
                obj.getName()
            };
        }
    }

    private static class DefinitionContactIdTO extends DefinitionTO {
        public DefinitionContactIdTO(Definition definition) {
            super(definition);
        }
        
        @Override
        public Object[] getTableObject() {
            // Matches DefinitionContactIdTMO's columns: ID, type, CCC number, name.
            return new Object[] { 
                primaryKey,
                obj.getTypeAsString(),
                obj.getCCC(),
                obj.getName()
            };
        }
    }

    /**
     * Subclasses override create to build their row type. find looks rows up by definition id,
     * which is also column 0.
     */
    private static class DefinitionTMO<K extends DefinitionTO> extends DbObjectsTableModel<K,Definition> {
        public K create(Definition e) {
            return  null;
        }
        
        public K find(Definition e) {
            return getEntity(e.getId());
        }
        
        public boolean[] getColumnEditable() { return new boolean[] {false}; }
        public int getColumnIndexPK() { return 0; }
        public String[] getColumnNames() {
            return new String[] {""};
        }
        public Class[] getColumnClasses() {
            return new Class[] { String.class };
        }           
        
    }

    private final static class DefinitionNormalTMO extends DefinitionTMO<DefinitionNormalTO> {
        private DefinitionNormalTMO(Definitions definitions) {
            // Fills the rows from the collection. A null collection leaves the model empty.
            if (definitions != null) refresh(definitions.values());
        }
        
        public DefinitionNormalTO create(Definition e) {
            return new DefinitionNormalTO(e);
        }
        
        public String[] getColumnNames() {
            return new String[] {"ID", 
                Lang_2.getText("panel_definicje", "kod"),
                Lang_2.getText("panel_definicje", "decode"),
                Lang_2.getText("panel_definicje", "typ"),
                Lang_2.getText("panel_definicje", "strefa"),
                Lang_2.getText("panel_definicje", "opis")
            };
        }
        
        public Class[] getColumnClasses() {
            return new Class[] { Long.class, String.class, String.class, String.class, String.class, String.class };
        }
        
        /**
         * All cells are read-only; changes go through the editor from getEditor.
         */
        public boolean[] getColumnEditable() { return new boolean[] {false, false, false, false, false, false}; }
    }

    private final static class DefinitionContactIdTMO extends DefinitionTMO<DefinitionContactIdTO> {
        public DefinitionContactIdTMO(Definitions definitions) {
            if (definitions != null) refresh(definitions.values());
        }
        
        public DefinitionContactIdTO create(Definition e) {
            return new DefinitionContactIdTO(e);
        }

        public String[] getColumnNames() {
            return new String[] {"ID",
                Lang_2.getText("panel_definicje", "typ"),
                Lang_2.getText("panel_definicje", "numer"),
                Lang_2.getText("panel_definicje", "opis")
            };
        }

        public Class[] getColumnClasses() {
            return new Class[] { Long.class, String.class, String.class, String.class };
        }

        public boolean[] getColumnEditable() { return new boolean[] {false, false, false, false}; }
    }

    public void onImport() {
        ConfigXML configXML = ConfigXML.getDefault();
        
        String name;
        String pathType;
        String[] extensions;
        
        // Type-0 identifiers import from a pattern (wz1/wz2); every other type imports from a
        // Dload file (ST1/ST2). The worker thread repeats the same test to pick the importer.
        if (getDefinitions().getIdentifier().getType() == 0) {
            name = Bundle.getString("Import_danych_z_wzorca");
            pathType = FILE_CHOOSER_PATTERN;
            extensions = new String[] {"wz2", "wz1"};
        } else {
            name = Bundle.getString("Import_danych_z_Dload");
            pathType = FILE_CHOOSER_DLOAD;
            extensions = new String[] {"ST1", "ST2"};
        }

        String path = configXML.getPath(pathType);
        FileChooser fc = new FileChooser(name, path);
        
        for (String ext : extensions) {
            fc.addFileEx(ext);
        }
        
        int returnVal = fc.showOpenDialog(this);
        if (returnVal != javax.swing.JFileChooser.APPROVE_OPTION) {
            return;
        }
        
        // Remembers the directory the user ended in for the next import of this kind.
        configXML.setPath(pathType, path, fc.getCurrentDirectory().toString());
        
        final File file = fc.getSelectedFile();
        
        // Only a NO answer cancels; any other result goes on with the import.
        if (JMessage.ShowMessage(PanelDefinition.this, "headerDef_1", "messDef_3", 2) == JOptionPane.NO_OPTION) {
            return;
        }

        // Form stays locked while the import runs on a worker thread; the finally block unlocks it,
        // on the Swing thread, on success or error.
        lockForm(true);
        (new Thread() {
            @Override
            public void run() {
                try {
                    if (getDefinitions().getIdentifier().getType() == 0) {
                        new ImportFromPattern(getDefinitions().getIdentifier().getSubscriber(), getDefinitions().getIdentifier(), file).doIt();
                    } else {
                        new ImportDLoad(getDefinitions().getIdentifier().getSubscriber(), getDefinitions().getIdentifier(), file).doIt();
                    }
                } catch (Exception ex) {
                    // The error dialog is shown on the Swing thread. The return still runs the
                    // finally block, so the form is unlocked.
                    SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(PanelDefinition.this, ex.getMessage()));
                    return;
                } finally {
                    SwingUtilities.invokeLater(() -> lockForm(false));
                }
            }
        }).start();
    }
    
    private void lockForm(boolean lock) {
        // Assumes the panel's root window is a FrameEditSub; any other root throws
        // ClassCastException.
        FrameEditSub f = (FrameEditSub) SwingUtilities.getRoot(this);
        f.lockForm(lock);
    }    
    
}
