/*
 * Swing dialog that runs SQL checks on the sms and tel tables and lists the rows it gets back.
 * Each button builds SQL and hands it to a myTask with this dialog as listener. SELECT tasks
 * register the Create method, and messageCreate routes Create to create, which adds one list line
 * per row. The constructor builds the components, swaps in an empty list model and shows the
 * dialog.
 */
package SOLVANO.debug;

import STAM.ListenerDefaultStam;
import STAM.myTask;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class DialogDebugGsm extends javax.swing.JDialog implements ListenerDefaultStam{
       /**
        * Holds the displayed lines: create appends to it and the Czysc button empties it.
        */
       private DefaultListModel model;
      public DialogDebugGsm(java.awt.Window parent) 
    {
        super(parent);
        initComponents();
        
        // Must come after initComponents, which installs a read-only placeholder model with five
        // sample items; only this DefaultListModel lets create add lines.
        model = new DefaultListModel();
        jList1.setModel(model);
        setSize(570, 450);
        
         // The dialog shows itself on construction, so callers only need to create it.
         setVisible(true);
         
    }

    
      /**
       * Top panel: Czysc, Raport, a label, an 80-pixel count field and Sprawdz on one row, with
       * Ghost below them; the list fills the centre.
       */
      private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel2 = new javax.swing.JPanel();
        jButtonFind = new javax.swing.JButton();
        jTextFieldCount = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jButtonClear = new javax.swing.JButton();
        jButtonReport = new javax.swing.JButton();
        jButtonGhost = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 110));

        jButtonFind.setText("Sprawdz");
        jButtonFind.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFindActionPerformed(evt);
            }
        });

        jLabel1.setText("Ilosc definicji");

        jButtonClear.setText("Czysc");
        jButtonClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });

        jButtonReport.setText("Raport");
        jButtonReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReportActionPerformed(evt);
            }
        });

        jButtonGhost.setText("Ghost");
        jButtonGhost.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGhostActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jButtonClear)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonGhost)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jButtonReport)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(jTextFieldCount, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonFind)))
                .addContainerGap(61, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonClear)
                    .addComponent(jButtonReport)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonFind))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonGhost)
                .addContainerGap())
        );
        getContentPane().add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jList1.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jScrollPane3.setViewportView(jList1);

        jPanel1.add(jScrollPane3);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

      private void jButtonGhostActionPerformed(java.awt.event.ActionEvent evt) {
       // Deletes every sms row whose gsm_tel_nr has no tel row, since the LEFT JOIN with IS NULL
       // finds those numbers. Unlike the SELECT tasks, it registers no Create callback.
       String sql = "DELETE FROM sms WHERE gsm_tel_nr IN "+
                    "(SELECT s.gsm_tel_nr FROM sms s "+
                    "LEFT JOIN tel t ON(t.gsm_tel_nr=s.gsm_tel_nr) "+
                    "WHERE t.gsm_tel_nr IS NULL "+
                    "GROUP BY s.gsm_tel_nr);";
             myTask task= new myTask();
                task.setInstruction(myTask.DELETE);
                task.setArgv(sql);
                task.execute(this);
    }

    private void jButtonReportActionPerformed(java.awt.event.ActionEvent evt) {
        init();

    }

    private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
        model.clear();
    }

    private void jButtonFindActionPerformed(java.awt.event.ActionEvent evt) {
        try{
            // Text that is empty or not an integer throws NumberFormatException, which is caught,
            // so no task runs.
            int count = Integer.parseInt(jTextFieldCount.getText());
            String sql;
            // A count of 0 lists tel rows that have no sms row.
            if(count==0)
            sql="SELECT '0 definicji', * FROM tel t LEFT JOIN sms s ON(t.gsm_tel_nr=s.gsm_tel_nr) WHERE s.gsm_tel_nr is NULL;";
            else 
            sql = String.format("SELECT '%d definicji', a.number, a.imie, s.gsm_tel_nr, "+
                          "COUNT (smstext) AS smsCount "+
                          "FROM Sms s INNER JOIN tel t INNER JOIN stacje i INNER JOIN abonent a "+
                          "ON(s.gsm_tel_nr=t.gsm_tel_nr AND i.ident=t.ident AND a.abonent_id=i.abonent_id) "+
                          "group by s.gsm_tel_nr "+
                          "having smsCount=%d;",count,count);
             myTask task= new myTask();
                task.setInstruction(myTask.SELECT);
                task.setMessageCreate(this, Create);
                task.setArgv(sql);
                task.execute(this);
            }catch(NumberFormatException e){
                
            }
    }

    private void init() 
    {
         // The first query counts, for each number of sms rows per gsm_tel_nr, how many numbers
         // have it. The second lists one sms row per number that has no tel row. The third entry
         // is an empty string.
         String sql[] = {    "SELECT 'Suma Abonentow - suma definicji', "+
                             "smsCount, COUNT (*) FROM (SELECT COUNT (smstext) AS smsCount from sms s group by gsm_tel_nr ) "+
                             "GROUP BY smsCount;",
                             "SELECT 'GHOST', * FROM sms s LEFT JOIN tel t ON(t.gsm_tel_nr=s.gsm_tel_nr) WHERE t.gsm_tel_nr IS NULL GROUP BY s.gsm_tel_nr;",
                         "",
             };
            // One task per entry, each sent with the same Create callback, the empty third entry
            // included.
            for(int i=0;i<sql.length;i++)
            {
                myTask task= new myTask();
                task.setInstruction(myTask.SELECT);
                task.setMessageCreate(this, Create);
                task.setArgv(sql[i]);
                task.execute(this);
            }
    }
    
     /**
      * Starts at index 1 and follows each value with five spaces, so ["x","a","b"] becomes "a
      * b     ".
      */
     private void create(String[] table)
     {
         StringBuffer line = new StringBuffer();
         
          for (int i = 1; i < table.length; i++)
          {
              line.append(table[i]);
              line.append("     ");
          }
         model.addElement(line.toString());
     }
     
     /**
      * Returns true only for Create; every other method is refused with false.
      */
     public boolean messageCreate(int method, String[] table)
    {
        boolean ret=true;
        
           switch(method)
           {
                case Create:
                    create(table);
                    break;
                default:
                    ret=false;
           }
           
        return ret;
    }

     /**
      * This dialog takes no byte or vector data, so both overloads return false.
      */
     public boolean messageCreate(int method, byte[] byteData, Object arg)
    {
        return false;
    }
     
    public boolean messageCreate(int method, Vector byteVector)
    {
        return false;
    }

     /**
      * No method is handled here or in messageInternal, so both always return false.
      */
     public boolean messageRefresh(int method, boolean refresh)
    {
        boolean ret=true;
        
       switch(method)
       {
         
           default:
               ret=false;
       }    
        
        return ret;
    }

      public boolean messageInternal(int method, Object obj[])
    {
        boolean ret=true;
        
        switch(method)
        {

            default:
                ret=false;
        }
        return ret;
    }
     
     
     /**
      * Passed to setMessageCreate and matched in messageCreate, so both ends route results through
      * the same value.
      */
     public final static int Create = 1;



    // Variables declaration - do not modify
    private javax.swing.JButton jButtonClear;
    private javax.swing.JButton jButtonFind;
    private javax.swing.JButton jButtonGhost;
    private javax.swing.JButton jButtonReport;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JList jList1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTextField jTextFieldCount;
    // End of variables declaration
}
