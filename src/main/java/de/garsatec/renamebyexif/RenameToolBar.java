/*
 * Builds the main window's toolbar and routes every click to RenameFrame through one shared
 * listener that compares the event source with the stored buttons. Add, Preview and Help are
 * always enabled; the five list buttons start disabled and are switched together by enableButtons.
 * The preview toggle starts in the state saved in ConfigurationManager.
 */
package de.garsatec.renamebyexif;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Toolbar of the main window; each button calls the frame's method of the same name.
 */
public class RenameToolBar extends JToolBar implements ActionListener {

    private RenameFrame   frame;
    private JButton       addButton;
    private JButton       removeButton;
    private JButton       removeAllButton;
    private JButton       upButton;
    private JButton       downButton;
    private JButton       renameButton;
    private JButton       helpButton;
    private JToggleButton previewButton;

    public RenameToolBar(RenameFrame frame) {
        super();
        this.frame = frame;
        setFloatable(false);

        // The casts hold because addButton returns the very button passed in.
        addButton = (JButton) addButton(new JButton("Add"));
        removeButton = (JButton) addButton(new JButton("Remove"));
        removeAllButton = (JButton) addButton(new JButton("Remove all"));
        upButton = (JButton) addButton(new JButton("Up"));
        downButton = (JButton) addButton(new JButton("Down"));
        renameButton = (JButton) addButton(new JButton("Rename"));
        addSeparator();
        previewButton = (JToggleButton) addButton(new JToggleButton("Preview", ConfigurationManager.getInstance().isPreview()));
        helpButton = (JButton) addButton(new JButton("Help"));

        // the buttons that need images in the list
        enableButtons(false);
    }

    /**
     * Registers this toolbar as the listener before adding, so every button added through it
     * reaches actionPerformed.
     */
    private AbstractButton addButton(AbstractButton button) {
        button.addActionListener(this);
        add(button);
        return button;
    }

    /**
     * Leaves Add, Preview and Help untouched, so images can always be added and help shown.
     */
    void enableButtons(boolean enable) {
        removeButton.setEnabled(enable);
        removeAllButton.setEnabled(enable);
        upButton.setEnabled(enable);
        downButton.setEnabled(enable);
        renameButton.setEnabled(enable);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Identity comparison works because each field holds the instance that was registered.
        if (source == addButton) {
            frame.addImages();
        } else if (source == removeButton) {
            frame.removeImages();
        } else if (source == removeAllButton) {
            frame.removeAllImages();
        } else if (source == upButton) {
            frame.upImages();
        } else if (source == downButton) {
            frame.downImages();
        } else if (source == renameButton) {
            frame.renameImages();
        } else if (source == previewButton) {
            // isSelected already reflects the toggle after the click, so the frame gets the new
            // state.
            frame.setPreview(previewButton.isSelected());
        } else if (source == helpButton) {
            frame.help();
        }
    }
}
