/*
 * Imports definitions and zones (partitions) into a subscriber's identifiers from a text file,
 * then writes them to the database in one SQL batch. The extension picks the mode: .ST1 or .ST2.
 * doIt checks the header: "STAM-1" targets the selected identifier, while "STAM-2" is followed by
 * a colon-separated list of hex identifier numbers. clearIdent then empties the definitions of the
 * matching type-1 identifiers and records them in mapIdent, which must be filled before any
 * parseLine call. Each later line goes through parseLine, which updates definitions in memory or
 * hands zone lines to addPartition.
 */
package SOLVANO.SubscriberEditor;

import DAO.DefinitionDAO;
import DAO.PartitionDAO;
import DAO.SqlDAO;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.Definition;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Partition;
import STAM.BaseObject.Subscriber;
import STAM.Bundle;

import FenteVex.InputDataException;

import SOLVANO.DialogDescriptor;
import SOLVANO.DialogDisplayer;
import SOLVANO.NotifyDescriptor;

import CydaNo.ImportParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JButton;

public class ImportDLoad {

    /**
     * Both extensions are compared against the upper-cased file name, so ".st1" and ".St2" match
     * too.
     */
    private final static String MODE_ST1 = ".ST1";
    private final static String MODE_ST2 = ".ST2";
    private final File file;
    private final Subscriber subscriber;
    private final Identifier identifier;
    /**
     * Maps an identifier number from the file to the subscriber's identifier object. It is null
     * until doIt calls clearIdent, and its values are the only identifiers saved and refreshed at
     * the end.
     */
    private Map<Integer,Identifier> mapIdent;

    public ImportDLoad(Subscriber subscriber, Identifier selectedIdentifier, File file) {
        this.subscriber = subscriber;
        this.file = file;
        this.identifier = selectedIdentifier;
    }

    /**
     * Shows a CharsetChooser in a dialog and returns the chosen charset on OK, or null otherwise.
     * doIt treats null as a cancelled import.
     */
    private Charset getCharset(File file) {
        CharsetChooser chooser = new CharsetChooser(file);
        DialogDescriptor dialog = new DialogDescriptor(
                chooser,
                "");
        DialogDisplayer dd = DialogDisplayer.getDefault();
        if (dd.notify(dialog) == DialogDescriptor.OK_OPTION) {
            return chooser.getCharset();
        } else {
            return null;
        }
    }
    
    public void doIt() throws IOException, DBObjectFieldException {
        LineNumberReader lnr = null;
        try {
            String text;
            // .ST1 is read byte for byte as ISO-8859-1 and converted per line in parseLine;
            // only .ST2 asks the user.
            Charset charset = StandardCharsets.ISO_8859_1;
            String fileName = file.getName().toUpperCase();

            String mode;

            if (fileName.endsWith(MODE_ST1)) {
                mode = MODE_ST1;
            } else if (fileName.endsWith(MODE_ST2)) {
                mode = MODE_ST2;
                charset = getCharset(file);
            } else {
                throw new IOException("Unknown format : " + file.getName());
            }
            // Null only when the .ST2 charset dialog was cancelled; the import then ends with
            // nothing read or changed.
            if (charset == null) {
                return;
            }
            // Reading starts before the try-finally can see an open reader. An exception thrown
            // before this point leaves lnr null, so the finally block skips close.
            lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(file), charset.name()));
            lnr.setLineNumber(1);

            text = lnr.readLine();

            Map<Integer,Integer> identToClear = new HashMap<>();
            // Key and value are the same number; clearIdent only uses the looked-up value as the
            // key of mapIdent.
            if (text != null && text.equals("STAM-1")) {
                identToClear.put(identifier.getIdentifier(), identifier.getIdentifier());
            } else if (text != null && text.equals("STAM-2")) {
                // For STAM-2 the second line lists identifiers, e.g. "1A:2B" gives 26 and 43.
                text = lnr.readLine();

                StringTokenizer stok = new StringTokenizer(text, ":");

                while (stok.hasMoreTokens()) {
                    // Radix 16: a token that is not hex throws NumberFormatException out of doIt
                    // before anything is cleared.
                    int xIdent = Integer.parseInt(stok.nextToken(), 16);
                    identToClear.put(xIdent, xIdent);
                }
            } else {
                throw new IOException("Invalid file");
            }

            // Existing definitions of the listed identifiers are emptied first, so the file
            // replaces them instead of merging. Partitions are not cleared.
            mapIdent = clearIdent(identToClear);
            
            // Only resets the counter. Reading carries on after the header lines already consumed,
            // so they are never handed to parseLine.
            lnr.setLineNumber(1);

            while ((text = lnr.readLine()) != null) {
                parseLine(text,mode);
            }
            
            //Aktualizuj w bazie danych
            new SqlDAO().executeSql(new SqlDAO.BuilderSql() {
                @Override
                public String build() {
                    StringBuilder sql = new StringBuilder();
                    // The batch covers every identifier in mapIdent, even one that no data line
                    // touched. In .ST1 mode parseLine writes to the selected identifier directly,
                    // so those changes reach this batch only if that identifier is also in
                    // mapIdent.
                    for (Identifier i : mapIdent.values()) {
                        sql.append(new DefinitionDAO().insertAllSql(i.getDefinitions()));
                        sql.append(new PartitionDAO().insertAllSql(i.getPartitions()));
                    }
                    return sql.toString();
                }
            }, new SqlDAO.Refresher() {
                @Override
                public void refresh() {
                    for (Identifier i : mapIdent.values()) {
                        i.getDefinitions().refresh();
                        i.getPartitions().refresh();
                    }
                }
            });
            
        } finally {
            if (lnr != null) {
                lnr.close();
            }
        }

    }

    /**
     * A line that fails any check is dropped without an error. Only an unknown mode raises
     * IOException.
     */
    private void parseLine(String text, String mode) throws IOException {
        Identifier iIdentifier;
        if (text == null) {
            return;
        }

        StringTokenizer stok = new StringTokenizer(text, ":");

        // .ST1 lines must be exactly "T1:desc"; .ST2 lines are "hexIdent:T1:desc", with further
        // colons allowed in the description.
        if (mode.equals(MODE_ST1) && stok.countTokens() != 2) {
            return;
        } else if (mode.equals(MODE_ST2) && stok.countTokens() < 3) {
            return;
        }

        if (mode.equals(MODE_ST1)) {
            // The line was decoded as ISO-8859-1, so encoding it back the same way restores the
            // original bytes one to one. convertMazovia then decodes them, and the tokenizer is
            // rebuilt on the converted text.
            text = ImportParser.convertMazovia(text.getBytes(StandardCharsets.ISO_8859_1));
            stok = new StringTokenizer(text, ":");

            iIdentifier = identifier;
        } else if (mode.equals(MODE_ST2)) {
            int iIdent;
            try {
                // A field that is not hex, or a number missing from mapIdent (not listed in the
                // header, or not type 1), skips the line.
                iIdent = Integer.parseInt(stok.nextToken(), 16);
            } catch (NumberFormatException ex) {
                return;
            }
            
            iIdentifier = mapIdent.get(iIdent);
            if (iIdentifier == null) {
                return;
            }
        } else {
            throw new IOException("Unknown mode " + mode);
        }

        // T1 must have at least four characters; a shorter one is skipped.
        String T1 = stok.nextToken();
        if (T1.length() < 4) {
            return;
        }

        //Określ typ
        int kind;
        // The first character chooses the kind: S is 0 (zone), W is 1, U is 2, E is 3. Any other
        // letter skips the line.
        String sKind = T1.substring(0, 1);

        if (sKind.equals("W")) {
            kind = 1;
        } else if (sKind.equals("S")) {
            kind = 0;
        } else if (sKind.equals("U")) {
            kind = 2;
        } else if (sKind.equals("E")) {
            kind = 3;
        } else {
            return;    //nieznany typ
        }

        //Określ SS
        String SS = T1.substring(2, 4);
        //Określ CCC
        String CCC = T1.substring(1, 4);

        // The remaining fields are rejoined with colons. For example, .ST2 line
        // "1A:W123:Door:left" gives identifier 26, T1 "W123", SS "23", CCC "123" and description
        // "Door:left".
        String desc = stok.nextToken();
        while (stok.hasMoreTokens()) {
            desc += ":" + stok.nextToken();
        }

        desc = InputDataException.convert(desc);

        try {
            // These parses only check that SS and CCC are decimal digits. A failure throws
            // NumberFormatException, which the catch below turns into a skipped line.
            Integer.parseInt(SS);
            Integer.parseInt(CCC);

            // Zones use only SS. The other kinds become definitions keyed by CCC, with code,
            // decode and SS fixed to "00".
            if (kind == 0) {    // Strefa
                addPartition(iIdentifier, SS, desc);
            } else {

                Definition d = new Definition();
                d.setType(kind);
                d.setCode("00");
                d.setDecode("00");
                d.setSS("00");
                d.setCCC(CCC);

                d.setName(desc);
                d.checkValidateFields();
                
                Definition oldDef = iIdentifier.getDefinitions().find(d);
                
                // A matching definition with a different name is renamed in place. With no match,
                // or the same name, insertOrRepleace stores the new object. Because definitions
                // were cleared, any match comes from an earlier line of the same file.
                if (oldDef != null && !oldDef.getName().equals(d.getName()) ) {
                    oldDef.setName(d.getName());
                } else {
                    iIdentifier.getDefinitions().insertOrRepleace(d);
                }
            }
        } catch (DBObjectFieldException | NumberFormatException ex) {
            // Nieprawidłowy wiersz jest pomijany
        }
    }

    /**
     * A new zone is added. An existing zone with the same description is left alone. One with a
     * different description triggers a Skip/Replace question to the user. A validation failure
     * throws DBObjectFieldException back to parseLine, which skips the line.
     */
    private void addPartition(Identifier iIdentifier, String SS, String desc) throws DBObjectFieldException {
        Partition old;
        Partition p = new Partition();
        p.setIdent(iIdentifier.getIdentifier());
        p.setSS(SS);
        p.setDesc(desc);
        
        p.checkValidateFields();
        // Returns the matching stored partition, or null when none matches.
        old = iIdentifier.getPartitions().contains(p);
        if (old != null) {
            if (!old.getDesc().equals(p.getDesc())) {
                final String DIALOG_PYTANIE = "Pytanie";
                final JButton skipButton = new JButton(Bundle.getString("Pomin"));
                final JButton replaceButton = new JButton(Bundle.getString("Zastap"));
                final Object[] options = new Object[]{skipButton, replaceButton};

                NotifyDescriptor nd = new NotifyDescriptor(
                        Bundle.getString("Istnieje_juz_taka_strefa", old, p), DIALOG_PYTANIE,
                        1, 2,
                        options, replaceButton);

                Object res = DialogDisplayer.getDefault().notify(nd);

                // Any other result, such as closing the dialog, also leaves the old zone
                // unchanged.
                if (res == skipButton) {
                    return;    // OnCancel.
                } else if (res == replaceButton) {
                    old.setDesc(p.getDesc());
                    // Marks the changed zone dirty after its description is replaced.
                    old.setDirty(true);
                }

            }
        } else {
            iIdentifier.getPartitions().add(p);
        }
    }

    /**
     * Only type-1 identifiers whose number is in identToClear are kept. Listed numbers of other
     * types or unknown numbers are ignored, so their lines are skipped in parseLine.
     */
    private HashMap<Integer,Identifier> clearIdent(Map<Integer,Integer> identToClear) {
        HashMap<Integer,Identifier> mapIdent = new HashMap<>();

        for (Identifier i : subscriber.getIdentifiers().values()) {
            if (i.getType() != 1) {
                continue;
            }
            Integer xIdent = identToClear.get(i.getIdentifier());
            if (xIdent == null) {
                continue;
            }
            mapIdent.put(xIdent, i);
            i.getDefinitions().clear();
        }
        return mapIdent;
    }
}
