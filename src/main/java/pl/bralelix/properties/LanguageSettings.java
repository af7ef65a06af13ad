/*
 * Keeps the application language in the shared user settings, plus a per-instance list of locales
 * this build supports. Callers fill the list with addSupported. loadLanguageVersion then reads the
 * stored locale and makes it the JVM default only if it is on that list. saveLanguageVersion
 * writes a choice back and saves at once. A separate boolean entry says whether language selection
 * is offered.
 */
package pl.bralelix.properties;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LanguageSettings {
    private static final Logger log = Logger.getLogger(LanguageSettings.class.getName());
    
    
    private static final String LANGUAGE_KEY = "application.language";
    private static final String LANGUAGE_ENABLED_KEY = LANGUAGE_KEY+".enabled";
    
    private final List<Locale> supportedLanguages=new ArrayList<Locale>();

    public LanguageSettings() {
    }
    
    public Locale getLanguageVersion(){
        Locale selected=AppUserSettings.getSettings().getLocale(LANGUAGE_KEY);
        // Null is passed on to the caller, not replaced by a default; only a warning is logged.
        if(selected==null)
            log.log(Level.WARNING,"In properties file was not found key {0} "
                    + "standing for language version.",LANGUAGE_KEY);
        return selected;
    }
    public void loadLanguageVersion(){
        Locale selected=getLanguageVersion();
        if(selected!=null){
            // If nothing has been added with addSupported yet, every stored locale fails this test
            // and the default locale stays unchanged.
            if(isSupported(selected))
                Locale.setDefault(selected);
            else
                log.log(Level.WARNING,"Selected language {0} is not supported "
                        + "in this version of application {1}.",
                        new Object[]{selected.getDisplayName(),
                            AppFolders.getInstance().getApplicationName()});
        }
            
    }
    /**
     * Returns true only when save succeeds; an IOException is logged and gives false, though the
     * new locale stays set in the in-memory settings.
     */
    public Boolean saveLanguageVersion(Locale loc){
       AppUserSettings settings= AppUserSettings.getSettings();
       settings.setLocale(LANGUAGE_KEY,loc);
        try {
            settings.save();
            return true;
        } catch (IOException ex) {
            Logger.getLogger(LanguageSettings.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }
    
    public void addSupported(Locale loc){
        // Duplicates are found with Locale.equals, so adding an equal locale twice keeps one entry
        // and logs at FINER.
        if(!isSupported(loc))
            supportedLanguages.add(loc);
        else log.log(Level.FINER,"Locale {0} has been already added to supported languages list.",loc.getDisplayName());
    }
    public void addSupported(List<Locale> locals){
        for(Locale loc:locals)
            addSupported(loc);
    }
    public boolean isSupported(Locale loc){
        return supportedLanguages.contains(loc);
    }

    public List<Locale> getSupportedLanguages() {
        // Returns the live list, so changes made through it skip the duplicate check.
        return supportedLanguages;
    }

    
    
    public LanguageComboBox getLanguageComboBox(){
        if(supportedLanguages.isEmpty())
            log.log(Level.WARNING,"ComboBox does not contain any languages.");
        return new LanguageComboBox(this);
    }
    
    public Boolean isLanguageSelectionEnabled(){
        Boolean enabled=AppUserSettings.getSettings().getBoolean(LANGUAGE_ENABLED_KEY,Boolean.TRUE);
        if(enabled==null){
            log.log(Level.WARNING,"In properties file was not found key {0} "
                    + "standing for enabling language selection.",LANGUAGE_KEY);
        }
        return enabled;
    }
   
    public void setLanguageSelectionEnabled(Boolean enabled)
    {
        // Only updates the settings object; nothing is saved here.
        AppUserSettings.getSettings().setBoolean(LANGUAGE_ENABLED_KEY,enabled);
    }

}
