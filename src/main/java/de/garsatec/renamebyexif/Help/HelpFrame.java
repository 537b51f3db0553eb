/*
 * Builds a read-only, scrollable help window whose text is fixed at class load; the window is
 * reused rather than disposed.
 */
package de.garsatec.renamebyexif.Help;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Window with a short help text; closing it only hides it.
 */
public class HelpFrame extends JFrame {

    /**
     * Backslashes are doubled in the literal, so the window shows the folder pattern with single
     * backslashes; the text only describes and is not read by any code here.
     */
    private static final String HELP_TEXT =
        "RenameByEXIFDate copies photos and videos to names built from their image date.\n\n"
        + "Buttons\n"
        + "  Add: add photos and videos (jpg, jpeg, mov, mpg, mp4, avi, wmv), files or whole folders.\n"
        + "       A JPEG whose EXIF data has no date is not added; a file with the same content only once.\n"
        + "       Videos and other files without EXIF data take the date of the file.\n"
        + "  Remove: take the selected files out of the list.\n"
        + "  Remove all: empty the list.\n"
        + "  Up, Down: move the selected files in the list.\n"
        + "  Rename: copy every file in the list to its new name.\n"
        + "  Preview: show or hide the selected image with its path, date and size.\n"
        + "  A click on a column header sorts the list by it, a second click reverses the order.\n\n"
        + "Modes\n"
        + "  rename: the copy is made in the file's own folder; the list is emptied.\n"
        + "  copy to: the copy is made in the given folder, which must exist.\n"
        + "  The original file always stays where it is.\n\n"
        + "Name pattern\n"
        + "  The letters of java.text.SimpleDateFormat stand for the image date:\n"
        + "  yyyy year, yy short year, MM month, MMMMMM month name, dd day, HH hour, mm minute, ss second.\n"
        + "  Text in single quotes is taken as it is, e.g. 'ImageLibrary'.\n"
        + "  A backslash starts a folder: 'ImageLibrary'\\yyyy\\MMMMMM\\yyMMdd_HHmm_\n"
        + "  A three-digit counter and the file's extension are appended, e.g.\n"
        + "  ImageLibrary/2024/March/240315_1030_000.jpg; the counter grows when the name is taken\n"
        + "  by another file. A file whose copy already stands there is not copied again.\n";

    public HelpFrame() {
        super();
        // Hiding instead of disposing keeps the frame and its text for the next showing;
        // RenameFrameTest checks this operation.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        JTextArea textArea = new JTextArea(HELP_TEXT);
        // Read-only so the help text cannot be changed by typing, while it can still be selected
        // and copied.
        textArea.setEditable(false);
        // The scroll pane lets the long lines and the many rows be reached at the fixed window
        // size.
        getContentPane().add(new JScrollPane(textArea));
        setSize(640, 480);
    }
}
