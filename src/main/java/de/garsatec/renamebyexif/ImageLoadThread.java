package de.garsatec.renamebyexif;

import de.garsatec.imagefilechooser.ImageFileObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Worker that walks the chosen files and directories and adds matching media files to the frame's
 * table while showing progress.
 */
public class ImageLoadThread extends Thread implements ActionListener {

    private boolean          killed;
    private File[]           files;
    private BusyDialog       busyDialog;
    private RenameFrame      parent;

    ImageLoadThread(final RenameFrame parent, File[] files2Load) {
        setName("ImageLoadThread");
        // Starts as killed, so kill() before run() throws; run() clears the flag.
        killed = true;
        this.parent = parent;
        files = files2Load;

        busyDialog = new BusyDialog(parent, 100);
    }

    /**
     * Throws when called a second time or before run() has started.
     */
    synchronized void kill() {
        if (killed)
            throw new IllegalStateException("RenameThread already killed!");
        killed = true;
        interrupt();
    }

    /**
     * Cancel hides the dialog and ends the loading loop.
     */
    public void actionPerformed(ActionEvent e) {
        if (busyDialog != null) {
            busyDialog.setVisible(false);
            kill();
        }
    }

    public void getImagesFromDirectory(final File[] imgFiles) {

        for (int i = 0; i < imgFiles.length && !killed; ++i) {
            if (imgFiles[i].isDirectory()) {
                File[] dirFiles = imgFiles[i].listFiles();
                // A folder that cannot be read lists as null and is skipped.
                if (dirFiles == null)
                    continue;
                // Raises the maximum by the directory's entry count before descending into it.
                busyDialog.setMaxValue(busyDialog.getValue() + dirFiles.length);
                getImagesFromDirectory(dirFiles);
            } else {
                // In any case and without a dot: "a.jpg", "a.JPG" and "a.Jpg" match, and "xjpg"
                // also matches.
                String name = imgFiles[i].getName().toLowerCase();
                if (name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("mov") || name.endsWith("mpg")
                    || name.endsWith("mp4") || name.endsWith("avi") || name.endsWith("wmv")) {
                    parent.getImageFileTable().addData(new ImageFileObj(imgFiles[i]));

                    // Shows the number of entries left in this array, e.g. 10 entries at i=2 gives
                    // 8.
                    busyDialog.setValue(imgFiles.length - i);
                    busyDialog.setTextValue("loading " + imgFiles[i]);
                }
            }
        }
    }

    /** This runs the worker thread. */
    public void run() {
        // Cleared here rather than in the constructor, so kill() only works once the thread runs.
        killed = false;

        // one dialog for the whole load, the nested directories included
        busyDialog.setActionListener(this);
        busyDialog.setVisible(true);

        getImagesFromDirectory(files);

        busyDialog.setVisible(false);
        busyDialog = null;

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                parent.imagesLoaded();
            }
        });
    }
}
