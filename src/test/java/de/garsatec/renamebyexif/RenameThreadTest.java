/*
 * Tests image renaming end to end: each test builds a RenameFrame, copies one EXIF test image into
 * a temporary "in" folder and loads it as the only row of the frame's image table. A test sets the
 * table panel's controls and calls renameImages, or calls RenameByEXIFDate.rename directly, then
 * checks the files written and the rows left. Output may appear after renameImages returns, so
 * file checks poll through waitFor, and modal error dialogs are read and closed by
 * TestSupport.closeDialog.
 */
package de.garsatec.renamebyexif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.garsatec.imagefilechooser.ImageFileObj;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RenameThreadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RenameFrame      frame;
    private RenameTablePanel tablePanel;
    private File             image;
    private String           month;

    @Before
    public void setUp() throws Exception {
        frame = new RenameFrame();
        tablePanel = TestSupport.find(frame, RenameTablePanel.class, null);
        image = TestSupport.copy("exif.jpg", tmp.newFolder("in"), "a.jpg");
        frame.getImageFileTable().addData(new ImageFileObj(image));
        // Formats the image's own date with the full-month pattern the tests use, so the expected
        // folder name matches the default locale's spelling.
        month = new SimpleDateFormat("MMMMMM").format(new ImageFileObj(image).getImageDate());
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, and returns the file either way, so a
     * timeout shows up as a failed exists() assertion.
     */
    private static File waitFor(File file) throws Exception {
        for (int i = 0; i < 200 && !file.exists(); i++) {
            Thread.sleep(50);
        }
        return file;
    }

    @Test
    public void copyToMakesTheFoldersOfTheDefaultPattern() throws Exception {
        File out = tmp.newFolder("out");
        tablePanel.getCopytoRB().setSelected(true);
        tablePanel.getCopyToPathTF().setText(out.getPath());
        // Backslashes split folder levels and the quoted text stays literal, giving
        // ImageLibrary/2024/<month>/ plus a file name of date, time and a counter starting at 000.
        tablePanel.getFormatStrTF().setText("'ImageLibrary'\\yyyy\\MMMMMM\\yyMMdd_HHmm_");

        frame.renameImages();

        assertTrue(waitFor(new File(out, "ImageLibrary/2024/" + month + "/240315_1030_000.jpg")).exists());
        // Copy mode leaves the row in the table.
        assertEquals(1, frame.getImageFileTable().getRowCount());
    }

    @Test
    public void renameModeCopiesBesideTheOriginalWithTheEditedPattern() throws Exception {
        tablePanel.getFormatStrTF().setText("yyyy-MM-dd_");
        frame.getImageFileTable().setRowSelectionInterval(0, 0);

        frame.renameImages();

        // The file goes into the image's own folder, named by the pattern plus the 000 counter.
        assertTrue(waitFor(new File(image.getParentFile(), "2024-03-15_000.jpg")).exists());
        // The original is kept while its row and selection are removed.
        assertTrue(image.exists());
        assertEquals(0, frame.getImageFileTable().getRowCount());
        assertEquals(0, frame.getImageFileTable().getSelectedObjectRows().size());
    }

    @Test
    public void sameNameCountsUpAndSameContentIsNotCopiedAgain() throws Exception {
        File out = tmp.newFolder("out");
        RenameByEXIFDate renamer = RenameByEXIFDate.getInstance();
        File other = TestSupport.copy("exif.jpg", tmp.getRoot(), "other.jpg");
        // One extra byte keeps the EXIF date but changes the content.
        Files.write(other.toPath(), new byte[] {1}, StandardOpenOption.APPEND);

        assertEquals(0, renamer.rename(new ImageFileObj(image), out.getPath(), "yyMMdd_"));
        assertEquals(0, renamer.rename(new ImageFileObj(other), out.getPath(), "yyMMdd_"));
        // Calls write 240315_000.jpg, then 240315_001.jpg for the differing file; the third
        // matches the existing 000 file and adds nothing, yet still returns 0.
        assertEquals(0, renamer.rename(new ImageFileObj(image), out.getPath(), "yyMMdd_"));

        assertEquals(2, out.list().length);
        assertEquals(Files.size(other.toPath()), new File(out, "240315_001.jpg").length());
    }

    @Test
    public void missingCopyFolderIsRefused() throws Exception {
        tablePanel.getCopytoRB().setSelected(true);
        tablePanel.getCopyToPathTF().setText(new File(tmp.getRoot(), "missing").getPath());

        // Runs on its own thread because the refusal dialog is modal and would block the test
        // thread that must close it.
        new Thread() {
            public void run() {
                frame.renameImages();
            }
        }.start();

        assertEquals("Directory does not exist!", TestSupport.closeDialog());
        assertEquals(1, frame.getImageFileTable().getRowCount());
    }

    @Test
    public void aWrongPatternFailsAndIsReported() throws Exception {
        // The unclosed quote makes the pattern invalid, so rename returns 1.
        assertEquals(1, RenameByEXIFDate.getInstance().rename(new ImageFileObj(image), tmp.getRoot().getPath(), "'open quote"));

        RenameThread thread = new RenameThread(frame, tmp.getRoot().getPath(), frame.getImageFileTable().getModel(), "'open quote");
        thread.start();

        assertEquals("These files are not renamed:\n" + image.getAbsolutePath() + "\n", TestSupport.closeDialog());
        // Joined only after the dialog is closed, since the thread waits on it.
        thread.join();
        assertFalse(new File(tmp.getRoot(), "open quote000.jpg").exists());
    }
}
