package SyriNia;

import Html.HtmlTable;

import STAM.BaseObject.Reaction;
import STAM.BaseObject.Zdarzenie;
import STAM.Calendar;

import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The reactions (comments and operator actions) of one event, numbered, with the time since the
 * event; hidden reactions are left out. Follows reactions added to the event or reloaded for it.
 */
public class ReactionsPanel extends JPanel {

    private Zdarzenie event;
    private final JLabel jLabelReactions = new JLabel();

    /**
     * Reactions are reloaded on a worker thread (ReactionDAO.RefreshTask), so the view is rebuilt
     * on the event dispatch thread.
     */
    private final PropertyChangeListener reactionsListener = evt -> {
        // Other property changes of the event are ignored.
        if (evt.getPropertyName().equals(Zdarzenie.PROP_ADD_REACTION)
                || evt.getPropertyName().equals(Zdarzenie.PROP_SET_REACTIONS)) {
            // Always deferred, even on the event dispatch thread, so the view updates after this
            // call returns.
            SwingUtilities.invokeLater(this::refresh);
        }
    };

    public ReactionsPanel() {
        setLayout(new BorderLayout());
        jLabelReactions.setVerticalAlignment(SwingConstants.TOP);
        add(new JScrollPane(jLabelReactions), BorderLayout.CENTER);
    }

    public void setEvent(Zdarzenie e) {
        if (event != null) {
            // Detaches from the previous event, so it no longer rebuilds this view.
            event.removePropertyChangeListener(reactionsListener);
        }
        event = e;
        // e must not be null.
        event.addPropertyChangeListener(reactionsListener);
        refresh();
    }

    private void refresh() {
        HtmlTable table = new HtmlTable();
        // Only shown reactions are counted, so hidden ones leave no gaps in the numbering.
        int number = 1;
        if (event.getArrayReaction() != null) {
            for (Reaction r : event.getArrayReaction()) {
                if (r.isHide()) {
                    continue;
                }
                // The time is measured from the event's system time. A reaction 90 s later gives a
                // difference of 90000 ms.
                String delay = Calendar.toDiffString(r.getWhen().getTimeInMillis() - event.getSystemTime().getTimeInMillis());
                // The extra description is appended after " - " only when it is not empty.
                String desc = r.getMoreDesc().length() == 0 ? r.getDesc() : r.getDesc() + " - " + r.getMoreDesc();
                table.addRow(table.createCell(number + "."),
                        table.createCell("+ " + delay),
                        table.createCell(r.getWho(), "b"),
                        table.createCell(desc));
                number++;
            }
        }
        jLabelReactions.setText(table.toString());
    }
}
