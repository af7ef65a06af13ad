package SyriNia;

/**
 * Postęp długiego zadania serwera (archiwizacja, czyszczenie zdarzeń) na szybie okna.
 * Kolejne etapy przychodzą metodą wewnętrzną 1 jako tekst, zamknięcie odświeżeniem Close.
 */
public class PanelProgressInfo extends PanelProgress {

    public static final int SetInfo = 1;

    /**
     * @param max liczba kroków paska postępu, -1 - pasek bez końca
     */
    public PanelProgressInfo(Frame frame, int max) {
        super(frame);
        // A negative max makes the bar indeterminate, with a maximum of 0.
        jProgressBar.setIndeterminate(max < 0);
        jProgressBar.setMaximum(Math.max(max, 0));
        jProgressBar.setValue(0);
    }

    @Override
    public boolean messageInternal(int method, Object[] parametr) {
        if (method != SetInfo) {
            return super.messageInternal(method, parametr);
        }
        // Parameter 0 must be a String, or the cast throws.
        setText((String) parametr[0]);
        if (!jProgressBar.isIndeterminate()) {
            // Each message advances the bar by one. With max 5, five messages fill it.
            jProgressBar.setValue(jProgressBar.getValue() + 1);
        }
        return true;
    }
}
