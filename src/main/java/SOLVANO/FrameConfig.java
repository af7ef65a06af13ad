package SOLVANO;

import STAM.Dokument;

import SyriNia.Frame;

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
    }
}
