/*
 * Drives the page viewer by hand. test builds a container with four pages, three with image files
 * and one without, appends each with addPage and shows the container through
 * ScannerDocumentService.viewPage. main sets the application look and then calls testView with a
 * file path.
 */
package cz.solrero.ds.pageviewer;

import cz.solrero.application.DefaultApp;

import java.io.File;

public class PageViewerTest {
    public PageViewerTest() {
    super();
    }

    private void test()
    {
        IScannerDocument container = new PageDescriptorContainer();
        IScannerDocumentPage desc2 = container.getNewDocumentPage();
        desc2.setImage(new File("./temp/mapa1.png53703.png"));
        desc2.setPageNumber(2);
        desc2.setPageName("Naaahled");
        container.addPage(desc2);
        // getNewDocumentPage has already set this link, so this call sets the same container
        // again.
        desc2.setScannerDocument(container);
        
        IScannerDocumentPage desc3 = container.getNewDocumentPage();
        desc3.setImage(new File("./temp/test2.png"));
        desc3.setPageNumber(3);
        desc3.setPageName("Obr");
        container.addPage(desc3);
        desc3.setScannerDocument(container);
        
        IScannerDocumentPage desc4 = container.getNewDocumentPage();
        desc4.setImage(new File("./temp/test.png"));
        desc4.setPageNumber(4);
        desc4.setPageName("Obr");
        container.addPage(desc4);
        desc4.setScannerDocument(container);
        
        // This page gets no image, so its thumbnail and icon stay null.
        IScannerDocumentPage desc5 = container.getNewDocumentPage();
        desc5.setPageNumber(5);
        desc5.setPageName("empty");
        container.addPage(desc5);
        desc5.setScannerDocument(container);
        
        ScannerDocumentService.viewPage(container);
    }
    
    private void testView(File file)
    {
    }

    public static void main(String[] args) {
        DefaultApp.makeAppLookNice();
        PageViewerTest test = new PageViewerTest();
        test.testView(new File("./temp/test.jpg"));
    }
}
