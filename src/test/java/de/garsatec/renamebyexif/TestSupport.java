/*
 * Helpers for the Swing tests: copies classpath resources into temporary folders, writes dummy
 * files, searches a component tree and polls open windows for a JOptionPane. closeDialog must run
 * on a thread other than the one showing the modal dialog, or it never sees it.
 */
package de.garsatec.renamebyexif;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Test images, component look-up and the closing of modal message dialogs.
 */
class TestSupport {

    /** Copies a test image from src/test/resources. */
    static File copy(String resource, File dir, String name) throws Exception {
        File file = new File(dir, name);
        // Creates missing parent folders, so the name may include subfolders.
        file.getParentFile().mkdirs();
        // Files.copy without options fails if the target already exists.
        Files.copy(TestSupport.class.getResourceAsStream("/" + resource), file.toPath());
        return file;
    }

    /** A file with other content and the given modification time. */
    static File video(File dir, String name, int kiloBytes, long lastModified) throws Exception {
        File file = new File(dir, name);
        // Writes kiloBytes * 1024 + 1 zero bytes, e.g. 2 gives 2049 bytes.
        Files.write(file.toPath(), new byte[kiloBytes * 1024 + 1]);
        file.setLastModified(lastModified);
        return file;
    }

    /** The first component of the type, with the text if one is given. */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component child : root.getComponents()) {
            // The cast to AbstractButton happens only when text is given, so a text lookup suits
            // only button types.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                // Checks a component before its children, so the first match in depth-first order
                // wins.
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a message dialog, closes it and returns its message. */
    static String closeDialog() throws Exception {
        // Tries for about ten seconds and returns null if no dialog appears.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    JOptionPane pane = find((JDialog) window, JOptionPane.class, null);
                    if (pane != null) {
                        // Disposing the modal dialog releases the thread blocked on it.
                        window.dispose();
                        return String.valueOf(pane.getMessage());
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
