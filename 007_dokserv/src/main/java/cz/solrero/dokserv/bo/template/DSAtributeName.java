package cz.solrero.dokserv.bo.template;

/**
 * Holds the attribute names that templates use on page-start, wrap-area and ds elements, so Java
 * lookups and the XPath strings built from them match the XSL templates.
 */
public class DSAtributeName {


	/* atributy elementu page-start  ::: wrap-area //*/
	public static final String DS_BLOCK_CONTAINER_TYPE = "ds-block-container-type";
	/**
	 * The gap attributes are read as strings like every other value here; this class does no
	 * parsing or range checking.
	 */
	public static final String DS_BLOCK_GAP_ELE = "ds-block-container-gap-ele";
	public static final String DS_BLOCK_GAP_X = "ds-block-container-gap-x";
	public static final String DS_BLOCK_GAP_Y = "ds-block-container-gap-y";
	/**
	 * Changing any of these strings breaks matching against templates already written with the old
	 * name.
	 */
	public static final String DS_BLOCK_CONTAINER_ONLY_GENERATE = "ds-block-container-only-generate";

	/* atributy elementu ds //* */

	public static final String DS_ELEMENT_ATTR_SAGGING = "ds-sagging";


	/**
	 * page-fo:previous-id+"_pb" vsechny elementy obsahujici tento atribut se umistuji do page-fo:previous-id+"_pb"
	 * v xsl sablonu page-sequence ma tento atribut pokud se atribut nevyskytuje je bran jako slement copirovaci
	 */
	public static final String DS_ELEMENT_ATTR_OVERFLOW_NEW_PAGE = "ds-overflow-new-page";

	/**
	 * tento element ukazuje na element ve ktetem se nachazi element ktery mel puvodne v daném block-containeru
	 * a na novou page se umistil jako "overflow". Tento atribut obsahuje nastaveni elementu na page-fo:previous-id
	 * neco jako id-hodnota => id-hodnota_pb napriklad text_6 =>  text_6_pb.
	 * Take hleda pod tímto elementem sekvence elementu page-sequence
	 * fo:page-sequence-master="none" + ds-initial-page="false"
	 */
	public static final String DS_ELEMENT_ATTR_OVERFLOW_ID = "ds-overflow-element-id";

	/**
	 * true -> nakopirovani elementu na novou stranu
	 */
	public static final String DS_PAGE_INITIAL = "ds-initial-page";

	/**
	 * ds-one-line="false" . Element ds se nemuze kopírovat na dalsi page-sequnce (dalsi stranu). Pokud neni element
	 * ds, nema vliv na vytvoreni elementu page-sequence naroizeni bloku block-containeru
	 */
	public static final String DS_ELEMENT_ONE_LINE = "ds-one-line";

	/**
	 * ds-element-last="true". Toto ma posledni element v sequence elementu. Atribut je veden jen u posfesniho page-sequence pro vytviřen/renderovani
	 */
	public static final String DS_ELEMENT_LAST = "ds-element-last";



	/**
	 * Private constructor, so the class is never instantiated and only serves as a holder of
	 * constants.
	 */
	private DSAtributeName() {
	}
}
