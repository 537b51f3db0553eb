/*
 * Runs the renames off the event thread: the constructor snapshots the list and creates the
 * progress dialog, run copies the files in order and reports the failures, and the dialog's button
 * stops the loop through actionPerformed and kill.
 */
package de.garsatec.renamebyexif;

import de.garsatec.imagefilechooser.ImageFileObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 * Worker that copies every file of the list to its new name while showing progress.
 */
public class RenameThread extends Thread implements ActionListener {

    /**
     * Starts true, is set false when run begins and true again by kill; the loop checks it before
     * each file.
     */
    private boolean          killed;
    private ImageFileObj[]   files;
    private String           copyPath;
    private String           pattern;
    private BusyDialog       busyDialog;
    private RenameFrame      parent;

    /**
     * The files are taken out of the model here: in rename mode the table is emptied right after
     * start().
     * 
     * @param copyPath
     *        the folder to copy to, or null to copy into each file's own folder
     */
    RenameThread(final RenameFrame parent, String copyPath, TableModel model, String pattern) {
        setName("RenameThread");
        killed = true;
        this.parent = parent;
        this.copyPath = copyPath;
        this.pattern = pattern;

        files = new ImageFileObj[model.getRowCount()];
        for (int i = 0; i < files.length; ++i) {
            // Column 0 of each row is the ImageFileObj; the array keeps the table's row order at
            // construction.
            files[i] = (ImageFileObj) model.getValueAt(i, 0);
        }
        busyDialog = new BusyDialog(parent, files.length);
    }

    synchronized void kill() {
        if (killed)
            throw new IllegalStateException("RenameThread already killed!");
        killed = true;
        interrupt();
    }

    public void actionPerformed(ActionEvent e) {
        busyDialog.setVisible(false);
        kill();
    }

    /** This runs the worker thread. */
    public void run() {
        killed = false;
        busyDialog.setActionListener(this);
        busyDialog.setVisible(true);

        StringBuffer failedFiles = new StringBuffer();
        // A kill ends the loop only between files; the rename already running completes.
        for (int i = 0; i < files.length && !killed; ++i) {
            busyDialog.setTextValue("renaming " + files[i].getFile().getName());
            // Any non-zero result counts as failure; the file is listed by its toString, which
            // ImageListTest shows to be the absolute path.
            if (RenameByEXIFDate.getInstance().rename(files[i], copyPath, pattern) != 0) {
                failedFiles.append(files[i]).append('\n');
            }
            // Counts finished files, e.g. 1 after the first of three.
            busyDialog.setValue(i + 1);
        }
        busyDialog.setVisible(false);

        if (failedFiles.length() > 0) {
            JOptionPane.showMessageDialog(parent, "These files are not renamed:\n" + failedFiles, "Error:", JOptionPane.ERROR_MESSAGE);
        }
    }
}
