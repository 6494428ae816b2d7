/*
 * Describes the A001ADRESA table as a DTS load target: sixteen string columns followed by an
 * integer primary key filled from a sequence. The string columns follow the same order as the
 * select in DTSExportAdresarSource.
 */
package cz.solrero.ds.ssmp;

import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.target.model.DefaultTargetModel;

public class SSMPTargetModel extends DefaultTargetModel
{
   public SSMPTargetModel()
   {
      initColumn();
   }

   private void initColumn()
   {
      // Only A001_NAZEV passes two true flags; every other string column passes a single false.
      addColumn(new DefaultColumn("A001_NAZEV",DataTypeFactory.getSingletonStringDataType(),true,true));
      addColumn(new DefaultColumn("A001_OBEC",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_ULICE",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_TELEFON",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A900_ID_STAT",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_FAX",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_DIC",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_PSC",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_KRAJ",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_EMAIL",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_WWW",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_JMENO",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_PRIJMENI",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_MOBIL",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_ICO",DataTypeFactory.getSingletonStringDataType(),false));
      addColumn(new DefaultColumn("A001_HASH",DataTypeFactory.getSingletonStringDataType(),false));

      // A001_ID is not among the columns that DTSExportAdresarSource selects; here it is marked as
      // a sequence-backed primary key.
      DefaultColumn primaryColumn = new DefaultColumn("A001_ID",DataTypeFactory.getSingletonIntegerDataType(),false,false);
      primaryColumn.setPrimaryKey(true);
      primaryColumn.setSequence(true);
      primaryColumn.setSequenceName("SEQ_A001ADRESA_A001_ID");

      // Added after the sixteen string columns, so it is the seventeenth and last column of the
      // model.
      addColumn(primaryColumn);

   }


}
