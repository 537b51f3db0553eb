/*
 * Main window of the renamer, with a toolbar on top, the table panel in the middle and a status
 * panel below. The package-private methods here are the actions reachable from the package, for
 * example from the toolbar, which is built with a reference to this frame. They add images through
 * a background ImageLoadThread, remove or reorder table rows, and start a RenameThread over the
 * table model. Settings come from the shared ConfigurationManager at start and are written back
 * only by quitApplication, which closing the window triggers and which ends the process.
 */
package de.garsatec.renamebyexif;

import de.garsatec.imagefilechooser.ImageFileCooser;
import de.garsatec.renamebyexif.Help.HelpFrame;
import de.garsatec.renamebyexif.table.ImageFileTable;
import de.garsatec.renamebyexif.table.ImageFileTableModel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.HeadlessException;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RenameFrame extends JFrame {

    private JPanel                jContentPane     = null;
    private RenameToolBar         toolBar          = null;
    private RenameStatusPanel     statusPanel      = null;
    private RenameTablePanel      tablePanel       = null;
    private int                   depth            = 0;

    private HelpFrame             helpFrame        = null;

    private ImageFileCooser       fileChooser      = new ImageFileCooser();

    /**
     * Builds the content pane and reads the configuration. Bounds and preview mode are applied
     * afterwards by the caller, as main does.
     */
    public RenameFrame() throws HeadlessException {
        // explicit do super call
        super();
        this.initialize();
    }

    /**
     * Overwritten extend events.
     * 
     * @param event
     */
    protected void processWindowEvent(WindowEvent event) {
        // The base handling runs first. Both closing and closed then save the settings and exit,
        // so whichever of the two events arrives first ends the application.
        super.processWindowEvent(event);
        if (event.getID() == WindowEvent.WINDOW_CLOSING || event.getID() == WindowEvent.WINDOW_CLOSED) {

            quitApplication();
        }
    }

    public static void main(String[] args) {
        // The frame is shown only after its bounds and preview state have been taken from the
        // stored configuration, so it reopens where it was closed.
        RenameFrame frame = new RenameFrame();
        frame.setBounds(ConfigurationManager.getInstance().getWindowBoundary());
        frame.setPreview(ConfigurationManager.getInstance().isPreview());
        frame.setVisible(true);
    }

    private void initialize() {
        setContentPane(getJContentPane());
        setTitle("RenameByEXIFDate");

        ConfigurationManager.getInstance().read();
    }

    /**
     * This method initializes this
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // The panel is built only once. The toolbar receives this frame so that it can reach the
        // frame's actions.
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getToolBar(), BorderLayout.NORTH);
            jContentPane.add(getTablePanel(), BorderLayout.CENTER);
            jContentPane.add(getStatusPanel(), BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    private RenameToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new RenameToolBar(this);
        }
        return toolBar;
    }

    private RenameStatusPanel getStatusPanel() {
        if (statusPanel == null) {
            statusPanel = new RenameStatusPanel();
        }
        return statusPanel;
    }

    private RenameTablePanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new RenameTablePanel();
        }
        return tablePanel;
    }

    private ImageFileCooser getFileChooser() {
        return fileChooser;
    }

    private HelpFrame getHelpFrame() {
        return helpFrame;
    }

    /**
     * Stores the window bounds, the copy path and the format text, and both divider positions only
     * in preview mode. It then writes the file and ends the JVM. Divider values from a session
     * without preview therefore stay as they were in the last preview session.
     */
    private void quitApplication() {
        
        ConfigurationManager.getInstance().setWindowBoundary(getBounds());
        ConfigurationManager.getInstance().setCopyPath(tablePanel.getCopyToPathTF().getText());
        ConfigurationManager.getInstance().setFormatStr(tablePanel.getFormatStrTF().getText());

        if(ConfigurationManager.getInstance().isPreview()) {
          ConfigurationManager.getInstance().setDeviderVertical(tablePanel.getSplitPane().getDividerLocation());
          ConfigurationManager.getInstance().setDeviderHorizontal(tablePanel.getImagePanel().getSplitPane().getDividerLocation());
        }
        ConfigurationManager.getInstance().write();
        System.exit(0);
    }

    /**
     * ImageLoadThread uses this to add each matching file to the table.
     */
    ImageFileTable getImageFileTable() {
        return tablePanel.getImgFileTable();
    }

    /**
     * Switches the table panel controls and the toolbar buttons on or off together.
     */
    private void enableGUI(final boolean enable) {
        tablePanel.enableGUI(enable);
        toolBar.enableButtons(enable);
    }

    void help() {
        // One help window is created on first use and then reused, so later calls only show it
        // again.
        if (helpFrame == null) {
            helpFrame = new HelpFrame();
        }
        helpFrame.setVisible(true);
        helpFrame.setTitle("helpFrame");
    }

    void addImages() {
        // Load a set of files

        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));

        // The chooser accepts both files and folders, and the load thread walks folders
        // recursively.
        int returnVal = fileChooser.showDialog(RenameFrame.this, "add");

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            ImageFileTable imgTab = tablePanel.getImgFileTable();

            // first sort must be switch off
            File[] imgFiles = fileChooser.getSelectedFiles();
            if (imgFiles != null) {
                // Sorting is off while rows arrive, so they keep their load order until
                // imagesLoaded turns sorting on again.
                imgTab.setSorted(false);

                // The wait cursor is restored by imagesLoaded(), when loading ends.
                this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                ImageLoadThread imageloadthread = new ImageLoadThread(this, imgFiles);
                // Loading runs asynchronously and calls imagesLoaded() when it has ended.
                imageloadthread.start();
            }
        }

        return;
    }

    /**
     * Called on the event thread by ImageLoadThread when loading has ended.
     */
    void imagesLoaded() {
        ImageFileTable imgTab = tablePanel.getImgFileTable();
        this.setCursor(Cursor.getDefaultCursor());

        imgTab.setSorted(true);

        enableGUI(true);

        // The table panel's all-EXIF flag is reported once and then reset, so the next load warns
        // only about its own files.
        if (!tablePanel.isAllEXIF()) {
            JOptionPane.showConfirmDialog(this,
                                          "Not all image files contains EXIF information!\nThese files are not added!",
                                          "Warning",
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.WARNING_MESSAGE);
        }
        tablePanel.resetAllEXIF();

        // Auswahl des Inhaltspanels auf die erste Zeile lenken
        if(ConfigurationManager.getInstance().isPreview()) {
          // In preview mode, selecting row 0 shows the first image. An empty table is skipped
          // because setRowSelectionInterval(0, 0) would fail there.
          if (imgTab.getRowCount() > 0) {
              imgTab.setRowSelectionInterval(0, 0);
          }
        }
    }

    void removeImages() {
        ImageFileTable imgFileTable = tablePanel.getImgFileTable();

        // Rows are collected as objects rather than indices, so each removal still finds its row
        // after earlier removals have shifted the indices. Sorting is switched off during the
        // removal and restored afterwards.
        Vector rows2remove = imgFileTable.getSelectedObjectRows();
        // delete all
        boolean sortTable = imgFileTable.isSorted();
        imgFileTable.setSorted(false);
        imgFileTable.getSelectionModel().clearSelection();

        for (int i = 0; i < rows2remove.size(); ++i) {
            // Remove rows from table
            ((ImageFileTableModel) imgFileTable.getModel()).removeObjectRow(rows2remove.get(i));

            imgFileTable.repaint();
        }
        imgFileTable.setSorted(sortTable);
        imgFileTable.repaint();

        // An empty table disables the controls until images are added again.
        if (imgFileTable.getModel().getRowCount() == 0) {
            enableGUI(false);
        }
    }

    void removeAllImages() {

        // Removing by index while i grows skips rows. For example, with 4 rows one pass removes
        // the original rows 0 and 2 and leaves 2, so the outer loop repeats until the count
        // reaches 0.
        ImageFileTable imgFileTable = tablePanel.getImgFileTable();

        // delete all
        while (imgFileTable.getRowCount() > 0) {
            // Remove rows from table
            for (int i = 0; i < imgFileTable.getRowCount(); ++i) {
                ((ImageFileTableModel) imgFileTable.getModel()).removeRow(i);
            }
        }

        imgFileTable.repaint();
        if (imgFileTable.getModel().getRowCount() == 0) {
            enableGUI(false);
        }

    }

    void upImages() {
        ImageFileTable imgFileTable = tablePanel.getImgFileTable();

        // Moved top-down so a selected block moves together; a block at row 0 stays, e.g.
        // selection 2,3 becomes 1,2.
        int idx2move[] = imgFileTable.getSelectedRows();

        // switch sort function off
        imgFileTable.setSorted(false);
        // The selection is cleared before the move and rebuilt row by row, so it follows the moved
        // rows.
        imgFileTable.getSelectionModel().clearSelection();

        for (int i = 0; i < idx2move.length; i++) {
            // idx2move[i - 1] already holds the previous row's new index, so the check compares
            // against where that row ended up. Selection 0,1 therefore leaves row 1 in place,
            // because row 0 could not move.
            if (idx2move[i] > 0 && (i == 0 || idx2move[i - 1] < idx2move[i] - 1)) {
                // move selected row in data model

                int row2move = idx2move[i];
                ((ImageFileTableModel) imgFileTable.getModel()).moveRow(row2move, row2move, row2move - 1);

                // save new index
                idx2move[i] = idx2move[i] - 1;
            } // if
            imgFileTable.getSelectionModel().addSelectionInterval(idx2move[i], idx2move[i]);
        } // for

        imgFileTable.repaint();

        return;
    }

    void downImages() {
        ImageFileTable imgFileTable = tablePanel.getImgFileTable();

        int idx2move[] = imgFileTable.getSelectedRows();

        // switch sort function off
        imgFileTable.setSorted(false);
        // As in upImages, the selection is rebuilt at the rows' new positions.
        imgFileTable.getSelectionModel().clearSelection();

        // Moved bottom-up so neighbouring selected rows do not swap with each other; a block at the
        // last row stays.
        for (int i = idx2move.length - 1; i >= 0; i--) {
            // Mirror of the up case: a row moves unless it is the last row or the next selected
            // row, already moved, sits right below it. For example, with 5 rows selection 3,4
            // stays, while 1,2 becomes 2,3.
            if (idx2move[i] < (imgFileTable.getRowCount() - 1) && (i == idx2move.length - 1 || idx2move[i + 1] > idx2move[i] + 1)) {
                // move selected row in data model
                int row2move = idx2move[i];
                ((ImageFileTableModel) imgFileTable.getModel()).moveRow(row2move, row2move, row2move + 1);

                idx2move[i] = idx2move[i] + 1;
            } // if
            imgFileTable.getSelectionModel().addSelectionInterval(idx2move[i], idx2move[i]);
        } // for

        imgFileTable.repaint();

        return;
    }

    void renameImages() {

        // Stays null unless the copy option is on. In that case it holds the absolute path of an
        // existing folder.
        String copyDirPathStr = null;
        // check copy path
        if (tablePanel.getCopytoRB().isSelected()) {
            // Only an existing folder is handed to the thread.
            File copyDir = new File(tablePanel.getCopyToPathTF().getText());
            // A missing path, or one that is not a folder, stops here with an error message, and
            // no thread is started.
            if (!copyDir.isDirectory()) {
                JOptionPane.showMessageDialog(null, "Directory does not exist!", "Error:", JOptionPane.ERROR_MESSAGE);
                return;
            }

            copyDirPathStr = copyDir.getAbsoluteFile().toString();
        }

        // The thread gets the format text as it is at this moment, so later edits of the format
        // field do not reach it.
        RenameThread renameThread = new RenameThread(this, copyDirPathStr, tablePanel.getImgFileTable().getModel(), tablePanel.getFormatStrTF().getText());
        renameThread.start();
        
        // In copy mode the list stays for another run. In rename mode it is emptied as soon as the
        // thread has started.
        if(!tablePanel.getCopytoRB().isSelected()) {
          tablePanel.getImgFileTable().removeAllData();
        }
    }

    /**
     * Stores the flag and shows or hides the image panel. When the panel is shown, both saved
     * divider positions are restored, and hiding it leaves the stored positions untouched.
     */
    void setPreview(boolean isPreview) {
      ConfigurationManager.getInstance().setPreview(isPreview);
      tablePanel.getImagePanel().setVisible(isPreview);
      
      //set divider
      if(isPreview) {
        tablePanel.getSplitPane().setDividerLocation(ConfigurationManager.getInstance().getDeviderVertical());
        tablePanel.getImagePanel().getSplitPane().setDividerLocation(ConfigurationManager.getInstance().getDeviderHorizontal());
      }
    }
}
