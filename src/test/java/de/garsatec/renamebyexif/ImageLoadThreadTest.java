/*
 * Tests loading through ImageLoadThread and the chooser's filter and view. A shared folder holds
 * media files that must be added, one undated JPEG that must be rejected with a warning, and a
 * text file that the filter must hide.
 */
package de.garsatec.renamebyexif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.garsatec.imagefilechooser.ImageFileCooser;
import de.garsatec.renamebyexif.table.ImageFileTable;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageLoadThreadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File folder() throws Exception {
        File folder = tmp.newFolder("photos");
        // A subfolder checks that loading a folder goes into its subfolders.
        TestSupport.copy("exif.jpg", folder, "sub/a.jpg");
        // One extra byte makes b.JPG's content differ from a.jpg, so it is not dropped as a
        // duplicate; the upper-case extension is also tested.
        Files.write(TestSupport.copy("exif.jpg", folder, "b.JPG").toPath(), new byte[] {1}, StandardOpenOption.APPEND);
        TestSupport.copy("nodate.jpg", folder, "undated.jpg");
        // A JPEG without EXIF data, listed by the date of the file as the help text describes.
        TestSupport.copy("noexif.jpg", folder, "plain.jpg").setLastModified(1500000000000L);
        TestSupport.video(folder, "clip.mov", 1, 1500000000000L);
        Files.write(new File(folder, "notes.txt").toPath(), "text".getBytes());
        return folder;
    }

    @Test
    public void loadingAFolderAddsTheDatedMediaFilesAndWarnsOfTheRest() throws Exception {
        RenameFrame frame = new RenameFrame();
        ImageLoadThread thread = new ImageLoadThread(frame, new File[] {folder()});
        thread.start();
        thread.join();
        // undated.jpg alone causes this warning, whose text closeDialog returns.
        assertEquals("Not all image files contains EXIF information!\nThese files are not added!", TestSupport.closeDialog());

        ImageFileTable table = frame.getImageFileTable();
        Set<String> names = new HashSet<String>();
        for (int row = 0; row < table.getRowCount(); row++) {
            names.add(new File(table.getValueAt(row, 0).toString()).getName());
        }
        // notes.txt and undated.jpg are missing; every other file, from both levels, is listed.
        assertEquals(new HashSet<String>(Arrays.asList("a.jpg", "b.JPG", "plain.jpg", "clip.mov")), names);
    }

    @Test
    public void cancelStopsTheLoading() throws Exception {
        final RenameFrame frame = new RenameFrame();
        File folder = folder();
        File[] files = {new File(folder, "sub/a.jpg"), new File(folder, "b.JPG"), new File(folder, "clip.mov")};
        final ImageLoadThread thread = new ImageLoadThread(frame, files);
        // The first row added to the table triggers the cancel, as a click on the dialog button
        // would.
        frame.getImageFileTable().getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                thread.actionPerformed(null);
            }
        });
        thread.start();
        thread.join();
        // Running on the event thread waits for the work the load queued there before checking.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // the steps after loading have run
                assertTrue(TestSupport.find(frame, JButton.class, "Rename").isEnabled());
            }
        });
        // Only the first file was added before the cancel.
        assertEquals(1, frame.getImageFileTable().getRowCount());
    }

    @Test
    public void theChooserShowsFoldersAndMediaFiles() throws Exception {
        File folder = folder();
        ImageFileCooser chooser = new ImageFileCooser();
        // Index 0 is the chooser's accept-all filter, so index 1 is the media filter.
        FileFilter filter = chooser.getChoosableFileFilters()[1];
        assertTrue(filter.accept(new File(folder, "sub")));
        assertTrue(filter.accept(new File(folder, "b.JPG")));
        assertTrue(filter.accept(new File(folder, "clip.mov")));
        assertFalse(filter.accept(new File(folder, "notes.txt")));
        // Upper-case JPG is lower-cased by getExtension and so still named a JPEG image.
        assertEquals("JPEG image", chooser.getFileView().getTypeDescription(new File(folder, "b.JPG")));
    }
}
