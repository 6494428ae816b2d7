/*
 * Three static routines run DTS table transformations for the address data. importTest loads
 * testdata.csv into A001ADRESA, exportTest writes that table to ssmp.csv, and exportTestXML writes
 * it to ssmp.xml. Each one wires a source and a target into a DefaultTableTransformer with a
 * row-transformer chain holding only an identity transformer, then calls transform. Relative file
 * names resolve against the process working directory.
 */
package cz.solrero.ds.ssmp;

import cz.solrero.application.DefaultApp;
import cz.solrero.dts.rowtransformer.IdentityRowTransformer;
import cz.solrero.dts.rowtransformer.LinkedRowTransformer;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.source.TxtSource;
import cz.solrero.dts.tabletransformer.DefaultTableTransformer;
import cz.solrero.dts.target.TableTarget;
import cz.solrero.dts.target.TxtTarget;
import cz.solrero.dts.target.XMLTarget;
import cz.solrero.dts.target.model.XMLTargetModel;

import java.io.File;

public class TestSSMPDTS
{

   public static void importTest() throws Exception
   {
      IDTSSource source = new TxtSource(new File("testdata.csv"));
      TableTarget target = new TableTarget();
      target.setTargetModel(new SSMPTargetModel());
      target.setTableName("A001ADRESA");
      target.setConnection(DefaultApp.getConn("dokserv"));

      DefaultTableTransformer defaultTableTransformer = new DefaultTableTransformer();
      defaultTableTransformer.setSource(source);
      defaultTableTransformer.setTarget(target);

      LinkedRowTransformer lrt = new LinkedRowTransformer();
      // A chain of one identity step; any further row transformers would be added to lrt here.
      lrt.addRowTransformer(new IdentityRowTransformer());

      defaultTableTransformer.setRowTransformer(lrt);

      // Unlike the export routines, no closeCommit call follows on this target.
      defaultTableTransformer.transform();
   }


   public static void exportTest() throws Exception
   {
      DTSExportAdresarSource source = new DTSExportAdresarSource();
      TxtTarget target = new TxtTarget();

      target.setTargetFile(new File("ssmp.csv"));

      // SSMPCvsTargetModel adds nothing over CSVTargetModel, so the output follows the CSV model's
      // own behaviour.
      SSMPCvsTargetModel model = new SSMPCvsTargetModel();
      target.setTargetModel(model);

      DefaultTableTransformer defaultTableTransformer = new DefaultTableTransformer();
      defaultTableTransformer.setSource(source);
      defaultTableTransformer.setTarget(target);

      LinkedRowTransformer lrt = new LinkedRowTransformer();
      lrt.addRowTransformer(new IdentityRowTransformer());

      defaultTableTransformer.setRowTransformer(lrt);

      defaultTableTransformer.transform();

      // Runs only after transform returns; an exception from transform skips it, since nothing
      // here catches.
      target.closeCommit();
   }

   public static void exportTestXML() throws Exception
   {
      DTSExportAdresarSource source = new DTSExportAdresarSource();
      XMLTarget target = new XMLTarget();
      target.setTargetFile(new File("ssmp.xml"));
      XMLTargetModel model = new XMLTargetModel();

      target.setTargetModel(model);

      DefaultTableTransformer defaultTableTransformer = new DefaultTableTransformer();
      defaultTableTransformer.setSource(source);
      defaultTableTransformer.setTarget(target);

      LinkedRowTransformer lrt = new LinkedRowTransformer();
      lrt.addRowTransformer(new IdentityRowTransformer());

      defaultTableTransformer.setRowTransformer(lrt);

      defaultTableTransformer.transform();

      target.closeCommit();

   }


}
