/*
 * Imports definitions from a pattern file into a starting identifier, then into later identifiers
 * after each "####" line, and saves them all in one SQL batch. readFile decodes the whole file.
 * doIt walks its lines, skips comments and blanks, and parses each line with parsePattern.
 * Definitions already present are kept, and only new ones are inserted. allIdentifiers collects
 * every identifier visited, so the batch builder and refresher cover all of them.
 */
package SOLVANO.SubscriberEditor;

import DAO.DefinitionDAO;
import DAO.SqlDAO;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.Definition;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Subscriber;

import CydaNo.ImportParser;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ImportFromPattern {
    private final static String MODE_WZ1 = ".WZ1";
    private final static String MODE_WZ2 = ".WZ2";

    
    private final Subscriber subscriber;
    private final Identifier startIdentifier;
    private final File file;
    
    public ImportFromPattern(Subscriber subscriber, Identifier startIdentifier, File file) {
        this.subscriber = subscriber;
        this.startIdentifier = startIdentifier;
        this.file = file;
    }

    /**
     * Unlike the Dload import, nothing is cleared first, so running the same file twice adds
     * nothing new.
     */
    public void doIt() throws IOException {
        String textUTF = readFile();

        String text;
        BufferedReader lnr = new BufferedReader(new StringReader(textUTF));

        final ArrayList<Identifier> allIdentifiers = new ArrayList<>();
        
        Identifier currentIdent = startIdentifier;
        allIdentifiers.add(currentIdent);
        
        while ((text = lnr.readLine()) != null) {
            // Lines beginning with ';' are comments.
            if (text.startsWith(";") || text.length() == 0) {
                continue;
            }
            if (text.equals("####")) {      // Nastepny ident.
                Identifier id = null;
                // Takes the first type-0 identifier, in the iteration order of getIdentifiers(),
                // whose number is greater than the current one.
                for (Identifier id_ : subscriber.getIdentifiers().values()) {
                    id = id_;
                    if (id.getType() == 0
                            && id.getIdentifier() > currentIdent.getIdentifier()) {
                        break;
                    } else {
                        // Reset on each miss, so finishing the loop without a match leaves id
                        // null.
                        id = null;
                    }
                }

                if (id == null) {  // nie znaleziono nastepnego identa.
                    // With no further identifier, the rest of the file is dropped. Definitions
                    // gathered so far are still saved below.
                    break;
                }

                currentIdent = id;
                
                allIdentifiers.add(currentIdent);
            }
            try {
                // The "####" line itself also reaches here. As a single field it fails the count
                // check in parsePattern and is skipped by the catch.
                Definition def = parsePattern(new StringTokenizer(text, ":"));

                def.setIdentifier(currentIdent);
                Definition oldDef;
                oldDef = currentIdent.getDefinitions().find(def);

                if (oldDef != null) {
                    continue;   // pomijaj istniejace.
                } else {
                    currentIdent.getDefinitions().insertOrRepleace(def);
                }
            } catch (NumberFormatException | NoSuchElementException | DBObjectFieldException ex) {
                // Nieprawidłowy wiersz jest pomijany
            }
        }
        
        //Aktualizuj w bazie danych
        new SqlDAO().executeSql(new SqlDAO.BuilderSql() {
            @Override
            public String build() {
                StringBuilder sql = new StringBuilder();
                for (Identifier identifier : allIdentifiers) {
                    sql.append(new DefinitionDAO().insertAllSql(identifier.getDefinitions()));
                }
                return sql.toString();
            }
        }, new SqlDAO.Refresher() {
            @Override
            public void refresh() {
                for (Identifier identifier : allIdentifiers) {
                    identifier.getDefinitions().refresh();
                }                
            }
        });
    }

    /**
     * Sizes the buffer from available() and fills it with one read. A name ending in .WZ1 is
     * decoded by convertMazovia. Any other name, .WZ2 included, is decoded with Java's "Unicode"
     * charset, which is UTF-16 using a byte order mark when present.
     */
    private String readFile() throws IOException {
        DataInputStream dInput = null;
        try {
            dInput = new DataInputStream(new FileInputStream(file));
            byte data[] = new byte[dInput.available()];
            dInput.read(data);
            String textUTF;
            String fileName = file.getName().toUpperCase();
            if (fileName.endsWith(MODE_WZ1)) {
                textUTF = ImportParser.convertMazovia(data);
            } else {
                textUTF = new String(data, "Unicode");
            }

            return textUTF;
        } finally {
            if (dInput != null) {
                dInput.close();
            }
        }
    }

    //Parsuj kolejne wiersze wzorca: kod:typ[:strefa]:opis
    private Definition parsePattern(StringTokenizer token) throws NoSuchElementException, DBObjectFieldException {

        Definition def = new Definition();

        int countToken = token.countTokens();

        // Only three or four fields are accepted, so a description cannot contain ':'.
        if (!(countToken == 3 || countToken == 4)) {
            throw new NoSuchElementException();
        }

        //Parsuj CO
        String co = token.nextToken();
        try {
            // The code must be exactly two hex characters, e.g. "1F". Both failures are turned
            // into NoSuchElementException for doIt to skip the line.
            Integer.parseInt(co, 16);

            if (co.length() != 2) {
                throw new NoSuchElementException();
            }
        } catch (NumberFormatException ex) {
            throw new NoSuchElementException();
        }

        def.setCode(co);
        //Domyślny decode
        def.setDecode("00");

        //Parsuj kind
        String kind_ = token.nextToken();

        // Each letter maps to a type from 1 to 8. "N" also carries the decode after the letter,
        // e.g. "N05" gives type 5 with decode "05".
        if (kind_.equals("A")) {
            def.setType(1);
        } else if (kind_.equals("Z")) {
            def.setType(2);
        } else if (kind_.equals("W")) {
            def.setType(3);
        } else if (kind_.equals("F")) {
            def.setType(4);
        } else if (kind_.startsWith("N")) {
            def.setType(5);
            def.setDecode(kind_.substring(1));
        } else if (kind_.equals("T")) {
            def.setType(6);
        } else if (kind_.equals("U")) {
            def.setType(7);
        } else if (kind_.equals("P")) {
            def.setType(8);
        } else {
            throw new NoSuchElementException();
        }

        //Parsuj partition opcjonalnie
        if (countToken == 4) {
            String SS_ = token.nextToken();
            try {
                // An explicit zone must be exactly two decimal digits, e.g. "03".
                Integer.parseInt(SS_);

                if (SS_.length() != 2) {
                    throw new NoSuchElementException();
                }
            } catch (NumberFormatException ne) {
                throw new NoSuchElementException();
            }

            def.setSS(SS_);
        } else {
            //Partition nie podano ustawamy 00 lub 01
            int type = def.getType();

            // Without a zone field, types 2 (Z) and 3 (W) default to "01" and all others to "00".
            if (type == 2 || type == 3) {
                def.setSS("01");
            } else {
                def.setSS("00");
            }
        }

        //Parsuj opis
        String desc = token.nextToken();

        def.setName(desc);
        //CCC piszemy 000
        def.setCCC("000");
        
        // Throws DBObjectFieldException for invalid fields, which doIt catches to skip the line.
        def.checkValidateFields();
        return def;
    }
}
