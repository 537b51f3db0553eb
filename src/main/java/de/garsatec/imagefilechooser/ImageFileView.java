/*
 * Names the type of media files from ImageFileFilter.getExtension: jpg and jpeg give JPEG image,
 * mov gives MOV video.
 */
package de.garsatec.imagefilechooser;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * Gives photos and videos a type description; everything else is left to the default view.
 */
public class ImageFileView extends FileView
{
    public String getTypeDescription(File f)
    {
        String extension = ImageFileFilter.getExtension(f);
        // Folders named like media files still get null.
        if (extension == null || f.isDirectory())
        {
            return null;
        }
        return extension.startsWith("jp") ? "JPEG image" : extension.toUpperCase() + " video";
    }
}
