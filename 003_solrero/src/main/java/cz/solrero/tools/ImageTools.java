/*
 * Makes a PNG thumbnail of an image file with ImageHandler and writes it into a temporary
 * directory. The directory is read from configuration once and then cached.
 */
package cz.solrero.tools;

import java.io.File;

public class ImageTools
{  
    private static String pathTmpDir=null;
    
    private ImageTools() { }
    
    public static File createThumbnail(String originalImage, int maxWidth, int maxHeight) throws Exception
    {
        ImageHandler ih=new ImageHandler();
        ih.loadImage(originalImage);

        // A limit of zero or less leaves that axis free. For example, maxWidth 0 and maxHeight 100
        // scales to a height of 100. Both limits non-positive throws an exception.
        if(maxWidth>0 && maxHeight>0) 
            ih.scaleToFit(maxWidth,maxHeight);
        else if(maxWidth<=0 && maxHeight>0) 
            ih.scaleY(maxHeight);
        else if(maxWidth>0 && maxHeight<=0)
            ih.scaleX(maxWidth);
        else
            throw new Exception("Oba rozmery na zmenu velikosti obrazku jsou <=0");
        
        // The name is made unique only by the millisecond clock.
        String thumbnail=getPathTmpDir()+getTmpName("pageViewer_thumb_")+".png";
        ih.saveImage(thumbnail);      
        
        return new File(thumbnail);
    }
       
    private static String getPathTmpDir()
    {
        // Computed on the first call and reused, so later configuration changes are not seen.
        if(pathTmpDir==null) {
            pathTmpDir=SPConfigure.expandSystemConstants(SPConfigure.getConfig().get("ds.temp","%TMP_DIR%"));
        }
        return pathTmpDir;
    }

    
    private static String getTmpName(String name)
    {
        return name+System.currentTimeMillis();
    }
}
