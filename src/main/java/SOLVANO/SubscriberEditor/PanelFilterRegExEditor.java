/*
 * Edits a FilterRegEx as a name plus a set of chosen event kinds, with the kinds stored in the
 * object's value as a string of the form "types:(3;5;)". loadToForm parses that string into an
 * Integer list for PanelKindsEvents, and loadFromForm rebuilds it from the panel's selection, so
 * the two must keep the same format. initForm builds the widgets before initValidation attaches
 * listeners to the text field and the kinds panel. The validator inspects the edited object, so it
 * judges whatever loadFromForm last wrote there.
 */
package SOLVANO.SubscriberEditor;

import Java.ChangeSupport;

import STAM.BaseObject.FilterRegEx;
import STAM.Bundle;

import SyriNia.PanelKindsEvents;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import java.util.ArrayList;
import java.util.ResourceBundle;

public final class PanelFilterRegExEditor extends AbstractEditor<FilterRegEx> {

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField jTextField1;
    private PanelKindsEvents panelKindsEvents;

    public PanelFilterRegExEditor(FilterRegEx obj) {
        super(obj);
    }
    
    
    private ChangeSupport supp=new ChangeSupport(this);

    /**
     * Lays out two rows: the name label with its text field, then the value label with the
     * event-kinds panel. The text field starts at 349 pixels and may grow without limit, while the
     * kinds panel keeps its preferred size with a stretchable gap after it.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        panelKindsEvents = new PanelKindsEvents();

        ResourceBundle Bundle=ResourceBundle.getBundle("resources/Bundle");
        jLabel1.setText(Bundle.getString("Nazwa_filtra"));

        jLabel2.setText(Bundle.getString("Wartosc_filtra"));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);

        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addComponent(jLabel1)
                .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jTextField1, javax.swing.GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup().addComponent(panelKindsEvents, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(panelKindsEvents, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }
    
    @Override
    protected void initForm() {
        initComponents();
        // Enables the kinds panel explicitly once it has been created.
        panelKindsEvents.setEnabled(true);
    }

    @Override
    protected void initValidation() {
        // Typing in the name field and changing a kind selection both report to the editor's
        // shared listeners, so either edit can trigger revalidation.
        jTextField1.getDocument().addDocumentListener(getDocumentListener());
        panelKindsEvents.addItemListener(getItemListener());
    }

    @Override
    protected void loadToForm() {
        jTextField1.setText(editorObject.getName());
        String wartoscFiltra = editorObject.getValue();
        if (wartoscFiltra != null) {
            // skip the "types:(" prefix; the last element after splitting is the closing ")"
            wartoscFiltra = wartoscFiltra.substring(7);
            // Worked trace: "types:(3;5;)" becomes "3;5;)" after the cut, splits into "3", "5" and
            // ")", and the loop parses only the first two, giving [3, 5]. A stored "types:()"
            // yields an empty list.
            String inty[] = wartoscFiltra.split(";");
            ArrayList<Integer> wybrane = new ArrayList<Integer>();
            for (int i = 0; i < inty.length - 1; i++) {
                wybrane.add(Integer.parseInt(inty[i]));
            }
            panelKindsEvents.setSelected(wybrane);
        }
    }

    @Override
    protected void loadFromForm() {
        editorObject.setName(jTextField1.getText());
        ArrayList<Integer> wybrane = panelKindsEvents.getSelected();
        // Each selected kind is followed by a semicolon, so kinds 3 and 5 give "types:(3;5;)". No
        // selection gives "types:()", the exact string the validator rejects.
        String s = "types:(";
        for (int i : wybrane) {
            s += i + ";";
        }
        s += ")";
        editorObject.setValue(s);
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {
        DefaultEditor.Validator v=new DefaultEditor.Validator()
        {
            @Override
            public boolean valid() throws ValidException {
                // The name must be non-null and non-empty; short-circuit evaluation means the
                // length check runs only after the null check has passed.
                if ((null == editorObject.getName())
                        || (editorObject.getName().length() == 0)) {
                    throw new ValidException(Bundle.getString("Pole_Nazwa_jest_puste"));
                }
                // A null value or an empty kind list fails, so at least one event kind must be
                // selected.
                if ((editorObject.getValue() == null) || editorObject.getValue().equals("types:()")) {
                    throw new ValidException(Bundle.getString("Trzeba_wybrac_co_najmniej_jeden_filtr"));
                }
                return true;
            }
        };
        return v ;
    }
}
