/*
 * Wraps one image file with lazily computed details. The constructor hashes the file's bytes to a
 * lowercase hex MD5 string, while JPEG metadata, the EXIF directory and the image date are read
 * only on first request and cached in fields. getImageDate builds on getImageExifDirectory, which
 * builds on getImageMetadata, so one metadata parse serves all three.
 */
package de.garsatec.imagefilechooser;

import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.imaging.jpeg.JpegProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifDirectory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class ImageFileObj
{
    private final int BUF_SIZE = 0xffff;
    private File origFile;
    private Date imageDate;
    private Metadata metadata;
    private ExifDirectory exifDir;
    private String md5sum;
    
    public String getMd5sum()
    {
        return md5sum;
    }
    
    public void setMd5sum(String md5sum)
    {
        this.md5sum = md5sum;
    }
    
    /**
     * Reads the file in BUF_SIZE chunks plus a remainder derived from the file length, e.g. 150000
     * bytes gives parts 2 (131070 bytes) and rest 18930; an I/O error is printed and the digest of
     * whatever was fed so far is still formatted.
     */
    private void calcMD5Sum()
    {
        MessageDigest md = null;
        md5sum = "";

        try
        {
            md = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException ex)
        {
            System.err.println("Error: " + ex.getMessage());
        }

        try
        {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(this.origFile));
            int bytesRead = 0;
            long size = this.origFile.length();
            int parts = (int) (size / BUF_SIZE);
            int rest = (int) (size % BUF_SIZE);
            
            byte[] buffer = new byte[BUF_SIZE];
            
            for (int i=0; i<parts; i++)
            {
                bytesRead = in.read(buffer, 0, BUF_SIZE);
                md.update(buffer, 0, bytesRead);
            }
            
            if (rest != 0)
            {
                bytesRead = in.read(buffer, 0, rest);
                md.update(buffer, 0, bytesRead);
            }
            
            in.close();
            
        }
        catch (IOException ex)
        {
            System.err.println("Error: " + ex.getMessage());
        }
        
        for (byte b : md.digest())
        {
            // OR-ing with 0x100 forces a three-digit hex string, so substring(1,3) keeps a leading
            // zero: byte 0x0A becomes 0x10A, "10a", then "0a".
            this.md5sum += Integer.toHexString((b & 0x000000FF) | 0x00000100).toLowerCase().substring(1,3);
        }
    }
    
    public ImageFileObj(File imgfile)
    {
        origFile = imgfile;
        metadata = null;
        imageDate = null;
        calcMD5Sum();
    }
    
    public String toString()
    {
        return origFile.getAbsoluteFile().toString();
    }
    
    public String getName()
    {
        return origFile.getAbsolutePath();
    }
    
    public File getFile()
    {
        return origFile;
    }
    
    /**
     * Size in whole kilobytes, truncated: 1500 bytes gives 1, anything below 1024 gives 0.
     */
    public Long getFileLength()
    {
        return new Long(origFile.length()/1024);
    }
    
    /**
     * A failed read leaves the cache null, so a later call tries the file again.
     */
    private Metadata getImageMetadata()
    {
        if (metadata == null)
        {
            try
            {
                metadata = JpegMetadataReader.readMetadata(origFile);
            }
            catch (JpegProcessingException e)
            {
                System.err.println("Error: " + e.getMessage());
            }
        }
        
        return metadata;
    }
    
    private ExifDirectory getImageExifDirectory()
    {
        // The EXIF directory is cached only when the parsed metadata contains one.
        if (exifDir == null && getImageMetadata() != null && getImageMetadata().containsDirectory(ExifDirectory.class))
        {
            exifDir = (ExifDirectory) getImageMetadata().getDirectory(ExifDirectory.class);
        }
        
        return exifDir;
    }
    
    /**
     * Prefers the EXIF original capture date and falls back to the file's modification time only
     * when no EXIF directory exists; a MetadataException returns null without caching, so the next
     * call retries.
     */
    public Date getImageDate()
    {
        if (imageDate == null)
        {
            if (getImageExifDirectory() != null)
            {
                try
                {
                    imageDate = getImageExifDirectory().getDate(ExifDirectory.TAG_DATETIME_ORIGINAL);
                }
                catch (MetadataException ex)
                {
                    System.err.println("Error: " + ex.getMessage());
                    return null;
                }
            }
            else
            {
                imageDate = new Date(origFile.lastModified());
            }
        }   
        
        return imageDate;
    }
}
