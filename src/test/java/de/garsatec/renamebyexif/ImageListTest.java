/*
 * Drives the image list of a real RenameFrame: adding with duplicate and undated rejection,
 * sorting by header clicks, removing and re-adding, and moving selected rows. Three files a, b, c
 * with different name, date and size orders let each sort be read off as a string of first
 * letters.
 */
package de.garsatec.renamebyexif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.garsatec.imagefilechooser.ImageFileObj;
import de.garsatec.renamebyexif.table.ImageFileTable;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.table.JTableHeader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageListTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RenameFrame    frame;
    private ImageFileTable table;
    private File           a;
    private File           b;
    private File           c;

    /** Name order a, b, c; date order c, b, a; size order b, c, a. */
    @Before
    public void setUp() throws Exception {
        a = TestSupport.video(tmp.getRoot(), "a.mov", 2, 1900000000000L);
        b = TestSupport.copy("exif.jpg", tmp.getRoot(), "b.jpg");
        c = TestSupport.video(tmp.getRoot(), "c.mov", 1, 1500000000000L);
        frame = new RenameFrame();
        table = frame.getImageFileTable();
    }

    private void add(File... files) {
        for (File file : files) {
            // The add result is ignored; tests that expect a rejection call addData themselves.
            table.addData(new ImageFileObj(file));
        }
    }

    private String names() {
        String names = "";
        for (int row = 0; row < table.getRowCount(); row++) {
            // Builds a string like abc from the first letter of each row's file name, in row
            // order.
            names += ((ImageFileObj) table.getValueAt(row, 0)).getFile().getName().charAt(0);
        }
        return names;
    }

    private void clickHeader(int column) {
        JTableHeader header = table.getTableHeader();
        Rectangle rect = header.getHeaderRect(column);
        // Sends a press 5 pixels inside that column's header rectangle, as a user's click would.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, rect.x + 5, rect.y + 5, 1, false));
    }

    @Test
    public void addedImagesAreListedOnceWithNameDateAndSize() throws Exception {
        // Same content as b under another name, so it must not become a second row.
        File copyOfB = TestSupport.copy("exif.jpg", tmp.getRoot(), "copy.jpg");
        File undated = TestSupport.copy("nodate.jpg", tmp.getRoot(), "undated.jpg");
        add(b, copyOfB);
        assertFalse(table.addData(new ImageFileObj(undated)));

        assertEquals(1, table.getRowCount());
        assertEquals(b.getAbsolutePath(), table.getValueAt(0, 0).toString());
        assertEquals(new ImageFileObj(b).getImageDate(), table.getValueAt(0, 1));
        // Column 2 holds a Long; the sample JPEG gives 0.
        assertEquals(Long.valueOf(0), table.getValueAt(0, 2));
        assertFalse(table.isCellEditable(0, 0));
    }

    @Test
    public void headerClickSortsAndSecondClickReverses() throws Exception {
        add(b, a, c);
        clickHeader(0);
        assertEquals("abc", names());
        clickHeader(0);
        assertEquals("cba", names());
        clickHeader(1);
        // A new column starts ascending, and by date the order is c, b, a.
        assertEquals("cba", names());
        clickHeader(2);
        assertEquals("bca", names());
        clickHeader(2);
        // A second click on the size column reverses bca to acb.
        assertEquals("acb", names());

        // a re-sort without a click keeps the direction
        table.setRowSelectionInterval(1, 1);
        frame.removeImages();
        // Removing c leaves a and b still in descending size order.
        assertEquals("ab", names());
    }

    @Test
    public void removedImagesCanBeAddedAgain() throws Exception {
        add(a, b, c);
        // Without sorting, rows stay in the order they were added.
        table.setSorted(false);
        table.setRowSelectionInterval(1, 1);
        frame.removeImages();
        assertEquals("ac", names());

        frame.removeAllImages();
        assertEquals(0, table.getRowCount());

        add(b, a);
        // Removed files are not held back as duplicates and come back in add order.
        assertEquals("ba", names());
    }

    @Test
    public void upAndDownMoveTheSelectedRows() throws Exception {
        add(a, b, c);
        table.setRowSelectionInterval(1, 2);
        frame.upImages();
        assertEquals("bca", names());
        // The selection moves with the rows, from 1 and 2 to 0 and 1.
        assertTrue(table.isRowSelected(0) && table.isRowSelected(1));
        frame.downImages();
        assertEquals("abc", names());
    }
}
