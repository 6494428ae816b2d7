package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBDataServerMonitored;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentDBSource;
import cz.solrero.ds.dok.DocumentModel;
import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.ds.dok.DocumentVersion;
import cz.solrero.ds.dok.DocumentVersionModel;
import cz.solrero.ds.dok.IncomingDocumentsModel;
import cz.solrero.ds.dok.skartace.SkartaceFilter;
import cz.solrero.ds.dok.tr.PredaniSimpleElement;
import cz.solrero.ds.dok.tr.PredaniSimpleModel;
import cz.solrero.ds.dok.tr.TrDocumentsFilter;
import cz.solrero.ds.dok.ui.DocumentTypeFilter;
import cz.solrero.ds.message.MessageAttachmentsFilter;
import cz.solrero.ds.po.ZasilkaFilter;
import cz.solrero.ds.search.targets.AdvancedSearchDocumentFilter;
import cz.solrero.ds.spis.Spis;
import cz.solrero.ds.spis.SpisDocumentModel;
import cz.solrero.ds.spis.SpisDokument;
import cz.solrero.ds.spis.SpisFilter;
import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.CachedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.PropertyElementEditToolkit;
import cz.solrero.explorer.search.AdvancedSearchObecneFilter;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.ElementPropertyFilter;
import cz.solrero.explorer.search.RangeElementPropertyFilter;
import cz.solrero.explorer.sort.ElementPropertyComparator;
import cz.solrero.tools.ArrayUtil;

import java.util.ArrayList;
import java.util.Date;

public class DocEnumerationDB extends CachedElementEnumeration implements DocAPI.DocEnumeration {
	
	DBDataServer dbds;
	DataSource ds;
	
    private boolean replaceFulltextWithObecne;
	
	private boolean searchOtherAdvancedDocumentValues;
    
	public DocEnumerationDB(Element parent, ElementFilter ...filter) {
		super(parent, filter);
		
	}
	
	/**
	 * Registers this enumeration as a listener on each element it builds.
	 */
	public Object getElementOnceAtInBackground(int index) {
		Document d = fill(ds, index, null);
		d.setParentElement(getParent());
		d.addElementListener(this);
		return d;
	}
	
	public void init() {
		
        
		initInBackground();
		
	}
	
	public Object getElementOnceAt(int i) {
		return getElementOnceAtInBackground(i);
	}

	@Override
	public int getSize() {
		// Stays 0 until initInBackground has created the data source.
		return ds != null ? ds.getRowCount() : 0;
	}
	
	public void initInBackground() {
		TrDocumentsFilter idf = (TrDocumentsFilter)getFilter(TrDocumentsFilter.class);
		SpisFilter spisFilter = (SpisFilter)getFilter(SpisFilter.class);
		DocumentTypeFilter dtFilter = (DocumentTypeFilter)getFilter(DocumentTypeFilter.class);
		SkartaceFilter skartaceFilter = (SkartaceFilter)getFilter(SkartaceFilter.class);
		ZasilkaFilter zasilkaFilter = (ZasilkaFilter)getFilter(ZasilkaFilter.class);
		AdvancedSearchDocumentFilter advancedSearchDocumentFilter = (AdvancedSearchDocumentFilter)getFilter(AdvancedSearchDocumentFilter.class);
		AdvancedSearchObecneFilter advancedSearchObecneFilter = (AdvancedSearchObecneFilter)getFilter(AdvancedSearchObecneFilter.class);
        
        //replace the empty substitution string for freetext with real
        //non-empty string
        if (advancedSearchDocumentFilter != null && advancedSearchObecneFilter != null) {
            replaceEmptyFulltextString(advancedSearchDocumentFilter,
                                       advancedSearchObecneFilter);
        }
		
		MessageAttachmentsFilter maf = (MessageAttachmentsFilter)getFilter(MessageAttachmentsFilter.class);

		String sort = "";
		String dir = null, revDir = null;
		int dirInt = 0;
		String sortField = null;
		// The instanceof check already rules out null.
		if (getComparator() != null && getComparator() instanceof ElementPropertyComparator) {
			ElementPropertyComparator c = (ElementPropertyComparator)getComparator();
		    
			dir = c.isDescending() ? " DESC" : " ASC";
			revDir = c.isDescending() ? " ASC" : " DESC";
			dirInt = c.isDescending() ? 2 : 1;
			ArrayList<String> sortColumns = new ArrayList<String>();
			
			if (c.getPropertyName() != null) {
			    // Maps the sorted property to a qualified column. DISPLAYNAME sorts by version
			    // name, A001_NAZEV by owner address, and any D012... property is taken from the
			    // D012THIS alias.
			    if (c.getPropertyName().equalsIgnoreCase("DISPLAYNAME")) sortField = "D002DOCVER.D002_NAZEV";
			    else if(c.getPropertyName().equalsIgnoreCase("A001_NAZEV")) sortField = "VLASTNIKADRESA.A001_NAZEV";
			    else if (c.getPropertyName().toUpperCase().startsWith("D012")) sortField = "D012THIS." + c.getPropertyName().toUpperCase();
			    else sortField = c.getPropertyName().toUpperCase();
			    
			
                if (idf != null) {
                    // For transfer lists, sorting by state also sorts D012_DATDO the opposite way.
                    // D012_ID in the chosen direction always follows as a tie-breaker.
                    if (c.getPropertyName().equalsIgnoreCase("D012_STAV")) sortColumns.add("D012THIS.D012_DATDO" + revDir);
                    sortColumns.add("D012THIS.D012_ID" + dir);	
                }
			}
			for (int i = 0; i < sortColumns.size(); i++) {
				if (i > 0) sort += ", ";
				sort += sortColumns.get(i);
			}
		}
		
 		String select = DocAPIDB.DOCUMENT_SELECT_PART;
		String from = DocAPIDB.DOCUMENT_FROM_PART;
		
		//replace the from part if the filters contain advanced search filter
		//depending on the searchInCurrentVersion value, the version is joined via the current version id or via the document id
		if (advancedSearchDocumentFilter != null && advancedSearchObecneFilter != null) {
		    // Both forms of the version join are passed. replaceInFrom leaves the current-version
		    // join when searchInCurrentVersion is set, and the join over all versions of the
		    // document otherwise.
		    from = replaceInFrom(from, 
		                         "D001DOC LEFT JOIN D002DOCVER ON D001DOC.D001_ID = D002DOCVER.D002_D001_ID ",
		    		               "D001DOC LEFT JOIN D002DOCVER ON D001DOC.D001_D002_ID_CURRENT = D002DOCVER.D002_ID ", 
		                         advancedSearchDocumentFilter
		                         );
		}
		
		ArrayList<String> customWhere = new ArrayList<String>();		
		if (idf != null) {
			if ("I".equals(idf.getMode())) {
				
				select += ", " + PredaniSimpleModel.instance.getSelectPart(new String[]{"D012"}, "D012THIS.") + ", PREDALADRESA.A001_NAZEV A001_NAZEV_PREDAL, KOMUADRESA.A001_NAZEV A001_NAZEV_KOMU"
							+ ", D010_NAZEV" //HARD-CODED
							+ ", PREDALDALADRESA.A001_NAZEV A001_NAZEV_PREDALDAL, KOMUDALADRESA.A001_NAZEV A001_NAZEV_KOMUDAL"
							+ ", D012NEXT.D012_A001_ID_PREDAL D012_A001_ID_PREDALDAL, D012NEXT.D012_A001_ID_KOMU D012_A001_ID_KOMUDAL"
							+ ", D012NEXT.D012_DAT D012_DATDAL, D012NEXT.D012_DATDO D012_DATDODAL, D012NEXT.D012_STAV D012_STAVDAL"
							+ ", D012NEXT.D012_TYP D012_TYPDAL"
							+ ", DOCVERPREDANA.D002_ID PREDANA_D002_ID, DOCVERPREDANA.D002_VERSION PREDANA_D002_VERSION, DOCVERPREDANA.D002_CREATED PREDANA_D002_CREATED"
							+ ", DOCVERPREDANA.D002_VER_POPIS PREDANA_D002_VER_POPIS, DOCVERPREDANA.D002_PREDMET PREDANA_D002_PREDMET, DOCVERPREDANA.D002_TYP PREDANA_D002_TYP"
							+ ", DOCVERPREDANA.D002_STAV PREDANA_D002_STAV, DOCVERPREDANA.D002_CJ PREDANA_D002_CJ";
							 
				from = DocAPIDB.INCOMING_DOCUMENTS_FROM_PART;
				
				//replace the version join for advanced search

				if (advancedSearchDocumentFilter != null && advancedSearchObecneFilter != null) {
				    from = replaceInFrom(from, 
				                         "LEFT JOIN D002DOCVER ON D002DOCVER.D002_D001_ID = D001DOC.D001_ID ",
				                         "LEFT JOIN D002DOCVER ON D002DOCVER.D002_ID = D001DOC.D001_D002_ID_CURRENT ", 
				                         advancedSearchDocumentFilter
				                         );
				}
				
			} else {
				
				select += ", " + PredaniSimpleModel.instance.getSelectPart(new String[]{"D012"}, "D012THIS.") + ", PREDALADRESA.A001_NAZEV A001_NAZEV_PREDAL, KOMUADRESA.A001_NAZEV A001_NAZEV_KOMU"
							+ ", D010_NAZEV" //HARD-CODED
							+ ", PREDALDALADRESA.A001_NAZEV A001_NAZEV_PREDALDAL, KOMUDALADRESA.A001_NAZEV A001_NAZEV_KOMUDAL"
							+ ", D012NEXT.D012_A001_ID_PREDAL D012_A001_ID_PREDALDAL, D012NEXT.D012_A001_ID_KOMU D012_A001_ID_KOMUDAL"
							+ ", D012NEXT.D012_DAT D012_DATDAL, D012NEXT.D012_DATDO D012_DATDODAL, D012NEXT.D012_STAV D012_STAVDAL"
							+ ", D012NEXT.D012_TYP D012_TYPDAL";
				from = DocAPIDB.OUTGOING_DOCUMENTS_FROM_PART;
				
				if (advancedSearchDocumentFilter != null && advancedSearchObecneFilter != null) {
				    from = replaceInFrom(from,
				                         "LEFT JOIN D002DOCVER ON D002DOCVER.D002_D001_ID = D001DOC.D001_ID ",
                                         "LEFT JOIN D002DOCVER ON D002DOCVER.D002_ID = D001DOC.D001_D002_ID_CURRENT ", 
                                         advancedSearchDocumentFilter
                                         );
				}
			}
			customWhere.add(idf.getWhere());
		}
		
		// add filtering part to the query from the SpisFilter 
		// Adding prefix for ZARADIL and VYRADIL, adding datum_zarazeni, datum_vyrazeni
		if (spisFilter != null)
		{		
			customWhere.add(spisFilter.getWhere());
			// join zarazeni
            from = from + " , D007D001TOD001  " + "LEFT JOIN A001ADRESA ZARADIL ON ZARADIL.A001_ID = D007D001TOD001.D007_A001_ID_ZARADIL"
                   + " LEFT JOIN A001ADRESA VYRADIL  ON VYRADIL.A001_ID = D007D001TOD001.D007_A001_ID_VYRADIL";
            // Prepends the ZARADIL and VYRADIL columns to the select built so far. Columns
            // appended later, such as the message attachment ones, still come after it.
            select = " ZARADIL.A001_NAZEV A001_NAZEV_ZARADIL,VYRADIL.A001_NAZEV A001_NAZEV_VYRADIL,"
            	   + "D007D001TOD001.D007_DATUM_ZARAZENI,D007D001TOD001.D007_DATUM_VYRAZENI,"
            	   + select;
		}
		
		if (dtFilter != null) {
		    customWhere.add(dtFilter.getWhere());
		}
		
		
		if (zasilkaFilter != null && zasilkaFilter.getZasilkaId() != null) {
			customWhere.add(SQLBuilder.getWherePair("D002_ZASID", zasilkaFilter.getZasilkaId()));
		}
		
		if (skartaceFilter != null) {
			customWhere.add(skartaceFilter.getWhere());
		}
		
		if (getFilter(NonLeafElementFilter.class) != null) {
			//filter out files
			customWhere.add(SQLBuilder.getWherePair("D001DOC.D001_TYP", "S"));
		}

		
		// filter for the tab General search (for "search everywhere")
		if (getFilter(AdvancedSearchObecneFilter.class) != null) {
			ArrayList<String> arraySQL = new ArrayList<String>();        	
			String obecneSearchStringWhat = (String)advancedSearchObecneFilter.getSearchValue("WHAT");

			// search for obsah (what)
			if (obecneSearchStringWhat != null && !obecneSearchStringWhat.equals("")) {
				// Single quotes are doubled for the SQL literal, so O'Neil is searched as O''Neil.
				arraySQL.add("D002_NAZEV LIKE '%" +  obecneSearchStringWhat.replace("'", "''") + "%'");						
			}
			if (advancedSearchObecneFilter.getSearchValue("OWNER") != null && !advancedSearchObecneFilter.getSearchValue("OWNER").equals("")) {
				customWhere.add(SQLBuilder.getWherePair("D002_A001_ID", advancedSearchObecneFilter.getSearchValue("OWNER")));
			}

			// search for from, to
			Date fromDate = (Date)advancedSearchObecneFilter.getSearchValue("DATE_FROM");
			Date toDate = (Date)advancedSearchObecneFilter.getSearchValue("DATE_TO");

			if (fromDate != null) {
				customWhere.add("D002_CREATED >= " + SQLBuilder.getSQLValueFormat(fromDate));
			}
			if (toDate != null) {
				customWhere.add("D002_CREATED <= " + SQLBuilder.getSQLValueFormat(toDate));
			}

			if (obecneSearchStringWhat != null && !obecneSearchStringWhat.equals("")) {					
				// search for keywords
				// collapse runs of whitespace characters into a single space
				String pomStringReplaced = obecneSearchStringWhat.replaceAll("(\\s)+", " ");
				// create array splitted by " " character (separator)
				String [] stringPart = pomStringReplaced.split(" ");

				// loop for adding statements for each keyword
				for (String stringPom : stringPart) {	
					arraySQL.add("D002_KEYW LIKE '%" +  stringPom.replace("'", "''") + "%'");
				}
			}
			// join the conditions for the searched fields (e.g. obsah (nazev), keywords etc.) with OR because all these fields are searched at once
			if (arraySQL.size() > 0 )
				customWhere.add("( " + ArrayUtil.implode(arraySQL, " OR ") + " )");
		}

		if (getFilter(AdvancedSearchDocumentFilter.class) != null) {
            
		    ArrayList<String> filterQueries;
		    filterQueries = advancedSearchDocumentFilter.filterQueries();
		    
            for (int i = 0; i < filterQueries.size(); i++) {
                String query = filterQueries.get(i);
                if (query.contains("FREETEXT")) {
                    // before we replace the freetext query, we have to join on freetext table if
                    // we are searching in the superrepository
                    
                    // check if we have superrepository
                    DocumentSource ds = DSAPI.getDocAPI().getDefaultDocumentSource();
                    if (DocumentDBSource.isSuperRepository(ds)) {
                        // D990_ID is converted to VARCHAR so the join compares it with
                        // D002_DATA_ID as text. This join is needed only in the superrepository.
                        from = from + " LEFT OUTER JOIN D990DOCDATA ON D002DOCVER.D002_DATA_ID = CONVERT(VARCHAR, D990DOCDATA.D990_ID) ";
                    }
                    
                    // now we have to get the obecne search value (what) in case we are searching
                    // in the other tabs than Obecne tab
                    if (replaceFulltextWithObecne) {
                        String obecneWhat = (String)advancedSearchObecneFilter.getSearchValue("WHAT");

                        query = query+" OR D002_NAZEV LIKE '%" + obecneWhat.replace("'", "''") + "%'";
                        filterQueries.set(i, query);
                    }
                    
                    // Checked after replaceFulltextWithObecne, so when both flags are set the
                    // FREETEXT condition ends as 1=1.
                    if (searchOtherAdvancedDocumentValues) {
                        query = "1=1";
                        filterQueries.set(i, query);
                    }
                }
                // when you search in the Obecne tab we must replace 1=0 back to 1=1 
                if (query.contains("1=0") && getFilter(AdvancedSearchObecneFilter.class) != null) {
                    query = "1=1";
                    filterQueries.set(i, query);
                    System.out.println("Query was transformed from 1=0 to " + query);
                }

            }
            
			customWhere.addAll(filterQueries);
		}
		
		if (maf != null && maf.getMessageId() != null) {
			Object messageId = maf.getMessageId();
			select += ", D015_ID, D015_D013_ID, D015_D001_ID, D015_D002_ID";
			
			// Replaces the whole FROM built above. Joins added earlier for versions, spis or
			// freetext do not carry into this query.
			from = DocAPIDB.MESSAGE_ATTACHMENTS_DOCUMENT_FROM_PART;
			customWhere.add(SQLBuilder.getWherePair("D015_D013_ID", messageId));
		}
		
		
		SQLBuilder b = SQLBuilder.createBuilder(select, from, "", "", sort);

		dbds = new DBDataServerMonitored(b, this);
		ds = dbds.getDataSource();
		
		if (sortField != null) {
			// sortField is set on the builder after it has been created with the sort string.
			// dirInt is 1 for ascending and 2 for descending.
			b.setOrderBy(sortField, dirInt);
		}
		for (int i = 0; i < customWhere.size(); i++) {
			ds.addFilter(customWhere.get(i));			
		}
		
		ElementFilter []expandedFilters = getFiltersExpanded();
		if (expandedFilters != null) {
			for (int i = 0; i < expandedFilters.length; i++) {
				ds.addFilter(convertToWhere(expandedFilters[i]));
			}
		}
		
		try {
			ds.open();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	String convertToWhere(ElementFilter filter) {
		ArrayList<String> wh = new ArrayList<String>();
		
		if (filter instanceof DocAPI.DocFilter) {
			DocAPI.DocFilter df = (DocAPI.DocFilter)filter;
			
			if (df.getFolderId() != null) {
				wh.add(SQLBuilder.getWherePair("D001TOD000.D000_ID", df.getFolderId()));
			}
			if (df.getOwnerId() != null) {
				wh.add(SQLBuilder.getWherePair("D002_A001_ID_VL", df.getOwnerId()));
			}
		} else if (filter instanceof BasicElementFilter) {
			BasicElementFilter bf = (BasicElementFilter)filter;
			if (bf.getQuery() != null) {
				// With starts-with only, "abc" becomes the pattern 'abc%', otherwise '%abc%'.
				String pref = bf.isStartsWithOnly() ? "" : "%";
				// definovat nizsie ake pole sa ma vyhladavat
				wh.add("D002_NAZEV LIKE '" + pref + bf.getQuery().replace("'", "''") + "%'");
			}
		} else if (filter instanceof ElementPropertyFilter) {
			ElementPropertyFilter ef = (ElementPropertyFilter)filter;
			wh.add(ef.getQuery());
		} else if (filter instanceof RangeElementPropertyFilter) {
			RangeElementPropertyFilter ef = (RangeElementPropertyFilter)filter;
			wh.add(ef.getQuery());
		}
		
		// Two conditions a and b give " (a)  AND  (b) ". A filter type not handled above gives an
		// empty string.
		String where = "";
		for (int i = 0; i < wh.size(); i++) {
			where += " (" + wh.get(i) + ") ";
			if (i < wh.size() - 1) where += " AND ";
		}
		return where;
	}
	
	@Override
	public void addFilter(DocAPI.DocFilter filter) {
		super.addFilter(filter);
	}
	
	
    /** 
     * Fills the document element with the data from a given datasource row.
     * If the document parameter is null, the new instance of a Document, a Spis or a SpisDokument is created and the method
     * returns this object. If the document for given row is Spis type it is filled as Spis, if it has "zarazeni" it is
     * filled as SpisDokument. Otherwise the given Element instance is filled.
     * 
     * @param ds the filled datasource
     * @param rowIndex the row to take data from
     * @param d the document to be filled, if null, the new instance is created
     * @return passed or newly created document filled with the data fetched from specified datasource row
     */ 
	public static Document fill(DataSource ds, int rowIndex, Document d) {
		// Returns null when there is no data source or its server is not open.
		if (ds != null && ds.getDataServer().isOpen()) {
			if (d == null) {
				// no Document or Spis instance was given. Create the new one.
				if (Document.TYP_DOKUMENTU.SPIS.getKod().equalsIgnoreCase((String)ds.getValueAt(rowIndex, "D001_TYP"))) {
					d = new Spis();
				} else if (ds.getValueAt(rowIndex, "D007_DATUM_ZARAZENI") != null) {
					//document is subdocument (he has "zarazeni")
			        d = new SpisDokument();					
				} else {
					d = new Document();
				}
			} else if (Document.TYP_DOKUMENTU.SPIS.getKod().equalsIgnoreCase((String)ds.getValueAt(rowIndex, "D001_TYP"))
                    && !(d instanceof Spis)) {
			    //Given document instance is filled as Spis
			    
			    Spis tmp = new Spis();
			    // The given properties are copied into a new instance. Callers must use the
			    // returned document, not the one they passed in.
			    PropertyElementEditToolkit.copy(d, tmp);
			    d = tmp;
			} else if (ds.getValueAt(rowIndex, "D007_DATUM_ZARAZENI") != null) {
				//document is subdocument (he has "zarazeni")
				SpisDokument tmp = new SpisDokument();
			    PropertyElementEditToolkit.copy(d, tmp);
			    d = tmp;
			}
			
			// filling document itself
			d = (Document)DBUtil.fill(ds, rowIndex, d, DocumentModel.getInstance().getPropertyNames(new String[]{"D001", "D000"}));
			// filling version
			DocumentVersion ver = new DocumentVersion();
			DBUtil.fill(ds, rowIndex, ver, DocumentVersionModel.getInstance().getPropertyNames(new String[]{"D002", "A001"}));
			// Values loaded from the row do not count as edits. The same version object serves as
			// both the working and the last version.
			ver.setModified(false);
			d.setWorkingVersion(ver);
			d.setLastVersion(ver);
			
			DBUtil.fill(ds, rowIndex, d, IncomingDocumentsModel.instance.getPropertyNames());
			DBUtil.fill(ds, rowIndex, d, PredaniSimpleModel.instance.getPropertyNames());
			DBUtil.fill(ds, rowIndex, d, SpisDocumentModel.instance.getPropertyNames());
			
			// D012_ID is present only when the row came from a transfer query. Only then does the
			// document get a PREDANI element.
			if (d.get("D012_ID") != null) {
				d.set("PREDANI", new PredaniSimpleElement(d));
			}
			
			// Cleared last because the fills above set properties on the document.
			d.setModified(false);
			return d;
		} else {
			return null;
		}
	}
    
    
    /**
     * Turns regex into replacement only when the filter asks for the current version. In every
     * other case, including a null filter, it turns the replacement back into regex. The strings
     * are regular expressions whose dots also match themselves.
     */
    private static String replaceInFrom(String from, String regex, String replacement, AdvancedSearchDocumentFilter advancedSearchDocumentFilter) {
        if (advancedSearchDocumentFilter != null) {
            if (advancedSearchDocumentFilter.searchInCurrentVersion())
                from = from.replaceAll(regex, replacement);
            else
                from = from.replaceAll(replacement, regex);
        } else {
            from = from.replaceAll(replacement, regex);
        }
        return from;
    }
    
    /**
     * Runs before the filter queries are read. A FULLTEXT_STRING starting with FULLTEXTEMPTYSTRING
     * is a marker, not a search term. The two flags it sets decide below how each FREETEXT query
     * is rewritten.
     */
    private void replaceEmptyFulltextString(AdvancedSearchDocumentFilter advancedSearchDocumentFilter,
                                            AdvancedSearchObecneFilter advancedSearchObecneFilter) {
        if (advancedSearchDocumentFilter != null) {
            String fulltextString = (String)advancedSearchDocumentFilter.getSearchValue("FULLTEXT_STRING");
            
            if (fulltextString != null && fulltextString.startsWith("FULLTEXTEMPTYSTRING")) {
                //in advancedSearchDocumentFilter, add fulltext string from the obecne tab
                
                if (advancedSearchObecneFilter != null) {
                    // get the string from the obecne search filter
                    String obecneString = (String)advancedSearchObecneFilter.getSearchValue("WHAT");
                    
                    // Only a non-empty WHAT value replaces the marker. It becomes the fulltext
                    // value searched in D002DOCVER.D002_RESERS.
                    if (obecneString != null && !(obecneString.equals(""))) {
                        replaceFulltextWithObecne = true;
                        advancedSearchDocumentFilter.addSearchValue(
                                                                    "FULLTEXT_STRING",
                                                                    obecneString,
                                                                    "D002DOCVER.D002_RESERS"
                                                                    );
                    } else {
                        System.out.println("Obecne string je prazdny");
                        replaceFulltextWithObecne = false;

                        //because there is no fulltext to search for,
                        //just search with the other advanced search values
                        System.out.println("Nevyhladavaj fulltextovo vobec!!!");
                        searchOtherAdvancedDocumentValues = true;
                    }
                    
                } else {
                    replaceFulltextWithObecne= false;
                    
                    // The FULLTEXTEMPTYSTRING_NOOTHERVALUES marker leaves
                    // searchOtherAdvancedDocumentValues untouched. Any other marker sets it.
                    if (!(fulltextString.equals("FULLTEXTEMPTYSTRING_NOOTHERVALUES"))) {
                        //because there is no fulltext to search for,
                        //just search with the other advanced search values
                        searchOtherAdvancedDocumentValues = true;
                        System.out.println("Nevyhladavaj fulltextovo vobec!!!");
                    }
                }
            }
        }
    }

}
