/*
 * Swing component that shows a thumbnail of one image file, scaled to fit its current size with
 * the aspect ratio kept. setFile loads the image, and resizeImage rescales it from the kept
 * unscaled copy whenever the inner listener reports a resize or move. paintComponent centres the
 * result, keeping at least GAP/2 pixels of margin at the top and left.
 */
package de.garsatec.imagefilechooser;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ImagePreview extends JComponent
{
    /**
     * Pixels subtracted from the fitted dimension when scaling; half of it is the minimum top and
     * left offset when painting.
     */
    private int GAP = 10;
    
    private ImageIcon thumbnail = null;
    /**
     * Original-size icon kept so every rescale starts from full resolution rather than from an
     * earlier thumbnail.
     */
    private ImageIcon unscaledImage = null;
    private File file = null;
    
    public ImagePreview()
    {
        this.setPreferredSize(new Dimension(50,50));
        this.addComponentListener(new ResizeComponentListener());
    }
    
    private void loadImage()
    {
        if (file == null)
        {
            return;
        }
        
        thumbnail = new ImageIcon(file.getPath());
        unscaledImage = thumbnail;
        resizeImage();
    }
    
    private void resizeImage()
    {
        if (unscaledImage == null)
        {
            return;
        }
        
        Image thumbImage;
        Dimension dim = this.getSize();
        
        // Ratios are in percent so integer division keeps some precision; the larger ratio names
        // the axis that limits the fit, e.g. an 800x600 image in a 150x100 component gives 533
        // versus 600, so height is fitted to 90 and -1 lets width follow the aspect ratio.
        int ratioW = (unscaledImage.getIconWidth()*100) / dim.width;
        int ratioH = (unscaledImage.getIconHeight()*100) / dim.height;
        
        if (ratioW > ratioH)
        {
            thumbImage = unscaledImage.getImage().getScaledInstance(dim.width-GAP, -1, Image.SCALE_FAST);
        }
        else
        {
            thumbImage = unscaledImage.getImage().getScaledInstance(-1, dim.height-GAP, Image.SCALE_FAST);
        }
            
        thumbnail = new ImageIcon(thumbImage);
        
        repaint();
    }
    
    public int getGAP()
    {
        return GAP;
    }
    
    public void setGAP(int gap)
    {
        GAP = gap;
    }
    
    public File getFile()
    {
        return file;
    }
    
    /**
     * A null file is ignored, so the previous preview stays visible.
     */
    public void setFile(File newFile)
    {
        if (newFile == null)
        {
            return;
        }
        
        file = newFile;
        loadImage();
    }
    
    public ImageIcon getThumbnail()
    {
        return thumbnail;
    }
    
    /**
     * An icon set here is replaced on the next load or resize.
     */
    public void setThumbnail(ImageIcon thumbnail)
    {
        this.thumbnail = thumbnail;
    }
      
    public void paintComponent(Graphics g)
    {
        if (thumbnail == null)
        {
            loadImage();
        }
        
        if (thumbnail != null)
        {
            int x = getWidth()/2 - thumbnail.getIconWidth()/2;
            int y = getHeight()/2 - thumbnail.getIconHeight()/2;

            if (y < GAP/2)
            {
                y = GAP/2;
            }

            if (x < GAP/2)
            {
                x = GAP/2;
            }

            thumbnail.paintIcon(this, g, x, y);
        }
    } 
    
    class ResizeComponentListener implements ComponentListener
    {
        public void componentResized(ComponentEvent e)
        {
            resizeImage();
        }

        public void componentMoved(ComponentEvent e)
        {
            resizeImage();
        }

        public void componentShown(ComponentEvent e)
        {
        }

        public void componentHidden(ComponentEvent e)
        {
        }
    }  
}
