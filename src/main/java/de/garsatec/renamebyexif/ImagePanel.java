/*
 * Shows the selected list entry: an image preview above a split divider, and three text rows with
 * path, image date and size below it.
 */
package de.garsatec.renamebyexif;

import de.garsatec.imagefilechooser.ImageFileObj;
import de.garsatec.imagefilechooser.ImagePreview;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Preview of the selected image on top, its path, image date and size below.
 */
public class ImagePanel extends JPanel {

    private JSplitPane   splitPane    = null;
    private ImagePreview imagePreview = new ImagePreview();
    /**
     * A single space gives each label a text height before any image is chosen, so the info rows
     * do not collapse.
     */
    private JLabel       pathLabel    = new JLabel(" ");
    private JLabel       dateLabel    = new JLabel(" ");
    private JLabel       sizeLabel    = new JLabel(" ");

    public ImagePanel() {
        super(new BorderLayout());
        add(getSplitPane(), BorderLayout.CENTER);
    }

    /**
     * Builds the split pane once on first call and returns the same instance afterwards.
     */
    JSplitPane getSplitPane() {
        if (splitPane == null) {
            JPanel infoPanel = new JPanel(new GridLayout(3, 1));
            infoPanel.add(pathLabel);
            infoPanel.add(dateLabel);
            infoPanel.add(sizeLabel);
            splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, imagePreview, infoPanel);
        }
        return splitPane;
    }

    void setImageFile(ImageFileObj imageFile) {
        // The shown name is the absolute path, as RenameFrameTest expects.
        pathLabel.setText(imageFile.getName());
        dateLabel.setText(DateFormat.getDateTimeInstance().format(imageFile.getImageDate()));
        sizeLabel.setText(imageFile.getFileLength() + " kB");
        // ImagePreview divides by its own size, which it has only while shown
        if (imagePreview.isShowing()) {
            imagePreview.setFile(imageFile.getFile());
        }
    }
}
