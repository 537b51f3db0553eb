/*
 * Turns the raw bytes of a JPEG COM segment into metadata. The bytes come either straight from the
 * caller or from the segment reader scanning a file, and extract stores them as one string under
 * tag 0 of the comment directory.
 */
package com.drew.metadata.jpeg;

import com.drew.imaging.jpeg.JpegProcessingException;
import com.drew.imaging.jpeg.JpegSegmentReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataReader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Decodes JPEG file comment meta data within a JPEG COM segment.
 */
@SuppressWarnings("AccessStaticViaInstance")
public class JpegCommentReader implements MetadataReader
{
    private final byte[] _data;

    public JpegCommentReader(File jpegFile) throws JpegProcessingException, FileNotFoundException
    {
        // Reads the file's COM segment here in the constructor, so file and parsing errors surface
        // at construction rather than from extract.
        this(new JpegSegmentReader(jpegFile).readSegment(JpegSegmentReader.SEGMENT_COM));
    }

    public JpegCommentReader(byte[] data)
    {
        _data = data;
    }

    public Metadata extract()
    {
        return extract(new Metadata());
    }

    public Metadata extract(Metadata metadata)
    {
        // With no segment bytes, no comment directory is fetched or filled and the metadata comes
        // back unchanged.
        if (_data==null)
            return metadata;

        final JpegCommentDirectory directory = (JpegCommentDirectory) metadata.getDirectory(JpegCommentDirectory.class);

        // tag 0 holds the comment text
        directory.setString(0, new String(_data));

        return metadata;
    }
}
