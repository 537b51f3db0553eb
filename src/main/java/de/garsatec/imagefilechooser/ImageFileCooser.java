/*
 * A multi-select Swing file chooser that adds an image file filter, an image file view and a
 * thumbnail preview accessory. It listens to its own property changes to feed the current
 * selection into the preview, and wraps the final selection as ImageFileObj instances.
 */
package de.garsatec.imagefilechooser;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

public class ImageFileCooser extends JFileChooser implements PropertyChangeListener
{
    private ImagePreview imagePreview = null;
    
    /**
     * Creates a new <code>ImageFileCooser</code> instance
     *
     */
    public ImageFileCooser()
    {
        addChoosableFileFilter(new ImageFileFilter());
        
        setFileView(new ImageFileView());
        
        imagePreview = new ImagePreview();
        imagePreview.setPreferredSize(new Dimension(150, 100));
        addPropertyChangeListener(this);
        setAccessory(imagePreview);
        setMultiSelectionEnabled(true);
    }
    
    /**
     * Each ImageFileObj constructor hashes its whole file, so this reads every selected file once;
     * an empty selection gives an empty array.
     */
    public ImageFileObj[] getSelectedImageFiles()
    {
        File[] files = getSelectedFiles();
        ImageFileObj[] result = new ImageFileObj[files.length];
        
        for (int i=0;i<files.length;i++)
        {
            result[i] = new ImageFileObj(files[i]);
        }
        
        return result;
    }
    
    public void propertyChange(PropertyChangeEvent e)
    {
        String prop = e.getPropertyName();

        if (prop.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY))
        {
            File file = (File)e.getNewValue();
            // Preview updates are skipped while the chooser is not on screen.
            if (isShowing())
            {
                imagePreview.setFile(file);
            }
        }
        
    }
}
