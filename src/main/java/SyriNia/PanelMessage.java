/*
 * Shows a message over a window: a header label, a read-only scrolling text and an OK button that
 * takes the overlay away, inside a 400 by 150 box. setGlassPane saves the window's default button
 * and focus traversal policy, installs a new myFocusTraversalPolicy and moves focus to OK.
 * removeGlassPane later puts both back on the event thread. The two methods share the fields
 * containerRoot, focusTraversalPolicy and defaultButton, so removeGlassPane expects setGlassPane
 * to have run first. PANEL_BLOCK hides OK, leaving removal to the caller.
 */
package SyriNia;

import STAM.myFocusTraversalPolicy;

import XML.Lang_2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Panel ze wskazanym tekstem
 * - ma nagłówek oraz treść komunikatu.
 */
public class PanelMessage extends glassPane {
        
    /** Panel informacyjny. Ma przycisk OK.*/
    public static final int PANEL_INFO = 1;
    /** Panel z pytaniem.*/
    public static final int PANEL_QUESTION = 2;
    /** Panel ostrzegający.*/
    public static final int PANEL_WARNING = 3;
    /** Panel oznaczający błąd. Ma przycisk OK*/
    public static final int PANEL_ERROR = 4;
    /** Panel blokujący, bez przycisku OK.*/
    public static final int PANEL_BLOCK = 5;
    
    /**
     * Saved by setGlassPane and read back by removeGlassPane: the window's previous focus policy,
     * the window itself, and its default button. The default button is null when the window had
     * none, and then no default button is restored.
     */
    FocusTraversalPolicy focusTraversalPolicy;
    RootPaneContainer containerRoot;
    JButton defaultButton;
    
    
    
   /**
    * Tworzy nowy panel podstawowy z ustawionym napisem
    */
    public PanelMessage(String head, String mess, int kind) {
        initComponents();
        setHandleMouseEvents(true);
        setKind(kind);
        setText(head, mess);
    }
    
    /**
     * Starts with an empty header and text, which setText turns into the Lang_2 waiting text as
     * header.
     */
    public PanelMessage(int kind) {
        initComponents();
        setKind(kind);
        setHandleMouseEvents(true);
        setText("","");
    }

    @Override
    public void setVisible(boolean visibleOne){    
        super.setVisible(visibleOne);
    }

/* ------------------------------------------------------------------*/

    // ----- tu zaczynają się kolejne funkcje i zdarzenia ------------------------- 
    
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabelHead = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextPaneMessage = new JTextPane();
        jPanel2 = new JPanel();
        jPanelButton1 = new JPanel();
        jPanelButton2 = new JPanel();
        jButton1 = new JButton();
        jButtonX = new JButton();

        // Shown events keep the root pane's default button in step with OK's visibility; hidden
        // events go to an empty handler.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent evt) {
                formComponentHidden(evt);
            }
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        setLayout(new GridBagLayout());

        // jPanel1, jTextPaneMessage and jPanel2 all use SystemColor.info, giving the box one
        // uniform background.
        jPanel1.setBackground(SystemColor.info);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setPreferredSize(new Dimension(400, 150));
        jPanel1.setLayout(new BorderLayout());

        jLabelHead.setFont(new Font("Tahoma", 1, 11));
        jLabelHead.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelHead.setMinimumSize(new Dimension(28, 20));
        jLabelHead.setPreferredSize(new Dimension(28, 20));
        jPanel1.add(jLabelHead, BorderLayout.NORTH);

        jScrollPane1.setBorder(null);

        jTextPaneMessage.setBackground(SystemColor.info);
        // Read-only and never focusable, so it does not take focus away from the buttons.
        jTextPaneMessage.setEditable(false);
        jTextPaneMessage.setFocusable(false);
        jTextPaneMessage.setRequestFocusEnabled(false);
        jScrollPane1.setViewportView(jTextPaneMessage);

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        jPanel2.setBackground(SystemColor.info);
        jPanel2.setPreferredSize(new Dimension(100, 30));
        // Two equal cells: an empty transparent panel on the left and the panel holding OK on the
        // right, which places OK in the right half of the strip.
        jPanel2.setLayout(new GridLayout(1, 2));

        jPanelButton1.setOpaque(false);
        jPanel2.add(jPanelButton1);

        jPanelButton2.setOpaque(false);
        jButton1.setText("OK");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanelButton2.add(jButton1);

        jPanel2.add(jPanelButton2);

        jPanel1.add(jPanel2, BorderLayout.SOUTH);

        // REMAINDER in both directions makes jPanel1 the last cell of its row and of its column;
        // the insets add one pixel on the left and right.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = new Insets(0, 1, 0, 1);
        add(jPanel1, gridBagConstraints);
        
        // jButtonX has a zero preferred size, so it takes no visible room while remaining a real
        // button, which setGlassPane gives focus to just before OK.
        jButtonX.setText("jButton2");
        jButtonX.setPreferredSize(new Dimension(0, 0));
        add(jButtonX, new GridBagConstraints());
    }
    
    private void formComponentHidden(ComponentEvent evt){
                
    }
    
    /**
     * When OK is visible it becomes the root pane's default button, so Enter triggers it; for
     * PANEL_BLOCK the default button is cleared instead. The button saved by setGlassPane is what
     * removeGlassPane restores afterwards.
     */
    private void formComponentShown(ComponentEvent evt){
        getRootPane().setDefaultButton(jButton1.isVisible() ? jButton1 : null);
    }    

    
    /**
     * OK only takes the overlay away through removeGlassPane, whatever the kind.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        removeGlassPane(); 
    }
    
//==============================================================================    
    
    public void setText(String head, String mess){
        // When both strings are empty, the header falls back to the Lang_2 "dialog_wait"/"w1" text
        // and the body stays empty. If only head is empty, the header is simply blank.
        if (head.length() == 0 && mess.length() == 0) head = Lang_2.getText("dialog_wait", "w1");
        setHead(head);
        setMess(mess);
    }      
    
    public void setHead(String head){
        jLabelHead.setText(head);
    }
    
    public void setMess(String mess){
        jTextPaneMessage.setText(mess);
    }
    
    /**
     * Only PANEL_BLOCK hides OK; any other value, including one outside the five constants, shows
     * it. When called after the panel is shown, the new state reaches the default button only at
     * the next componentShown.
     */
    public void setKind(int kind){
        switch (kind){
            case PanelMessage.PANEL_BLOCK:
                jButton1.setVisible(false);
                break;
            default:
                jButton1.setVisible(true);
        }
    }
    
    /**
     * Usunięcie panelu ze szkła. Przywraca poprzednią politykę fokusu
     * oraz domyślny przycisk okna.
     */
    @Override
    public void removeGlassPane(){
        // Deferred with invokeLater, so the restore runs on the event thread after the current
        // event, such as the OK click, has been handled.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                // Window activity is sampled before the overlay goes, and focus is requested below
                // only if the window was active at that moment.
                boolean active = SwingUtilities.getWindowAncestor(PanelMessage.this).isActive();
                PanelMessage.super.removeGlassPane();
                try{
                    Container container = (Container)containerRoot;
                    container.setFocusTraversalPolicy(focusTraversalPolicy);
                    // Focus goes to the first component of the restored policy, else to its
                    // default component, else to the root pane.
                    Component c = focusTraversalPolicy.getFirstComponent(container);
                    Component dc = focusTraversalPolicy.getDefaultComponent(container);
                    if (active) {
                        if (c!=null) c.requestFocus(); 
                        else if (dc!=null) dc.requestFocus(); 
                        else containerRoot.getRootPane().requestFocus();
                    }
                    if (defaultButton!=null) containerRoot.getRootPane().setDefaultButton(defaultButton);
                }catch(NullPointerException | ClassCastException ex){ //wyjątek występuje jeśli się coś stanie z focus policy
                    Logger.getLogger(PanelMessage.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
        });
    }
    
    @Override
    public void setGlassPane(RootPaneContainer rootPane){
        // Read before the overlay is installed, then put back by removeGlassPane.
        defaultButton = rootPane.getRootPane().getDefaultButton();
        super.setGlassPane(rootPane);
        try{
            // A RootPaneContainer that is not a Container fails this cast. The exception is
            // logged, and the window's policy is neither saved nor replaced, so containerRoot
            // keeps its previous value.
            Container container = (Container)rootPane;
            containerRoot = rootPane;
            focusTraversalPolicy = container.getFocusTraversalPolicy();
            container.setFocusTraversalPolicy(new myFocusTraversalPolicy());
            
            focusTraversalPolicy.getFirstComponent(container);            
            // jButtonX is asked for focus first and OK last, so OK is the final focus request.
            jButtonX.grabFocus();
            jButton1.grabFocus();
        }catch(ClassCastException ex){
            Logger.getLogger(PanelMessage.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    
    
// ZMIENNE 
    private JPanel jPanelButton2;
    private JPanel jPanel1;
    private JButton jButtonX;
    private JButton jButton1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTextPane jTextPaneMessage;
    private JPanel jPanelButton1;
    private JLabel jLabelHead;
}
