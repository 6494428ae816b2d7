/*
 * Compiles each listed JasperReports XML design from srcPath into a compiled report written to
 * outputPath as the template name plus .class. A failure on one template is printed and the loop
 * goes on to the next.
 */
package cz.solrero.ds.tisk;

import java.io.File;
import java.io.FileOutputStream;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class DesignCompiler { 
  
  public DesignCompiler() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  } 
  
  public static String srcPath = "c:/Java/Tisky/src/Dokserv/";
  public static String outputPath = "c:/Java/Tisky/output/Dokserv/";
  
  public static void main(String[] args) { 
    String[] templates = { "seznam_svazku" };
    File f;
    
    for (int i=0; i<templates.length; i++) {
      System.out.println("Template: "+templates[i]);
      
      // Any earlier output is deleted before loading, so a template whose load or compile fails is
      // left with no output file.
      f = new File(outputPath + templates[i] + ".class");
      f.delete();
      
      try { 
        JasperDesign design = JRXmlLoader.load(srcPath + templates[i] + ".xml");
        JasperCompileManager.verifyDesign(design);
        f.createNewFile();
        FileOutputStream out = new FileOutputStream(f);
        JasperCompileManager.compileReportToStream(design, out);
        out.close();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
      
  } 
 
  private void jbInit() throws Exception { 
  } 
}
