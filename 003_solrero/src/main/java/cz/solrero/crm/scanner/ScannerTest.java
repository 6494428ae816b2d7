/*
 * Exercises the scanner driver. The update method logs every scanner event, turns off the TWAIN
 * source's own user interface during negotiation, and writes the acquired image to a timestamped
 * TIFF when a state change reports state 5. main always runs ScannerProcess.scan, because pom is
 * fixed at 0. The other branch registers this panel as a listener on the default device and starts
 * acquisition, so that events arrive through update.
 */
package cz.solrero.crm.scanner;

import cz.solrero.ds.pageviewer.ScannerProcess;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import uk.co.mmscomputing.device.scanner.Scanner;
import uk.co.mmscomputing.device.scanner.ScannerIOMetadata;
import uk.co.mmscomputing.device.scanner.ScannerListener;
import uk.co.mmscomputing.device.twain.TwainIOMetadata;
import uk.co.mmscomputing.device.twain.TwainSource;

/**
 * Ověření funkcí ovladače skeneru.
 */
public class ScannerTest extends JPanel implements ScannerListener{
    
    static ADFTwainExample app;
     
     public void update(ScannerIOMetadata.Type type, ScannerIOMetadata metadata) {
         System.out.println("Neco se deje"+type+", "+metadata);
        if(type.equals(ScannerIOMetadata.ACQUIRED)) {
            System.out.println("ACQUIRED");
        } else if(type.equals(ScannerIOMetadata.FILE)) {
            System.out.println("FILE");
        } else if(type.equals(ScannerIOMetadata.NEGOTIATE)) {
            // The cast expects NEGOTIATE metadata to be TwainIOMetadata. setShowUI(false) asks the
            // source to scan without showing its own dialog.
            TwainSource source = ((TwainIOMetadata)metadata).getSource();
            source.setShowUI(false);
            System.out.println("NEGOTIATE");
        } else if(type.equals(ScannerIOMetadata.STATECHANGE)) {
            System.out.println("STATECHANGE");
            switch(metadata.getState()){
              case 5:
                 // When state 5 carries no image, the method returns here and skips the final
                 // state log line.
                 if(metadata.getImage() == null){
                        // no image to save, just leave
                        return;
                    }
                    System.out.println("Data jsou pripraveny k ulozeni");
                    BufferedImage img=metadata.getImage();
                    // The name includes the current time in milliseconds so that successive scans
                    // get different files, for example temp/newimage123456.tiff. The temp
                    // directory must already exist.
                    File f = new File("temp/newimage"+System.currentTimeMillis()+".tiff");
                    try {
                        ImageIO.write(img, "tiff", f);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                break;
              case 7:
                System.out.println("Probiha prenos dat");
                break;
            }
            System.out.println("Scanner State "+metadata.getStateStr()+","+metadata.getState());
        }else if(type.equals(ScannerIOMetadata.INFO)) {
            System.out.println("INFO"+metadata.getInfo());
        } else if(type.equals(ScannerIOMetadata.EXCEPTION)) {
            System.out.println("EXCEPTION"+metadata.getException());
        }
    }

   
    public static void main(String[] args) {
        int pom=0;
        // Because pom is 0, only this branch runs. The device-listener path below is reached only
        // if this value is changed.
        if(pom==0){
            ScannerProcess s = new ScannerProcess();
            s.scan();
        }else{
            ScannerTest listener = new ScannerTest();
            Scanner device = Scanner.getDevice();
            device.addListener(listener);
            device.acquire();
        }

    }
}
