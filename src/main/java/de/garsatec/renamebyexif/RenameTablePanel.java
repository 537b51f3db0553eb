/*
 * Lays out the rename options above a horizontal split of the image list and the image panel, and
 * links them: selecting a row shows that file in the image panel. The option fields start with the
 * saved format pattern and copy folder, and their getters let callers read the user's choices.
 * allEXIF records whether every add since the last resetAllEXIF accepted all its files.
 */
package de.garsatec.renamebyexif;

import de.garsatec.imagefilechooser.ImageFileObj;
import de.garsatec.renamebyexif.table.ImageFileTable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Center of the main window: the rename options above, the image list and the image panel below.
 */
public class RenameTablePanel extends JPanel {

    private JSplitPane     splitPane      = null;
    private ImageFileTable imgFileTable   = null;
    private ImagePanel     imagePanel     = new ImagePanel();
    /**
     * Starts from the saved pattern; edits change only the field.
     */
    private JTextField     formatStrTF    = new JTextField(ConfigurationManager.getInstance().getFormatStr());
    /**
     * Joined in one ButtonGroup below, so exactly one of rename and copy to is selected, rename at
     * start.
     */
    private JRadioButton   renameRB       = new JRadioButton("rename", true);
    private JRadioButton   copytoRB       = new JRadioButton("copy to");
    private JTextField     copyToPathTF   = new JTextField(ConfigurationManager.getInstance().getCopyPath());
    /**
     * True until any addData call reports a rejected file, then false until resetAllEXIF.
     */
    private boolean        allEXIF        = true;

    public RenameTablePanel() {
        super(new BorderLayout());
        ButtonGroup group = new ButtonGroup();
        group.add(renameRB);
        group.add(copytoRB);

        JPanel optionPanel = new JPanel(new GridBagLayout());
        // Row 0 holds the label and the pattern field spanning columns 1 and 2; row 1 holds the
        // two radio buttons and the copy path field. Only the two text fields have weightx 1 and
        // HORIZONTAL fill, so they take all extra width.
        optionPanel.add(new JLabel("Name pattern:"), new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                            new Insets(5, 5, 0, 5), 0, 0));
        optionPanel.add(formatStrTF, new GridBagConstraints(1, 0, 2, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                            new Insets(5, 5, 0, 5), 0, 0));
        optionPanel.add(renameRB, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                         new Insets(0, 5, 5, 5), 0, 0));
        optionPanel.add(copytoRB, new GridBagConstraints(1, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                         new Insets(0, 5, 5, 5), 0, 0));
        optionPanel.add(copyToPathTF, new GridBagConstraints(2, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                             new Insets(0, 5, 5, 5), 0, 0));

        add(optionPanel, BorderLayout.NORTH);
        add(getSplitPane(), BorderLayout.CENTER);
    }

    JSplitPane getSplitPane() {
        if (splitPane == null) {
            // The scroll pane shows the table's column header above the rows.
            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(getImgFileTable()), imagePanel);
        }
        return splitPane;
    }

    ImageFileTable getImgFileTable() {
        if (imgFileTable == null) {
            imgFileTable = new ImageFileTable() {
                // addData tells whether all files were added; a file without EXIF date is not
                public boolean addData(ImageFileObj[] listData) {
                    boolean added = super.addData(listData);
                    // Once false, stays false: true && false gives false, and later successful
                    // adds cannot set it back.
                    allEXIF = allEXIF && added;
                    return added;
                }
            };
            imgFileTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    int row = imgFileTable.getSelectedRow();
                    // Skips the intermediate events while the selection is dragged and the -1 row
                    // reported when nothing is selected, e.g. after the selected rows are removed.
                    if (!e.getValueIsAdjusting() && row >= 0) {
                        // Column 0 holds the ImageFileObj itself, per ImageFileTableModel.
                        imagePanel.setImageFile((ImageFileObj) imgFileTable.getValueAt(row, 0));
                    }
                }
            });
        }
        return imgFileTable;
    }

    ImagePanel getImagePanel() {
        return imagePanel;
    }

    JTextField getFormatStrTF() {
        return formatStrTF;
    }

    JRadioButton getCopytoRB() {
        return copytoRB;
    }

    JTextField getCopyToPathTF() {
        return copyToPathTF;
    }

    /**
     * Only the table is switched; the option fields stay editable.
     */
    void enableGUI(boolean enable) {
        getImgFileTable().setEnabled(enable);
    }

    boolean isAllEXIF() {
        return allEXIF;
    }

    void resetAllEXIF() {
        allEXIF = true;
    }
}
