package SyriNia;

import SOLVANO.FrameConfig;

/**
 * Postęp szukania kart przez serwer (polecenia TEST i REST) na szybie okna konfiguracji.
 * Każdy wiersz postępu przychodzi metodą 1 i pokazuje się jako tekst panelu.
 */
public class PanelProgressSearchCard extends PanelProgress {

    public PanelProgressSearchCard(FrameConfig frame) {
        super(frame);
    }

    @Override
    public boolean messageCreate(int method, String[] table) {
        if (method != SetText) {
            return super.messageCreate(method, table);
        }
        StringBuilder text = new StringBuilder();
        // Element 0 is skipped. {"x", "A", "B"} is shown as "A<br>B", bold and centred.
        for (int i = 1; i < table.length; i++) {
            text.append(i > 1 ? "<br>" : "").append(table[i]);
        }
        setText(String.format("<html><center><B>%s</B></center></html>", text));
        return true;
    }
}
