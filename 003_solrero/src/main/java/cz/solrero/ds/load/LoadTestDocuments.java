/*
 * Generates load-test content on a background Worker thread. The run reads a word list from a text
 * file and, when files are saved, picks data files within a size range. It can then build a tree
 * of randomly named folders under the target folder, and finally creates the requested number of
 * documents in random folders, each with a random number of extra versions. Settings are plain
 * fields set before start. Progress and errors go to the form, which performTest calls without a
 * null check. stop only raises the cancelled flag, and the document loop reads that flag.
 */
package cz.solrero.ds.load;

import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.Folder;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.Dlg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class LoadTestDocuments 
{
	/**
	 * When non-null, this value is stored on each new document under D002_D003_ID.
	 */
	private Object documentSourceId;
	private int pocet;
	/**
	 * A null value or "put" enables document creation in the main loop; with any other value the
	 * loop runs but creates nothing.
	 */
	private String zpusobGenerovani;
	private File textFile;
	private File dataFolder;
	/**
	 * fileSizeFrom and fileSizeTo are inclusive byte bounds for the files initFiles accepts.
	 */
	private int fileSizeFrom;
	private int fileSizeTo;
	private Folder targetFolder;
	private boolean generovatSlozky;
	private boolean ukladatSoubory;
	private int slozkyZanoreni;
	private int pocetSlozekVUrovni;

	/**
	 * Set true only after initialization succeeds, and cleared on cancel and at the end. It gates
	 * every generation loop.
	 */
	private boolean running;
	private LoadTestDocumentsForm form;
	/**
	 * The pool for getRandomTargetFolder: the generated folders, or only the target folder when
	 * none were made.
	 */
	private Folder[] targetsFolder;
	String[] words;
	File[] files;
	Worker worker;
	private boolean cancelled;
	
	public LoadTestDocuments() 
	{
		super();
	}
	
	public LoadTestDocuments(LoadTestDocumentsForm form) 
	{
		this();
		this.setForm(form);
	}

	public int getPocetSlozekVUrovni() 
	{
		return pocetSlozekVUrovni;
	}

	public int getSlozkyZanoreni() 
	{
		return slozkyZanoreni;
	}

	public boolean isUkladatSoubory() 
	{
		return ukladatSoubory;
	}

	public boolean isGenerovatSlozky() 
	{
		return generovatSlozky;
	}

	public Folder getTargetFolder() 
	{
		return targetFolder;
	}

	public int getFileSizeTo() 
	{
		return fileSizeTo;
	}

	public int getFileSizeFrom() 
	{
		return fileSizeFrom;
	}

	public File getDataFolder() 
	{
		return dataFolder;
	}

	public File getTextFile() 
	{
		return textFile;
	}

	public String getZpusobGenerovani() 
	{
		return zpusobGenerovani;
	}

	public int getPocet() 
	{
		return pocet;
	}

	public void setDocumentSourceId(Object documentSourceId) 
	{
		this.documentSourceId = documentSourceId;
	}

	public void setPocetSlozekVUrovni(int pocetSlozekVUrovni) 
	{
		this.pocetSlozekVUrovni = pocetSlozekVUrovni;
	}

	public void setSlozkyZanoreni(int slozkyZanoreni) 
	{
		this.slozkyZanoreni = slozkyZanoreni;
	}

	public void setUkladatSoubory(boolean ukladatSoubory) 
	{
		this.ukladatSoubory = ukladatSoubory;
	}

	public void setGenerovatSlozky(boolean generovatSlozky) 
	{
		this.generovatSlozky = generovatSlozky;
	}

	public void setTargetFolder(Folder targetFolder) 
	{
		this.targetFolder = targetFolder;
	}

	public void setFileSizeTo(int fileSizeTo) 
	{
		this.fileSizeTo = fileSizeTo;
	}

	public void setFileSizeFrom(int fileSizeFrom) 
	{
		this.fileSizeFrom = fileSizeFrom;
	}

	public void setDataFolder(File dataFolder) 
	{
		this.dataFolder = dataFolder;
	}

	public void setTextFile(File textFile) 
	{
		this.textFile = textFile;
	}

	public void setZpusobGenerovani(String zpusobGenerovani) 
	{
		this.zpusobGenerovani = zpusobGenerovani;
	}

	public void setPocet(int pocet) 
	{
		this.pocet = pocet;
	}

	public void setRunning(boolean running) 
	{
		this.running = running;
	}

	public void setForm(LoadTestDocumentsForm form) 
	{
		this.form = form;
	}

	public void setCancelled(boolean cancelled) 
	{
		this.cancelled = cancelled;
	}

	public Object getDocumentSourceId() 
	{
		return documentSourceId;
	}

	public boolean isRunning() 
	{
		return running;
	}

	public LoadTestDocumentsForm getForm() 
	{
		return form;
	}

	public boolean isCancelled() 
	{
		return cancelled;
	}

	/**
	 * Returns at once; each call creates a new Worker thread that runs performTest.
	 */
	public void start()
	{
		worker = new Worker();
		worker.start();
	}

	/**
	 * stop does not clear running, so folder generation keeps going. The document loop stops after
	 * the current document, and performTest then resets the flag to false.
	 */
	public void stop()
	{
		this.setCancelled(true);
	}

	/**
	 * Lines are joined, then split on runs of whitespace, dots, semicolons, commas, hyphens,
	 * underscores, digits, quotes and parentheses. For example, "Strom, les 12 (pole)" gives
	 * Strom, les and pole. A text that starts with a separator yields an empty first word.
	 */
	void initWords() throws Exception
	{
		if (this.getTextFile()!=null && this.getTextFile().exists() && this.getTextFile().canRead())
		{
			FileReader fr = new FileReader(getTextFile());
			BufferedReader br = new BufferedReader (fr);
			
			String text = "";
			String line = null;
			line = br.readLine();
			while(line!=null)
			{
				text += line;
				line = br.readLine();
			}
			br.close();
			// A file holding only whitespace counts as empty and fails with an exception.
			if (text.trim().length()>0)
				words = text.split("[\\s\\.;,\\-_\\d\"\\(\\)]+");
			else
			{
				this.words = null;
				throw new Exception("Textový soubor neobsahuje žádná slova");
			}
		}
		else
			throw new Exception("Textový soubor neexistuje nebo nelze číst.");
	}

	/**
	 * Keeps regular files directly inside the folder whose length lies within the inclusive
	 * bounds. With bounds 100 and 200, a 200-byte file is kept and a 201-byte one is not. If
	 * nothing matches, files is cleared and an exception is thrown.
	 */
	void initFiles() throws Exception
	{
		if (this.getDataFolder()!=null && this.getDataFolder().exists() && this.getDataFolder().canRead())
		{
			File tmpf[] = getDataFolder().listFiles();
			ArrayList<File> tmpf2 = new ArrayList<File>();
			for (int i=0;i<tmpf.length;i++)
			{
				if (tmpf[i].isFile())
				{
					long length = tmpf[i].length();
					if (length>=getFileSizeFrom() && length<=getFileSizeTo())
						tmpf2.add(tmpf[i]);
				}
			}
			if (tmpf2.size()>0)
				files = tmpf2.toArray(new File[tmpf2.size()]);
			else
			{
				this.files = null;
				throw new Exception("Složka se zdrojovými soubory neobsahuje žádné platné soubory.");
			}

		}
		else
			throw new Exception("Složka zdrojových souborů neexistuje nebo není přístupná.");
	}

	/**
	 * On an initialization failure, the method reports the error, resets the flags and returns
	 * before running is ever set true; later phases end in the finally block.
	 */
	void performTest()
	{
		getForm().workerStarted();
		getForm().log("Zahájeno... "+ DateUtil.humanReadableDateTimeSec(new Date()));
		getForm().log("Inicializace");
		try
		{
			getForm().lognoln("Databáze slov...");
			initWords();
			getForm().log(String.valueOf(this.words.length));
			if (isUkladatSoubory())
			{
				getForm().lognoln("Databáze souborů...");
				initFiles();
				getForm().log(String.valueOf(this.files.length));
			}
		}
		catch (Exception ex)
		{
			getForm().workerCancelling();
			this.running = false;
			Dlg.exception(ex);
			getForm().workerStopped();
			setCancelled(false);
			getForm().log("Při inicializaci došlo k chybě..." + ex.getMessage());
			return;
		}
		//Generovani		
		this.running = true;
		
		// A null method counts as put.
		boolean putMetoda = (getZpusobGenerovani()==null || getZpusobGenerovani().equals("put")); //PUT METODA
		Document d = null;
		
		// Forces synchronous saves for the whole run. The old value is put back when the run ends.
		boolean oldAsync = LocalDocument.globalAsync;
		LocalDocument.globalAsync = false;
		try {
		ArrayList<Folder> lastCreateFolder = new ArrayList<Folder>();
		lastCreateFolder.add(getTargetFolder());
		ArrayList<Folder> folders = new ArrayList<Folder>();
		
		if (isGenerovatSlozky()) //nutno vygenerovat slozky
		{
			getForm().log("Generování složek....");
			int pocetGenerovanychSlozek = 0;
			// Level zero creates children of the target folder, and each later level creates
			// pocetSlozekVUrovni children under every folder from the level before. With depth 1
			// and 3 per level, the run makes 3 folders and then 9, 12 in total.
			for (int zanoreni=0; running && zanoreni<this.slozkyZanoreni+1; zanoreni++ )
			{
				//tady je potreba vytvorit tolik slozek v uorvni zanoreni, kolik bylo minule vytvorenych slozek, multpilkovano poctem novych slozek
				ArrayList<Folder> pomLastCreateFolder = new ArrayList<Folder>();
				Iterator<Folder> iterator = lastCreateFolder.iterator();
					while (iterator.hasNext())
					{
						Folder parent = iterator.next();
						if (!running)
							break;			
						for (int i = 0; running && i < pocetSlozekVUrovni; i++)
						{
							String nazevSlozky = generujNazev();
							AppHierAdminElement pomHier = Folder.createFolder(parent, nazevSlozky, null, null);
							try {
								// If reading the created folder fails, the error is printed and
								// the folder is left out of the pool, but it is still counted and
								// logged.
								Folder pomFolder = (Folder)pomHier.getRepresentedElementInstance();
								// The hierarchy element's id is copied onto the folder, because
								// getRandomTargetFolder later reads it through getId.
								pomFolder.setId(pomHier.getId());
								folders.add(pomFolder);
								pomLastCreateFolder.add(pomFolder);
							} catch (Exception e) {
								e.printStackTrace();
							}
							pocetGenerovanychSlozek++;
							getForm().log("Složka "+pocetGenerovanychSlozek+ " "+nazevSlozky+"...ok ");
						}
					}
					lastCreateFolder = pomLastCreateFolder;
			}
		} 
		// When no folder was generated (the option is off, zero per level, or every read failed),
		// all documents go to the target folder.
		if (folders.isEmpty())
		{
			targetsFolder = new Folder[1];
			targetsFolder[0] = getTargetFolder();
		}
		else
			targetsFolder = folders.toArray(new Folder[0]); 

		for (int i = 0;running && i < getPocet(); i++) 
		{
			if (putMetoda) //PUT METODA
			{
				getForm().workerProgress(i, getPocet());
				getForm().lognoln("Dokument "+i+"... ");
				d = new Document();
				d.setFolderId(this.getRandomTargetFolder().getId()); 
				if (this.getDocumentSourceId()!=null)
					d.set("D002_D003_ID",this.getDocumentSourceId()); 
				String nazev = generujNazev();
				d.setName(nazev); 
				if (isUkladatSoubory())
					d.setNewFile(pickFile());
				// A failed put is logged and printed, and the loop still goes on to the version
				// step for the same document.
				try
				{
					d.put();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					getForm().lognoln("Dokument "+i+"... CHYBA: " + ex.getMessage());
				}
				//Zpracovani nahodne verze, kdyz neco vznikne tak se to zde pridi...
				while (genNewVersion())
				{
					// The loop repeats while genNewVersion draws "Y", so a document can get any
					// number of extra versions, each with a new name.
					try {
						createAndPutNewVersionDoc(d, generujNazev());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				getForm().log("ok - "+ nazev);
			}
			// Cancellation is checked only here, after the current document and its versions are
			// done.
			if (isCancelled())
			{
				getForm().workerCancelling();
				this.running = false;
			}
		} //POCET
		} finally {
		// Runs after a normal end, a cancel or an exception during generation. It restores the
		// save mode and resets both flags so the object can be started again.
		LocalDocument.globalAsync = oldAsync;
		getForm().workerCancelling();
		getForm().log("Dokončeno... "+ DateUtil.humanReadableDateTimeSec(new Date()));
		getForm().workerStopped();
		setCancelled(false);
		this.setRunning(false);
		}
	}

	private Folder getRandomTargetFolder()
	{
		return (Folder)SPUtils.pickRandomly(this.targetsFolder);
	}

	/**
	 * Renames the same document object and puts it again; a new file is attached only when files
	 * are saved and a second draw says yes.
	 */
	private void createAndPutNewVersionDoc(Document doc, String newName) throws Exception
	{
		System.err.println("Generovani nove verze");
		doc.setName(newName);
		if (isUkladatSoubory() && genGenFileNewVersion())
			doc.setNewFile(this.pickFile());
		doc.put();
	}

	private boolean genNewVersion()
	{
		String doIt = (String)SPUtils.pickRandomly(new Object[] {"Y","N"});
		return "Y".equals(doIt);
	}

	private boolean genGenFileNewVersion()
	{
		String doIt = (String)SPUtils.pickRandomly(new Object[] {"Y","N"});
		return "Y".equals(doIt);
	}

	/**
	 * Starts with 1 to 4 words and adds one more word each time the name is still under five
	 * characters. The separator, underscore or space, is chosen once per name, and a number from 0
	 * to 9999 may be appended. For example, words "a" and "strom" with underscores and number 42
	 * give "A_strom42".
	 */
	String generujNazev()
	{
		int wordCount = 1+(int)(java.lang.Math.random()*4);
		boolean underscores = ((Boolean)SPUtils.pickRandomly(new Object[] {true,false})).booleanValue();
		boolean useNumber = ((Boolean)SPUtils.pickRandomly(new Object[] {true,false})).booleanValue();
		int number = (int)(java.lang.Math.random() * 10000);
		String nazev = "";
		for (int i=0;i<wordCount;i++)
		{
			if (i==0)
				nazev = capitalize(randomWord());
			else
				nazev += (underscores ? "_" : " ") + randomWord().toLowerCase();
			if (nazev.length()<5) //aby nazev nebyl prilis kratky
				wordCount++; 
		}
		if (useNumber)
			nazev += String.valueOf(number);
		return nazev;
	}

	String capitalize(String s)
	{
		// Strings of length 0 or 1 are only uppercased; "pRAHA" becomes "Praha".
		return s.length()<=1 ? s.toUpperCase() : s.substring(0,1).toUpperCase() + s.substring(1).toLowerCase();
	}

	File pickFile()
	{
		return (File)SPUtils.pickRandomly(this.files);
	}
	
	String randomWord()
	{
		if (words==null)
			return null;
		// The index stays in 0..length-1 because Math.random() is below 1.
		return words[(int)(java.lang.Math.random()*words.length)];
	}

	/**
	 * A thread that runs performTest against the enclosing object's fields.
	 */
	class Worker extends Thread 
	{
		public void run() 
		{
			performTest();
		}
	}
}
