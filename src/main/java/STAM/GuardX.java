/*
 * Runs an external GuardX program for one configuration identifier and keeps that identifier's
 * stored files in step with a local home directory. A static map shared by all instances marks
 * identifiers that are in use; onGuardX adds the mark before any work and removes it on each exit
 * path. Before launching, it compares the directory with the stored file list, fetches new or
 * newer records and deletes local leftovers. After the process ends, save writes directory changes
 * back through GuardXFileDAO. getCommandLine finds the executable and builds the arguments,
 * including an encrypted home string.
 */
package STAM;

import DAO.GuardXFileDAO;

import Graphics.FileChooser;

import Java.BitConverter;

import STAM.BaseObject.GuardXFile;
import STAM.BaseObject.Identifier;

import Util.Encrypt.Rijndael;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

/**
 * Klasa odpowiedzialna za wywołanie programu GuardX.exe
 * i dbanie żeby nie uruchamiano więcej niż jednego okna
 * dla 1 pliku konfigfuracyny
 */
public class GuardX {
    /**
     * Identifiers in use, keyed by the identifier's integer; every access synchronizes on the map.
     */
    private static final HashMap<Integer, GuardXFile> running = new HashMap<>();
    private final Component parent;
    private final String home;
    private final GuardXFile configFile;
    
    public GuardX(Component parent, GuardXFile configFile) {
        this.parent = parent;
        // Directory where this identifier's files are placed and later read back by save.
        this.home = GuardXFile.getHome(configFile.getIdentifier().getIdentifier());
        this.configFile = configFile;
    }
    
    public static boolean isRunning(Identifier identifier){
        synchronized (running) {
            return running.get(identifier.getIdentifier()) != null;
        }
    }
    
    private void addToRunnung(GuardXFile file){
        synchronized (running) {
            running.put(file.getIdentifier().getIdentifier(), file);
        }
    }

    private void removeFromRunning(Identifier identifier){
        synchronized (running) {
            running.remove(identifier.getIdentifier());
        }
    }

    /**
     * Metoda realizująca na 1 widoku
     * Odpalenie GuardX.exe
     * @throws IOException 
     */
    public void onGuardX() throws IOException{
        if (isRunning(configFile.getIdentifier()))
            return;

        addToRunnung(configFile);

        // This first call with an empty key only checks that an executable path can be found,
        // prompting if needed. An empty result means the user cancelled, so the running mark is
        // cleared before returning.
        ArrayList<String> command = getCommandLine("");
        if (command.isEmpty()) {
            removeFromRunning(configFile.getIdentifier());
            return;
        }

        parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Files currently in the home directory, indexed by name; entries still here after the
        // loop are not in storage.
        HashMap<String, File> oldFiles = new HashMap<>();
        for (File f : new File(home).listFiles()){
            oldFiles.put(f.getName(), f);
        }

        HashMap<File, GuardXFile> fileList = new HashMap<>();
        GuardXFileDAO dao = new GuardXFileDAO();
        // selectFast gives the stored list. A name missing locally, or a local file older than the
        // stored timestamp (e.g. local 1000 ms, stored 2000 ms), gets a full dao.select; otherwise
        // the local file is reused without reading it again.
        for (GuardXFile f : dao.selectFast(configFile.getIdentifier().getIdentifier())){
            File oldFile = oldFiles.get(f.getName());
            if (oldFile == null){
                GuardXFile file = dao.select(configFile.getIdentifier().getIdentifier(), f.getName());
                fileList.put(file.getFile(), file);
            } else if (oldFile.lastModified() < f.getTimeStamp().getTimeInMillis()){
                GuardXFile file = dao.select(configFile.getIdentifier().getIdentifier(), f.getName());
                fileList.put(file.getFile(), file);
                oldFiles.remove(f.getName());
            } else {
                //ten plik się nie zmienił czymu go czytać jeszcze raz
                f.setFile(oldFile);
                fileList.put(oldFile, f);
                oldFiles.remove(f.getName());
            }
        }
        //to co zostało w list tych plików do usunięcia
        for (File f : oldFiles.values()){
            // ale nie plik konfiguracyjny co to jest
            if (configFile.getFile().getAbsolutePath().equals(f.getAbsolutePath()))
                continue;
            // Local files with no stored counterpart are deleted, except the configuration file
            // itself.
            f.delete();
        }
        // The configuration file is registered so save treats it as known and does not insert it
        // again.
        fileList.put(configFile.getFile(), configFile);

        String sKey = configFile.getKey();

        try {
            parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            // Second build with the real key gives the actual command; the method blocks on
            // waitFor until the program exits.
            command = getCommandLine(sKey);
            if (command.isEmpty())
                return;

            ProcessBuilder builder = new ProcessBuilder(command);
            Process process = builder.start();
            process.waitFor();

        } catch (InterruptedException ex) {
            Logger.getLogger(GuardX.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs after normal exit, an interrupt, an empty second command or an IOException from
            // start, so syncing, cursor reset and unmarking always happen.
            save(fileList);
            parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            removeFromRunning(configFile.getIdentifier());
        }
    }

    /**
     * The path comes from the "GuardX_path" property; if it is missing or not a regular file, a
     * chooser is shown, and an empty choice yields an empty list. Arguments are: executable, key,
     * "STAM", then the encrypted home string.
     */
    public ArrayList<String> getCommandLine(String sKey){
        ArrayList<String> command = new ArrayList<>();
        String guard = StamProperties.getDefault().get("GuardX_path", null);
        if (guard == null){
            guard = chooseFile();
        }else{
            boolean fileExists = new File(guard).isFile();
            if (!fileExists)
                guard = chooseFile();
        }
        if (guard.length() > 0){

            try {
                Rijndael r = new Rijndael(192);
                r.setExtend(true);
                r.initialize(sKey.getBytes());

                File f = new File(home);
                // Plaintext is the quoted absolute home path, a space, then the configuration key.
                // Example: home C:\g and key ab give 9 characters, padded with 7 spaces to 16.
                String xHome = "\"" + f.getAbsolutePath()+"\" " + configFile.getKey();
                // dopełnienie do minimalnej długości bloku szyfru
                while (xHome.length() < 16)
                    xHome += " ";
                byte[] bHome = xHome.getBytes();
                // The encryption is done in place on bHome, which is then turned into text by
                // BitConverter.
                r.encode(bHome, 0, bHome.length);

                command.add(guard);
                command.add(sKey);
                command.add("STAM");
                command.add(BitConverter.ByteArrayToString(bHome));
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(GuardX.class.getName()).log(Level.SEVERE, null, ex);
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
        return command;
    }

    private String chooseFile(){
        FileChooser fc = new FileChooser("GuardX");
        int r = fc.showOpenDialog(parent);
        if (r == JFileChooser.APPROVE_OPTION){
            String guard = fc.getSelectedFile().getAbsolutePath();
            // The chosen path is stored so later calls skip the dialog.
            StamProperties.getDefault().set("GuardX_path", guard);
            return guard;
        } else
            return "";
    }

    /**
     * A file also in fileList is removed from it and updated when its modification time differs
     * from the record's timestamp; an unknown file is read whole and inserted. Records left in
     * fileList have no file on disk and are deleted. Lookup uses File.equals, so keys must have
     * the same path form as listFiles returns.
     */
    private void save(HashMap<File, GuardXFile> fileList) throws IOException {
        File[] files = new File(home).listFiles();
        for (File f : files){
            GuardXFile gf = fileList.get(f);
            if (gf != null) {
                fileList.remove(f);
                if (gf.getTimeStamp().getTimeInMillis() != f.lastModified()) {
                    //zmiana w pliku
                    new GuardXFileDAO().update(gf);
                }
            }else{
                try (FileInputStream in = new FileInputStream(f)) {
                    // in.available() is taken as the file length, and one read call fills the
                    // buffer.
                    byte[] fd = new byte[in.available()];
                    in.read(fd);
                    new GuardXFileDAO().insert(new GuardXFile(configFile.getIdentifier(), f.getName(), fd));
                }
            }
        }
        //Jeśli pozostały nieużytane nic to usuń
        for (GuardXFile f : fileList.values()){
            new GuardXFileDAO().delete(f);
        }
    }
}
