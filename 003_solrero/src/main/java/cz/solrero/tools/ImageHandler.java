/*
 * Holds one JAI PlanarImage that is loaded from a file, rescaled in place, and then saved or
 * returned as a BufferedImage. Every operation reads and replaces the shared img field, so
 * loadImage must run before any scale, save or getCurrentImage call. scaleX, scaleY and scaleToFit
 * each turn a target size into one uniform factor and pass it to scale, which runs a JAI "scale"
 * operation with bicubic interpolation between Stopwatch start and stop calls.
 */
package cz.solrero.tools;

import java.awt.image.BufferedImage;

import javax.media.jai.InterpolationBicubic2;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;

/**
 * Possibility of image handling
 * 
 */
public class ImageHandler
{
    /**
     * The image every method works on; it stays null until loadImage sets it.
     */
    PlanarImage img;

    public ImageHandler()
    { 
    }
    
    /**
     * Scales image by given float scale
     * 
      */
    public void scale(float amount)
    {
        Stopwatch.start();
        
        ParameterBlockJAI pb = new ParameterBlockJAI("scale");
        pb.addSource(img);
        pb.setParameter("xScale",amount);                 
        pb.setParameter("yScale",amount);                 
        pb.setParameter("xTrans",0.0f);
        pb.setParameter("yTrans",0.0f);
        pb.setParameter("interpolation", new InterpolationBicubic2(2));
        // The result replaces img, so successive calls compound: scale(2) followed by scale(2)
        // leaves the image four times its loaded size.
        img = JAI.create("scale", pb);
        Stopwatch.stop();
    }
    
    
    public void scaleX(float width)
    {
        // The factor applies to both axes, so the aspect ratio is kept: a width of 300 on a
        // 1200-pixel-wide image gives 0.25, and the height is also quartered.
        float scaleFactor=width/(float)img.getWidth();
        scale(scaleFactor);
    }

    
    
    public void scaleY(float height)
    {
        float scaleFactor=height/(float)img.getHeight();
        scale(scaleFactor);
    }

    
    /**
     * Scales the image to the given width if it is wider than high,
     * otherwise to the given height.
     * The aspect ratio is preserved.
     * 
      */
    public void scaleToFit(int width, int height)
    {
       // Square images take the height branch. For example, an 800x600 image with (200, 200) goes
       // to scaleX(200) and ends up 200x150.
       if(img.getWidth()>img.getHeight())
           scaleX(width);
       else
           scaleY(height);         
    }
    
    
    public void loadImage(String filepath)
    {
        img = JAI.create("fileload", filepath);
    }
    
    public void saveImage(String filepath)
    {
        // Uses PNG when no format is given.
        saveImage(filepath,"PNG");
    }

    public void saveImage(String filepath,String type)
    {
        JAI.create("filestore", img, filepath, type, null);
    }    
    
    public BufferedImage getCurrentImage()
    {
        return img.getAsBufferedImage();
    }

    
    
    public static void main(String args[])
    {
        ImageHandler ih=new ImageHandler();
        
        ih.loadImage("c:/tmp/test.tif");
        ih.scale(3);
        ih.saveImage("c:/tmp/test2.png");        
    }
}
