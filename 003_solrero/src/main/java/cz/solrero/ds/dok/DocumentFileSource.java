package cz.solrero.ds.dok;

import cz.solrero.ds.DSIcon;
import cz.solrero.tools.SPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Implementace serveroveho souboroveho uloziste dokumentu 
 * 
 */
public class DocumentFileSource extends DocumentSource {
	/**
	 * Popis uloziste
	 */
	public static final String DESCRIPTION = "Souborové úložiště";
	/**
	 * Constructor
	 */
	public DocumentFileSource() {
		super();
        setIcon(DSIcon.DOCSOURCE_FILE_ICON);
        setDescription( DESCRIPTION );
        set("D003_TYP","FILE");
	}
	
	
	/**
	 * Cteni dokumentu z uloziste 
	 */
	public InputStream getData(Object dataId) throws Exception {
		String id = parseDataId(dataId);
		
		if (gets("D003_FILE_BASEDIR")==null)
			return null;
		
		// A rejected id gives null, and the path then ends in the text "null".
		File sourceFile = new File(gets("D003_FILE_BASEDIR")+File.separator+id);
		return new FileInputStream(sourceFile);
	}
	
	/**
	 * Ulozeni dokumentu do uloziste 
	 */
	public Object putData(InputStream data, Object dataId, String type) throws Exception {
		String id = parseDataId(dataId);
		File target = null;
		/* Vytvoreni noveho IDcka, zaruceni unikatnosti */
		boolean newFile = false;
		boolean success = false;
		// With no usable id a fresh one is generated; the target is then a new file rather than an
		// overwrite.
		if (id == null) {
			id = createNewId();
			newFile = true;			
        }
		/* Postaveni adresarove cesty */
		ensurePath( id );

		/* Najiti nove nazvu souboru */
		do {
			 if (target != null) {
				 id = createNewId();
				 ensurePath( id );
			 }
			 target = new File(gets("D003_FILE_BASEDIR")+File.separator+id);
			/* Uspech, kdyz neni novy anebo soubor neexistuje */
			success = ! ( newFile == true && target.exists() );
		} while (!success);
				
		/* Ulozeni */
		FileOutputStream fos = new FileOutputStream( target );
		/* Kopirovani jako knihovni sluzba */
		copyStreams( data, fos );
		/* Navrat do servisy pro ulozeni reference */
		return id;
	}
	
	
	/**
	 * Smazani.
	 */
	public void removeData(Object dataId) throws Exception {
		String fileId = parseDataId(dataId);
		File target = new File(gets("D003_FILE_BASEDIR")+File.separator+fileId);
		target.delete();
		/* TODO: Je videlne mazat celou strukturu IDcka, ne nechavat tam prazdne adresare */
	}
	/**
	 * Zjistení velikosti dokumentu. 
	 */
	public long getDataSize(Object dataId) {
		String id = parseDataId(dataId);
		if (gets("D003_FILE_BASEDIR")==null)
			return -1;
		
		File sourceFile = new File(gets("D003_FILE_BASEDIR")+File.separator+id);
		// A missing file gives -1, matching the database source.
		return sourceFile.exists() ? sourceFile.length() : -1;
	}


	@Override
	public String getDataType(Object dataId) {
		return null;
	}
	
	/**
	 * Vytvoreni noveho id podle pravidel adresarove struktury na disku.
	 * @return
	 */
	static String createNewId() {
		// Id has the form "ab/0f/3c/<md5>": three two-digit hex levels, each becoming a directory,
		// then the file name.
		return rndByte()+"/"+rndByte()+"/"+rndByte()+"/"+rnd();
	}
	/**
	 * Vraci nahodny byte v hexa formatu
	 * @return
	 */
	static String rndByte() {
		double rand = Math.random();
		// Math.random() is below 1.0, so the value stays within 0..255 and never needs three hex
		// digits.
		int randbyte = (int) (rand * 256);
		String hex = Integer.toString( randbyte, 16 );
		// Pads to two digits so that, for example, 10 becomes "0a" and all directory names have
		// equal length.
		if (hex.length()==1) {
			hex = "0"+hex;
		}
		return hex;
	}
	/**
	 * Rudimentarni generator unikatniho IDcka
	 * @return
	 */
	static String rnd() {
		// Time plus a random offset below 1000000 is hashed, so two calls in the same millisecond
		// can still collide.
		return SPUtils.hashMD5(new Long(System.currentTimeMillis()+(long) (Math.random()*1000000)).toString());
	}
	/**
	 * Testovani generatoru IDcek
	 * @param args
	 */
	public static void main( String[] args ) {
		/* Rudimentarni test */
		System.out.println(createNewId());	
		System.out.println(createNewId());		
		System.out.println(createNewId());		
		System.out.println(createNewId());		
		System.out.println(createNewId());		
		System.out.println(createNewId());		
	}
	/**
	 * Zajistuje, aby adresarova struktura potrebna k ulozeni listiny existovala
	 * @param id
	 */
	void ensurePath( String id ) {
		// Only four-part ids get directories; other ids rely on the directories already being
		// there.
		if (id==null)
			return;
		String[] parts = id.split("/");
		/* Validace a osetreni proti zdegenerovaným ID */
		if (parts.length != 4)
			return;
		ensureDir( parts[0] );
		ensureDir( parts[0]+"/"+parts[1] );
		ensureDir( parts[0]+"/"+parts[1]+"/"+parts[2] );
	}

	/**
	 * Zajistuje, ze adresar, na nejz ukazuje dir existuje
	 * @param dir Jmeno adresare
	 */
	void ensureDir( String dir ) {
		File f = new File(gets("D003_FILE_BASEDIR")+File.separator+dir);
		if (!f.exists()) {
			// mkdir creates one level only, which is why ensurePath builds the three levels in
			// order from the top.
			f.mkdir();
		}
	}
	/**
	 * Parsovani ID. Validace adresarove cesty. Jinak vraci null.
	 * @param dataId
	 * @return
	 */
	String parseDataId( Object dataId ) {
		/* NULL */
		if (dataId==null)
			return null;
		/* String */
		if ( dataId instanceof String ) {
			// Only letters, digits and slashes pass, which keeps dots and backslashes out of the
			// path built from the id.
			String did = (String) dataId;
			/* Povoleny jen alfanumericke znaky a lomitka */
			if (did.matches("[0-9a-zA-Z/]+"))
				return did;
			else
				return null;
		}
		/* Jinak null */		
		return null;
	}
}
