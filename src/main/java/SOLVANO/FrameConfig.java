package SOLVANO;

import Java.PropertyEditor.PropertiesModel;
import Java.PropertyEditor.PropertiesTable;

import STAM.Dokument;

import SyriNia.Frame;

import javax.swing.JScrollPane;

import pl.bralelix.stam.notification.NotificationProperties;

/**
 * Okno konfiguracji serwera. Na jego szybie pokazuje się postęp szukania i restartu kart
 * (PanelProgressSearchCard, TaskProgressPanel).
 */
public class FrameConfig extends Frame {
    private static final int DEFAULT_WIDTH = 800;
    private static final int DEFAULT_HEIGHT = 600;

    public FrameConfig(Dokument m_Doc) {
        super("Konfiguracja", "Icony/Frame/frameConfig.png", "Icony/mainConfig.png");
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setLocation(getCentralLocation());
        setHelpID("config.server");
        PropertiesModel model = new PropertiesModel();
        if (m_Doc.getLicense().isNotifications()) {
            model.addSet(NotificationProperties.getTitle(), NotificationProperties.create());
        }
        getContentPane().add(new JScrollPane(new PropertiesTable(model)));
    }
}
