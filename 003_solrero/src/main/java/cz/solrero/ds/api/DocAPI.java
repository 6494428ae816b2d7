/*
 * Declares the document service contract: documents and their versions, folders, document sources
 * and types, predani records, notes with note pads and attachments, structured document pages,
 * Spis membership, Skartacni rizeni logs and archives. Most entities follow a fill/put/delete
 * pattern. fill loads the record with the given id into a supplied object, put stores it, and
 * delete removes it. Listings are not returned directly: getters hand back enumeration classes,
 * and the nested interfaces add the setters that scope a listing. Every put declares throws
 * Exception, while the Document and Folder deletes and removeFromFolder do not.
 */
package cz.solrero.ds.api;

import cz.solrero.ds.archive.Archive;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.ds.dok.DocumentType;
import cz.solrero.ds.dok.DocumentVersion;
import cz.solrero.ds.dok.Folder;
import cz.solrero.ds.dok.StructuredDocument;
import cz.solrero.ds.dok.skartace.SkartacniRizeniItemLog;
import cz.solrero.ds.dok.skartace.SkartacniRizeniLog;
import cz.solrero.ds.dok.skartace.SkartacniRizeniType;
import cz.solrero.ds.dok.tr.PredaniSimpleElement;
import cz.solrero.ds.dok.tr.PredaniSimpleFilter;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.spis.Spis;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.API;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.note.NoteAttachmentElement;
import cz.solrero.note.NoteAttachments;
import cz.solrero.note.NoteElement;
import cz.solrero.note.NotePadElement;

import java.util.Map;

public interface DocAPI extends API
{
	
    /**
     * Each getter returns a Class rather than an instance, so the implementation picks the
     * concrete enumeration type; document and template listings share the DocEnumeration contract.
     */
    public Class<? extends DocEnumeration>        getDocEnumeration();
    public Class<? extends DocEnumeration>        getDocTemplatesEnumeration();
    public Class<? extends DocVersionsEnumeration> getDocVersionsEnumeration();
    public Class<? extends ElementEnumeration> getTrKanalyEnumeration();

    /**
     * The document id is an untyped Object, while versions, sources and types are looked up by
     * Integer.
     */
    public Document fill(Object id, Document dok);

    public Document put(Document e, boolean calcTypeFromSource) throws Exception;
    public Folder getHomeFolder(AdresarKontaktElement _aae);

    public DocumentVersion fill(Integer id, DocumentVersion ve);
    public DocumentVersion put(DocumentVersion dv) throws Exception;
    
    public void delete(Document e);
    public void deleteContents(Folder fe);
    public void delete(Folder fe);
    /**
     * Takes raw ids rather than elements, so any number of documents can leave the one folder in a
     * single call.
     */
    public void removeFromFolder(Object folderId, Object[] docIds);

    
    /** document source */
    public DocumentSource getDocumentSource(Integer id);
    public Class<? extends ElementEnumeration> getDocumentSourceEnumeration();
    public void put(DocumentSource dse) throws Exception;
    public void delete(DocumentSource dse) throws Exception;
    public boolean isEmpty(DocumentSource dse);
    /** document type */
    public DocumentSource getDefaultDocumentSource();
    public DocumentType fill(Integer id, DocumentType dte);
    /**
     * Unlike most getters this has no wildcard, so the only non-null value it can return is
     * DocumentTypeEnumeration.class itself.
     */
    public Class<DocumentTypeEnumeration> getDocumentTypeEnumeration();
    public void put(DocumentType dte) throws Exception;
    public void delete(DocumentType dte) throws Exception;
    public void regenerateDocumentTypeStructure();
    /** predani */
    public Class<PredaniSimpleEnumeration> getPredaniSimpleEnumeration();
    public void put(PredaniSimpleElement dte) throws Exception;

    /** note */
    public NoteElement put(NoteElement ne) throws Exception;
    public void delete(NoteElement ne) throws Exception;
    public NoteElement getNote(Object id);
    public NotePadElement put(NotePadElement npe) throws Exception;
    public void delete(NotePadElement npe) throws Exception;
    public Class<? extends NotePadEnumeration> getNotePadEnumeration();

    public NoteAttachmentElement put(NoteAttachmentElement nae) throws Exception;
    public void fillAttachments(NoteAttachments nas);
    public void delete(NoteAttachmentElement nae) throws Exception;
    public void delete(NoteAttachments nas) throws Exception;
    /* structured document */
    public void fill(Object id, StructuredDocument sd);
    public void fill(Object id, IScannerDocumentPage sdp);
    public void saveStructDocPage(Object id, Object page) throws Exception;
    /**
     * Adding a document to a Spis and taking it out use the same three arguments: the Spis, the
     * Document and a Number.
     */
    public void zaradDokumentDoSpisu(Spis spis, Document dok, Number number) throws Exception;
    public void vyradDokumentZeSpisu(Spis spis, Document dok, Number number) throws Exception;
    /*  skarta system */
    public SkartacniRizeniLog put(SkartacniRizeniLog srl) throws Exception;
    public SkartacniRizeniItemLog put(SkartacniRizeniItemLog srl) throws Exception;
    public Class<? extends SkartacniRizeniLogEnumeration> getSkartacniRizeniLogEnumeration();
    /** skartova faze */
    public boolean isArchivovanNeboSkartovan(Object documentId) throws Exception;

    public void clearDocumentKeepMinMetaData(Document dok, DocumentVersion aktualniVerze) throws Exception;
    /**
     * hashForLog is a raw Map, so its keys and values are not type-checked at compile time.
     */
    public void setSkartacniRizeniFinished(SkartacniRizeniType skartacniType, Object docId, Map hashForLog) throws Exception;
    public void removeDataDocumentVersion(DocumentVersion verze) throws Exception;	
    /** archive*/
    public Class<? extends ElementEnumeration> getArchiveEnumeration();
    public void put(Archive a) throws Exception;
    public void delete(Archive a) throws Exception;
    public Archive fill(Object archiveId, Archive a) throws Exception;
    /** interfaces */
    public static interface DocEnumeration extends ElementEnumeration
    {
    	/**
    	 * Filters are added rather than set, so one DocEnumeration can be given several DocFilter
    	 * objects.
    	 */
    	void addFilter(DocFilter filter); 
    }
    public static interface DocVersionsEnumeration extends ElementEnumeration
    {
    	/**
    	 * Pairs a setter with a getter for the scoping id, as NotePadEnumeration and
    	 * SkartacniRizeniLogEnumeration do for theirs.
    	 */
    	void setDocumentId(Object oId); 
    	Object getDocumentId(); 
    }
    public static interface PredaniSimpleEnumeration extends ElementEnumeration
    {
    	void setPredaniFilter(PredaniSimpleFilter pFilter); 
    }
    public static interface NotePadEnumeration extends ElementEnumeration
    {
    	void setNotePadID(Object notePadID); 
    	Object getNotePadID(); 
    }
    public static interface DocumentTypeEnumeration extends ElementEnumeration
    {
    	void setParentId(Integer id); 
    }
    public static interface SkartacniRizeniLogEnumeration extends ElementEnumeration
    {
    	void setSkartacniRizeniLogID(Object skartacniRizeniLogID); 
    	Object getSkartacniRizeniLogID(); 
    }
    /**
     * Carries only a folder id and an owner id, both null until set; it is the filter type that
     * DocEnumeration.addFilter accepts.
     */
    public static class DocFilter implements ElementFilter
	{
		Object folderId, ownerId;
		public void setFolderId(Object folderId) { this.folderId = folderId; }
		public void setOwnerId(Object ownerId) { this.ownerId = ownerId; }
		public Object getFolderId() { return folderId; }
		public Object getOwnerId() { return ownerId; }
		
		/**
		 * Uses the runtime class, so a subclass of DocFilter reports its own name.
		 */
		public String getFilterClass() { return getClass().getName(); }
		public boolean acceptsNothing() { return false; }
		@Override
		public boolean accept(Element e) { return false; }
	}
}
