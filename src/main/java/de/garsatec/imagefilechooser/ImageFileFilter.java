/*
 * Filters a file chooser to folders and to photos and videos by file extension, ignoring case;
 * getExtension is shared with ImageFileView.
 */
package de.garsatec.imagefilechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and the photos and videos that are loaded into the list.
 */
public class ImageFileFilter extends FileFilter
{
    private static final String[] EXTENSIONS = {"jpg", "jpeg", "mov", "mpg", "mp4", "avi", "wmv"};
    
    /**
     * @return the lower case extension of a photo or video, else null
     */
    static String getExtension(File f)
    {
        // Lower-casing first lets b.JPG match as jpg; a name like x.jpeg fails the .jpg test and
        // then matches jpeg.
        String name = f.getName().toLowerCase();
        for (String extension : EXTENSIONS)
        {
            if (name.endsWith("." + extension))
            {
                return extension;
            }
        }
        return null;
    }
    
    public boolean accept(File f)
    {
        return f.isDirectory() || getExtension(f) != null;
    }
    
    public String getDescription()
    {
        return "Photos and videos (jpg, jpeg, mov, mpg, mp4, avi, wmv)";
    }
}
