/*
 * CSV target model whose prepareRow only delegates to CSVTargetModel and adds no change of its
 * own.
 */
package cz.solrero.ds.ssmp;

import cz.solrero.dts.target.model.CSVTargetModel;

public class SSMPCvsTargetModel extends CSVTargetModel
{

   public Object[] prepareRow(Object[] row) throws Exception
   {
      return super.prepareRow(row);
   }
}
