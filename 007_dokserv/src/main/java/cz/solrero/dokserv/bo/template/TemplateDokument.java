package cz.solrero.dokserv.bo.template;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.DOMReader;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.dom4j.tree.DefaultAttribute;
import org.dom4j.tree.DefaultText;

/**
 * Wraps a dom4j document loaded from a file; every query runs against that one parsed tree.
 */
public class TemplateDokument {
	File file = null;
	DocumentBuilder builder;
	Document doc;
	Element rootElement;

	private TemplateDokument() {
	}

	public TemplateDokument(File file) {
		this.file = file;
		init();
	}



	/**
	 * A parse error of the file is rethrown as IllegalStateException carrying the original cause.
	 */
	private void init() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		try {
			builder = factory.newDocumentBuilder();;
		}
		catch (ParserConfigurationException ex) {
			ex.printStackTrace();
		}
		;

		try {
			SAXReader xmlReader = new SAXReader();
			// externi entity se nenacitaji
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both external entity features are turned off before read, so the file cannot pull in
			// external content; they must stay ahead of read.
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc = xmlReader.read(file);
		}
		catch (Exception ex) {
			throw new IllegalStateException("Cannot read template " + file, ex);
		}
		rootElement = doc.getRootElement();

		SAXReader xmlReader = new SAXReader();

	}


	public Element getRootElement() {
		return rootElement;
	}

	public List getBlockContainer() {

		// Every fo:block-container anywhere in the document.
		return doc.selectNodes("//fo:block-container");
	}

	/**
	 * Vraci pole rodicovskych elemetu(pro konkretni nalezene) editovatelnych pro sablony
	 *
	 * @return List
	 */
	public List getEditablelements() {
		// Returns every ds element that has some parent, wherever it sits in the tree.
		return doc.selectNodes("//*/"+"ds");

	}

	/**
	 * Nahradi element danym retezcem
	 *
	 * @param element Element
	 * @param string String
	 */
	public void replaceElementByString(Node element, String string) {
		// The text takes the element's place among the parent's children; with null the element
		// is just removed.
		if (string != null) {
			List content = element.getParent().content();
			content.add(content.indexOf(element), new DefaultText(string.trim()));
		}

		element.getParent().remove(element);

	}

	/**
	 *
	 * @param name String
	 * @return Node
	 */
	public Node getNode(String name) {
		return doc.selectSingleNode( name);
	}

	public List getJmenoKopirovaciElementy() {
		List pole = new ArrayList();
		List list = getEditablelements();

		for (int i = 0; i < list.size(); i++) {
			Element elementPom = (Element) list.get(i);

			// Collects the id of each ds element whose ds-sagging is exactly "true"; a missing id
			// adds a null entry.
			if (getValueAttributeByNamed(elementPom,
										 DSAtributeName.DS_ELEMENT_ATTR_SAGGING) != null &&
				getValueAttributeByNamed(elementPom,
										 DSAtributeName.DS_ELEMENT_ATTR_SAGGING).
				equals("true")) {
				pole.add(getValueAttributeByNamed(elementPom, "id"));
			}

		}

		return pole;
	}

	public boolean isKopirovani(String id) {
		return false;
	}

	public Document buildDocment(org.w3c.dom.Document domDocument) {
		DOMReader xmlReader = new DOMReader();
		return xmlReader.read(domDocument);
	}
	/**
	 * Vraci elementy fo:page-sequence
	 *
	 * @return List
	 */
	public List getPageSequenceElements() {
		return doc.selectNodes("//fo:root/fo:page-sequence");

	}

	/**
	 * Vraci elementy fo:page-sequence, kde nejsou elementy s atributem ds-initial-page="false"
	 *
	 * @return List
	 */
	public List getPageSequenceElementsInitial() {
		// Leaves out page sequences marked ds-initial-page="false"; a missing attribute counts as
		// initial.
		return doc.selectNodes("//fo:root/fo:page-sequence" + "[not(@"+ DSAtributeName.DS_PAGE_INITIAL+"='false')]");

	}

	/**
	 * Vraci elementy fo:simple-page-master
	 *
	 * @return List
	 */
	public List getSimplePageMasterElements() {
		return doc.selectNodes("//fo:root/fo:layout-master-set/fo:simple-page-master");

	}



	/**
	 * Vraci element fo:layout-master-set/:
	 *
	 * @return Node
	 */
	public Node getLayoutMasterSet() {
		return doc.selectSingleNode("//fo:root/fo:layout-master-set");

	}

	/**
	 * Vraci head tag z tagu root ...xmlns:fo ="">
	 * @return String : <fo:root xmlns:fo
	 */
	public String getRootStartTag(){
		StringBuffer startTag = new StringBuffer();
		// Built by hand, so attribute values are not escaped, and only the element's own namespace
		// is written.
		startTag.append("<" + getRootElement().getQualifiedName());
		/* atributy */

		System.out.println("Hledam atributy v root elementyu"+getRootElement().getNamespace().asXML());
		for(Iterator itAttr = getRootElement().attributes().iterator();itAttr.hasNext();){
			DefaultAttribute itemAtt  = (DefaultAttribute) itAttr.next();

			System.out.println("Pridavam elementy:" + itemAtt.getName());
			startTag.append(" "+itemAtt.getName() + "=\""+ itemAtt.getValue() + "\"");
		}
		startTag.append(" "+getRootElement().getNamespace().asXML()+" ");
		startTag.append(">");

		/* namespace + atributy */
		return startTag.toString();

	}

	public String getRootEndTag(){

		return "</fo:root>";

	}

	/**
	 * Vraci deklaraci xml
	 * @return String
	 */
	public String getDeclaration(){

		// Fixed declaration; the output must really be written in WINDOWS-1250 for it to match.
		return "<?xml version=\"1.0\" encoding=\"WINDOWS-1250\" standalone=\"no\"?>";

	}



	/**
	 * Vraci atributy v elemetu
	 *
	 * @param element Element
	 * @return List
	 */
	public List getAttribute(Element element){
		return element.attributes();
	}
	/**
	 * Metoda na vraceni atributu z elementy
	 *
	 * @param element Element
	 * @param nameAttribute String
	 * @return String
	 */
	public static String getValueAttributeByNamed(Element element,
												   String nameAttribute) {

		return element.attributeValue(nameAttribute);
	}
	/**
	 * Metoda na vraceni atributu z elementy
	 *
	 * @param element Element
	 * @param nameAttribute String
	 * @return Attribute
	 */
	public static Attribute getAttributeByNamed(Element element,
												   String nameAttribute) {

		return element.attribute(nameAttribute);
	}


	/**
	 * Vraci elementy sequence nad elemety sablony,
	 * pro element s idElement, pouze primy potomek elementu
	 * @param idElement String
	 * @return Element
	 */
	public Element getSequencePageElementByIdChildElement(String idElement) {
		// idElement is put into the XPath as is, so a quote character in it breaks the expression.
		return (Element) doc.
				selectSingleNode("//*/"+"ds[@id='" + idElement +
								 "']/parent::fo:block/parent::fo:block-container/parent::fo:flow/parent::fo:page-sequence");
	}




	/**
	 * Zapise dokument do outputstreamu
	 * @param out OutputStream
	 * @throws Exception
	 */
	public void writeAsXML(OutputStream out) throws Exception{
		// Default XMLWriter format, so the encoding it writes need not match getDeclaration.
		XMLWriter writer = new XMLWriter( out );
		writer.write( doc );
		writer.flush();
		
	}

	public void test() {

		System.out.println("id" + doc.selectSingleNode(
		"child:://*/"+"ds[@id='text_6']/parent::fo:block/parent::fo:block-container/parent::fo:flow/parent::fo:page-sequence"));

	}

	public static void main(String args[]) {

		TemplateDokument templaDokument = new TemplateDokument(new File(
				"e:/jbuilderx/test/testmultipage2.xml"));

		List list = templaDokument.getPageSequenceElementsInitial();

		for (int i = 0; i < list.size(); i++) {
			Element element = (Element) list.get(i);
			System.out.println("Element" + element.asXML());

		}
	}
}
