/*
 * Configures a DTS source over the dokserv connection with a fixed select of sixteen A001ADRESA
 * columns.
 */
package cz.solrero.ds.ssmp;

import cz.solrero.application.DefaultApp;
import cz.solrero.dts.source.DefaultTableSource;

/**
 * Table source which reads data from database table A001ADRESA
 */
public class DTSExportAdresarSource extends DefaultTableSource
{
   public DTSExportAdresarSource()
   {
      init();
   }

   private void init()
   {
      setConnection(DefaultApp.getConn("dokserv"));
      setSql("SELECT A001_NAZEV,A001_OBEC,A001_ULICE,A001_TELEFON,A900_ID_STAT,A001_FAX,A001_DIC,A001_PSC,A001_KRAJ,A001_EMAIL,A001_WWW,A001_JMENO,A001_PRIJMENI,A001_MOBIL,A001_ICO,A001_HASH  FROM A001ADRESA");
      // Like the select, the count query has no filter, so both cover the same rows.
      setSqlCount("SELECT count(*) FROM A001ADRESA");
   }
}
