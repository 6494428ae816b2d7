/*
 * Helpers that compute and reassign page numbers and swap pages inside a scanner document's page
 * list. The main method builds a sample container of four descriptors and prints their names
 * twice.
 */
package cz.solrero.ds.pageviewer;

import java.io.File;
import java.util.ArrayList;

public class ScannerDocumentTools {

	/**
	 * Takes the highest number among pages that are neither deleted nor separators, plus one. For
	 * example, pages 1 and 3, a separator and a deleted page 7 give 4; an empty list gives 1.
	 */
	public Integer getNextValuePage(IScannerDocument scannerDocument){
		int nextValue=0;
		ArrayList<IScannerDocumentPage> childrenPom = scannerDocument.getPages();
		for (IScannerDocumentPage descriptor : childrenPom) {
			if(descriptor.isDeleted())
				continue;
			// Separators return a null page number, which would fail when unboxed in the
			// comparison below.
			if(descriptor instanceof SeparatorScannerPage)
				continue;
			nextValue=descriptor.getPageNumber()>nextValue?descriptor.getPageNumber():nextValue;
		}
		nextValue++;
		return nextValue;
	}
	public void renumberPage(IScannerDocument descriptorContainer){
		// Numbers the live pages from 1 in list order. The index also advances past a separator,
		// whose setter ignores the value, so A, separator, B become 1, (2), 3.
		int index = 1;
		for (IScannerDocumentPage page : descriptorContainer.getPages()) {
			if(page.isDeleted())
					continue;
			
			page.setPageNumber(index);
			index++;
		}
	}
	public void replacePage(IScannerDocument scannerDocument,IScannerDocumentPage oldPage,IScannerDocumentPage newPage){
		// oldPage must already be in the list (matched by equals); otherwise indexOf gives -1 and
		// remove throws.
		int indexOldPage = scannerDocument.getPages().indexOf(oldPage);
		// Removing and then adding at the same index keeps the order. This relies on getPages()
		// returning the same mutable list on each call.
		scannerDocument.getPages().remove(indexOldPage);
		scannerDocument.getPages().add(indexOldPage, newPage);
		
	}
	
	public static void main(String[] args) {
		PageDescriptorContainer container = new PageDescriptorContainer();
		PageDescriptor desc2 = new PageDescriptor();
		desc2.setImage(new File("./temp/mapa1.png53703.png"));
		desc2.setPageNumber(1);
		desc2.setPageName("Naaahled1");
		container.addPage(desc2);

		PageDescriptor desc3 = new PageDescriptor();
		desc3.setImage(new File("./temp/jmp_logo.png30922.png"));
		desc3.setPageNumber(2);
		desc3.setPageName("Obr2");
		container.addPage(desc3);

		PageDescriptor desc4 = new PageDescriptor();
		desc4.setImage(new File("./temp/test.png"));
		desc4.setPageNumber(3);
		desc4.setPageName("Obr3");
		container.addPage(desc4);

		PageDescriptor desc5 = new PageDescriptor();
		desc5.setImage(new File("./temp/test.png"));
		desc5.setPageNumber(4);
		desc5.setPageName("Obr4");
		container.addPage(desc5);

		ScannerDocumentTools renumbering = new ScannerDocumentTools();
		for (IScannerDocumentPage page : container.getPages()) {
			System.out.println(page.getPageName());
		}
		System.out.println();
		for (IScannerDocumentPage page : container.getPages()) {
			System.out.println(page.getPageName());
		}
		
	}
	
}
