/*
 * Edits one Picture using a description text field, a read-only path field filled by a file
 * chooser, and an image preview label. The overrides plug into AbstractEditor: loadToForm shows
 * the object's current image and description, and loadFromForm copies the form back into the
 * object. The validator from crateDefaultValidator checks the object rather than the text fields,
 * so it sees form edits only after loadFromForm has copied them. Choosing a file previews it at
 * once through viewPicture and stores its path under the "Maps_path" property.
 */
package SyriNia.Panels;

import Graphics.FileChooser;

import STAM.BaseObject.DBObjectFieldException;
import STAM.BaseObject.Picture;
import STAM.Bundle;

import SyriNia.myImageIcon;

import SOLVANO.AbstractEditor;
import SOLVANO.DefaultEditor;
import SOLVANO.ValidException;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import pl.bralelix.beans.utils.ExtensionFileFilter;

public class PictureEditor extends AbstractEditor<Picture> {

    private javax.swing.JButton jButtonSelectFile;
    private javax.swing.JLabel jLabelDesc;
    private javax.swing.JLabel jLabelFile;
    private javax.swing.JLabel jLabelImage;
    private javax.swing.JPanel jPanelPreview;
    private javax.swing.JTextField jTextDesc;
    private javax.swing.JTextField jTextFileName;

    /**
     * The Picture is handed to the base class, and the methods below read and update it through
     * editorObject.
     */
    public PictureEditor(Picture editorObject) {
        super(editorObject);
    }

    @Override
    protected void initForm() {
        initComponents();
    }

    @Override
    protected void initValidation() {
        // Both text fields report edits through the base class's document listener. The file field
        // changes only when the chooser sets its text.
        jTextFileName.getDocument().addDocumentListener(getDocumentListener());
        jTextDesc.getDocument().addDocumentListener(getDocumentListener());
    }

    /**
     * Fills only the description and the preview, leaving the file field empty; as a result,
     * loadFromForm leaves the object's file alone unless a new one is chosen. The bound is the
     * image label's preferred size: 400x300 from initComponents, unless viewPicture has changed
     * it. An 800x200 image is wider than 400, so it is scaled to 400x300. A 200x100 image is
     * scaled to its own size. With no image, a transparent placeholder of the bound's size is
     * shown.
     */
    @Override
    protected void loadToForm() {
        jTextDesc.setText(editorObject.getDescription());
        myImageIcon img = editorObject.getImageIcon();
        Dimension size = new Dimension();
        if (img != null) {
            size = new Dimension(img.getIconWidth(), img.getIconHeight());
        }
        int maxW = jLabelImage.getPreferredSize().width;
        int maxH = jLabelImage.getPreferredSize().height;
        if (img != null && ((size.width > maxW) || (size.height > maxH))) {
            jLabelImage.setIcon(img.getScaleIcon(new Dimension(maxW, maxH), null));
        } else if (img != null) {
            jLabelImage.setIcon(img.getScaleIcon(size, null));
        } else {
            jLabelImage.setIcon(new ImageIcon(new BufferedImage(maxW, maxH, BufferedImage.TYPE_INT_ARGB)));
        }
    }

    @Override
    protected void loadFromForm() {
        // An empty path means no file was chosen, so any file already set on the object is kept.
        // The description is always copied, even when empty.
        if (!jTextFileName.getText().isEmpty()) {
            editorObject.setFileToSave(new File(jTextFileName.getText()));
        }
        editorObject.setDescription(jTextDesc.getText());
    }

    @Override
    protected DefaultEditor.Validator crateDefaultValidator() {
        // Checks run in order, and the first failure throws. First, the description must not equal
        // that of another picture of the same subscriber; the picture with this object's id is
        // skipped so it is not compared with itself. Second, a new picture must have a file. Last
        // come the object's own field checks, whose DBObjectFieldException message is passed on as
        // a ValidException. The comparison uses equals, so descriptions that differ only in case
        // count as distinct.
        DefaultEditor.Validator v = new DefaultEditor.Validator() {
            @Override
            public boolean valid() throws ValidException {
                for (Picture p : editorObject.getSubscriber().getPictures().values()) {
                    if (p.getId() != editorObject.getId() && p.getDescription().equals(editorObject.getDescription())) {
                        throw new ValidException(Bundle.getString("Opis_jest_identyczny_z_istniejacym"));
                    }
                }
                if (editorObject.isNewObject() && editorObject.getFileToSave() == null) {
                    throw new ValidException(Bundle.getString("Nie_wybrano_pliku_graficznego"));
                }
                try {
                    editorObject.checkValidateFields();
                } catch (DBObjectFieldException ex) {
                    throw new ValidException(ex.getMessage());
                }
                return true;
            }
        };
        return v;
    }

    /**
     * Asks the image for a size that fits the preview panel's current width and height, and makes
     * that the label's preferred size. A later loadToForm then uses this size as its bound. A null
     * file clears the preview.
     */
    private void viewPicture(File file) {
        if (file != null) {
            myImageIcon img = new myImageIcon(file.toString());
            Dimension preferredSize = img.getDimensionPicture(jPanelPreview.getWidth(), jPanelPreview.getHeight());
            jLabelImage.setPreferredSize(preferredSize);
            jLabelImage.setIcon(img.getScaleIcon(preferredSize, this));
        } else {
            jLabelImage.setIcon(null);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jLabelFile = new javax.swing.JLabel();
        jTextFileName = new javax.swing.JTextField();
        jButtonSelectFile = new javax.swing.JButton();
        jTextDesc = new javax.swing.JTextField();
        jLabelDesc = new javax.swing.JLabel();
        jPanelPreview = new javax.swing.JPanel();
        jLabelImage = new javax.swing.JLabel();

        ResourceBundle bundle = java.util.ResourceBundle.getBundle("resources/Bundle"); // NOI18N
        jLabelFile.setText(bundle.getString("Nazwa_pliku")); // NOI18N

        // Disabled so the path can come only from the chooser. Its document listener still fires
        // when the chooser handler calls setText.
        jTextFileName.setEnabled(false);

        jButtonSelectFile.setText("...");
        jButtonSelectFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectFileActionPerformed(evt);
            }
        });

        jLabelDesc.setText(bundle.getString("Opis")); // NOI18N

        jLabelImage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This 400x300 size is the bound that loadToForm scales existing images into.
        jLabelImage.setPreferredSize(new java.awt.Dimension(400, 300));

        javax.swing.GroupLayout jPanelPreviewLayout = new javax.swing.GroupLayout(jPanelPreview);
        jPanelPreview.setLayout(jPanelPreviewLayout);
        jPanelPreviewLayout.setHorizontalGroup(
            jPanelPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPreviewLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelImage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelPreviewLayout.setVerticalGroup(
            jPanelPreviewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPreviewLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelImage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addComponent(jLabelFile))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabelDesc)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFileName)
                    .addComponent(jTextDesc))
                .addGap(6, 6, 6)
                .addComponent(jButtonSelectFile, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelPreview, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFileName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelFile)
                    .addComponent(jButtonSelectFile, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDesc)
                    .addComponent(jTextDesc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelPreview, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>

    //GEN-FIRST:event_jButtonSelectFileActionPerformed
    private void jButtonSelectFileActionPerformed(java.awt.event.ActionEvent evt) {
        // The start path comes from the "Maps_path" property, or "." if unset. The chosen file's
        // full path is written back under the same key for the next call. In the approve branch,
        // the preview is shown first, then the text field is set; that change reaches the document
        // listener added in initValidation.
        String path = STAM.StamProperties.getDefault().get("Maps_path", ".");
        FileChooser fc = new FileChooser("", path);
        fc.setAcceptAllFileFilterUsed(false);
        // The all-files filter is turned off, so this jpg, jpeg and png filter is the only one
        // offered.
        fc.setFileFilter(new ExtensionFileFilter(new String[]{"jpg", "jpeg", "png"}));
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            STAM.StamProperties.getDefault().set("Maps_path", file.getPath());
            viewPicture(file);
            jTextFileName.setText(file.getPath());
        }
    }//GEN-LAST:event_jButtonSelectFileActionPerformed
}
