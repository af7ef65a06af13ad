package pl.bralelix.beans.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for JFileChooser. Accepts only files with given extensions.
 *
 *
 */
public class ExtensionFileFilter extends FileFilter {

    private final String[] acceptedExtensions;

    /**
     * Sole constructor creating object for filtering on given extensions.
     *
     * @param extensions
     */
    public ExtensionFileFilter(String[] extensions) {

        this.acceptedExtensions = extensions;
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
    @Override
    public String getDescription() {

        // For {"txt","csv"} this gives " *.txt, *.csv,", with a leading space and a trailing
        // comma.
        String description = "";

        for (String s : acceptedExtensions)
            description = description + " *." + s + ",";

        return description;

    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
     */
    @Override
    public boolean accept(File f) {

        // Directories are always accepted so the user can still move through folders.
        if (f.isDirectory())
            return true;

        boolean result = false;

        String name = f.getName().toLowerCase();
        // A name with no dot gives the whole name as its extension.
        String fileExtension = name.substring(name.lastIndexOf('.') + 1);

        // The name is lowercased but the extensions are not, so extensions must be given in
        // lowercase to match.
        for (String ext : acceptedExtensions)
            if (ext.equals(fileExtension)) {
                result = true;
            }

        return result;
    }

}
