/*
 * Checks that JpegCommentReader returns the comment segment's text from a JPEG test resource, and
 * yields no comment directory for a JPEG without one.
 */
package com.drew.metadata.jpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class JpegCommentReaderTest {

    private static File resource(String name) throws Exception {
        // Looks the name up at the classpath root; going through toURI turns the resource URL into
        // a file path.
        return new File(JpegCommentReaderTest.class.getResource("/" + name).toURI());
    }

    @Test
    public void readsTheCommentSegment() throws Exception {
        JpegCommentDirectory directory = (JpegCommentDirectory) new JpegCommentReader(resource("comment.jpg")).extract()
                                                                                                             .getDirectory(JpegCommentDirectory.class);
        assertEquals("RenameByEXIFDate test", directory.getString(0));

        assertFalse(new JpegCommentReader(resource("exif.jpg")).extract().containsDirectory(JpegCommentDirectory.class));
    }
}
