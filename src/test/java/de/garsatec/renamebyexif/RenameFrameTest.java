/*
 * Starts the main window from saved settings and checks that they are applied, that the Preview
 * toggle shows the image panel and fills it with the selected image, and that Help opens a
 * hidden-on-close help window. Each test hides its frames at the end so later scans of
 * Frame.getFrames do not find them.
 */
package de.garsatec.renamebyexif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.garsatec.imagefilechooser.ImageFileObj;
import de.garsatec.imagefilechooser.ImagePreview;
import de.garsatec.renamebyexif.Help.HelpFrame;
import de.garsatec.renamebyexif.table.ImageFileTable;

import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RenameFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startShowsTheWindowWithTheSavedSettings() throws Exception {
        ConfigurationManager config = ConfigurationManager.getInstance();
        config.setFormatStr("yyyy_");
        config.setCopyPath("/photos/out");
        config.setWindowBoundary(new Rectangle(30, 40, 700, 500));
        config.setPreview(true);
        config.setDeviderVertical(350);
        config.setDeviderHorizontal(150);
        // Writes the values, then changes one in memory; read must bring back yyyy_, so the
        // assertion below proves the saved settings were used.
        config.write();
        config.setFormatStr("changed");
        config.read();

        RenameFrame.main(new String[0]);

        RenameFrame frame = null;
        // main gives no handle to its frame, so the showing RenameFrame is found among all frames.
        for (Frame shown : Frame.getFrames()) {
            if (shown instanceof RenameFrame && shown.isShowing()) {
                frame = (RenameFrame) shown;
            }
        }
        assertNotNull(frame);
        assertEquals(new Rectangle(30, 40, 700, 500), frame.getBounds());
        assertNotNull(TestSupport.find(frame, RenameToolBar.class, null));
        assertNotNull(TestSupport.find(frame, ImageFileTable.class, null));
        assertNotNull(TestSupport.find(frame, RenameStatusPanel.class, null));
        RenameTablePanel tablePanel = TestSupport.find(frame, RenameTablePanel.class, null);
        assertEquals("yyyy_", tablePanel.getFormatStrTF().getText());
        assertEquals("/photos/out", tablePanel.getCopyToPathTF().getText());
        // Visible because preview was saved as true.
        assertTrue(tablePanel.getImagePanel().isVisible());
        assertTrue(TestSupport.find(frame, JToggleButton.class, "Preview").isSelected());
        // The saved vertical divider value is expected on the list and image split.
        assertEquals(350, tablePanel.getSplitPane().getDividerLocation());
        frame.setVisible(false);
    }

    @Test
    public void previewShowsTheSelectedImage() throws Exception {
        final File image = TestSupport.copy("exif.jpg", tmp.getRoot(), "a.jpg");
        // Preview is switched off in the settings and on the frame, so the click below starts from
        // hidden.
        ConfigurationManager.getInstance().setPreview(false);
        final RenameFrame frame = new RenameFrame();
        frame.setBounds(0, 0, 800, 500);
        frame.setPreview(false);
        frame.setVisible(true);
        RenameTablePanel tablePanel = TestSupport.find(frame, RenameTablePanel.class, null);
        assertFalse(tablePanel.getImagePanel().isVisible());

        TestSupport.find(frame, JToggleButton.class, "Preview").doClick();
        assertTrue(tablePanel.getImagePanel().isVisible());
        // The toggle also stores the new state in the settings.
        assertTrue(ConfigurationManager.getInstance().isPreview());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.getImageFileTable().addData(new ImageFileObj(image));
                // Lays the frame out so the preview has a size before the selection fires;
                // ImagePanel only loads the image while the preview is showing.
                frame.validate();
                // Selecting row 0 fires the table's selection listener, which hands the file to
                // the image panel.
                frame.getImageFileTable().setRowSelectionInterval(0, 0);
            }
        });
        ImagePreview preview = TestSupport.find(tablePanel.getImagePanel(), ImagePreview.class, null);
        assertEquals(image, preview.getFile());
        assertNotNull(preview.getThumbnail());
        // The first label found is expected to be the path label.
        JLabel pathLabel = TestSupport.find(tablePanel.getImagePanel(), JLabel.class, null);
        assertEquals(image.getAbsolutePath(), pathLabel.getText());
        frame.setVisible(false);
    }

    @Test
    public void helpOpensTheHelpWindow() throws Exception {
        RenameFrame frame = new RenameFrame();
        TestSupport.find(frame, JButton.class, "Help").doClick();
        HelpFrame helpFrame = null;
        for (Frame shown : Frame.getFrames()) {
            if (shown instanceof HelpFrame && shown.isShowing()) {
                helpFrame = (HelpFrame) shown;
            }
        }
        assertNotNull(helpFrame);
        // Closing the window only hides it, so the same HelpFrame can be shown again.
        assertEquals(HelpFrame.HIDE_ON_CLOSE, helpFrame.getDefaultCloseOperation());
        helpFrame.setVisible(false);
    }
}
