/*
 * Public string constants that hold database sequence names. The private constructor prevents
 * instances, so the class serves only as a namespace.
 */
package cz.solrero.dokserv.db;

/**
 * Nazvy databazovych sekvenci
 */
public class SequenceName {
	/**
	 * Each value must match the sequence's name in the database exactly, because it is used as
	 * plain text.
	 */
	public final static String NODE_OBJECT		 = "SEQ_D002DOKU_DOKPID";
	public final static String SUGGESTION		 = "SEQ_D016SUGG_D016_ID";	
	public final static String TREE_STRUCTURE	     = "SEQ_D011STRU_D011_ID";
	public final static String NODE			     = "SEQ_D012UZEL_D012_ID";
	public final static String SCHVALOVANI		 = "SEQ_D014SCHVAL_D014_ID";
	public final static String SCHVALOVANIDEF	 = "SEQ_D023DEFSCHVAL_D023_ID";
	public final static String DOCSIGNATURE		 = "SEQ_D021DOCSIG_D021_ID";
	public final static String DOCSETT = "SEQ_D020DOCSETT_D020_ID";  
	public final static String D022DOCSTAMP = "SEQ_D022DOCSTAMP_D022_ID"; 
	
	public final static String G001UZIV = "SEQ_G001UZIV_ID_G001";
	
	/**
	 * zakazana konstrukce
	 */
	private SequenceName(){}
}
