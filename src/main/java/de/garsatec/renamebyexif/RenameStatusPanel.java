/*
 * Bottom status line that only shows the fixed text Ready, left-aligned; nothing here changes it.
 */
package de.garsatec.renamebyexif;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status line at the bottom of the main window.
 */
public class RenameStatusPanel extends JPanel {

    public RenameStatusPanel() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(new JLabel("Ready"));
    }
}
