/*
 * Shows one subscriber as a table in a scrollable label. setSubscriber only stores the subscriber,
 * and refresh rebuilds the label text from it, so a new subscriber appears only after the next
 * refresh call.
 */
package SyriNia;

import Html.HtmlTable;

import STAM.BaseObject.Subscriber;
import STAM.Bundle;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Short description of one subscriber: name and number, address, phone and state.
 */
public class SubscriberSimpleInfo extends JPanel {

    private Subscriber subscriber;
    private final JLabel jLabelInfo = new JLabel("-");

    public SubscriberSimpleInfo() {
        setLayout(new BorderLayout());
        // Keeps short text at the top of the scroll area instead of centred vertically.
        jLabelInfo.setVerticalAlignment(SwingConstants.TOP);
        add(new JScrollPane(jLabelInfo), BorderLayout.CENTER);
    }

    /**
     * Takes effect on the next refresh; null stands for no subscriber (a system event).
     */
    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public void refresh() {
        if (subscriber == null) {
            // No subscriber puts back the same dash the label starts with.
            jLabelInfo.setText("-");
            return;
        }
        HtmlTable table = new HtmlTable();
        // First row has the name, then the localized "Lp" text followed by the number, e.g. 12; %d
        // needs getNumber to return an integer type.
        table.addRow(table.createCell(subscriber.getName(), "b"),
                table.createCell(String.format("%s %d", Bundle.getString("Lp"), subscriber.getNumber())));
        table.addRow(table.createCell(Bundle.getString("Adres")), table.createCell(subscriber.getAddress()));
        table.addRow(table.createCell(Bundle.getString("Telefon")), table.createCell(subscriber.getPhoneNumber()));
        table.addRow(table.createCell(Bundle.getString("Stan")), table.createCell(subscriber.getState().toString()));
        jLabelInfo.setText(table.toString());
    }
}
