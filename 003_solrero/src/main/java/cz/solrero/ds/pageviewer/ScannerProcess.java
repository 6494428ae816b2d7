/*
 * Drives one scanner acquisition and stores each delivered image. scan() registers this listener
 * on the shared static device and starts acquiring, after which the library calls update() for
 * each event. An acquired image is written to a temporary TIFF file. It then goes either into a
 * new page appended to the container, or into the single page being replaced when no container is
 * set. The negotiate event turns on the TWAIN dialog, the feeder and auto-feed, and requests
 * transferCount pages.
 */
package cz.solrero.ds.pageviewer;

import cz.solrero.tools.FileUtils;
import cz.solrero.tools.RandomUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import uk.co.mmscomputing.device.scanner.Scanner;
import uk.co.mmscomputing.device.scanner.ScannerIOMetadata;
import uk.co.mmscomputing.device.scanner.ScannerListener;
import uk.co.mmscomputing.device.twain.TwainIOMetadata;
import uk.co.mmscomputing.device.twain.TwainSource;

public class ScannerProcess implements ScannerListener {

	/** objekt kam se ma zpracovat sken */
	private IScannerDocument pageDescriptorContainer = null;

	private IScannerDocumentPage pageDescriptorPage = null;

	/**
	 * Shared by all instances, so each scan() replaces whatever device an earlier scan obtained.
	 */
	private static Scanner scanner;
	static
	{
		scanner =null;
	}

	public void scan() {
		// Detaches this listener from the previously obtained device before fetching a new one, so
		// it is not registered twice.
		if (scanner != null) {
			scanner.removeListener(this);
		}
		scanner = Scanner.getDevice();
		scanner.addListener(this);
		scanner.acquire();
	}

	@SuppressWarnings("unused")
	private void endScan() {
		System.out.println("konec skenovani");
	}

	public void update(ScannerIOMetadata.Type type, ScannerIOMetadata metadata) {
		if (type.equals(ScannerIOMetadata.ACQUIRED)) {

			// Events without an image are ignored, and no file or page is created for them.
			if (metadata.getImage() == null) {
				return;
			}
			System.out.println("ACQUIRED");

			// A random suffix keeps each scanned page in its own temporary file.
			String pomFilePath = FileUtils.getPathTmpDir() + "pageViewer_append_scanner_" + RandomUtils.randomString() + ".tiff";
			try {
				try {
					File file = new File(pomFilePath);
					BufferedImage img = metadata.getImage();
					ImageIO.write(img, "tiff", file);

					// The container takes precedence: when both targets are set, a new page is
					// always appended and the page target is never touched.
					if (getPageDescriptorContainer() != null) {
						System.out.println("Budu pridavat novy dokument");
						IScannerDocumentPage pageDesriptor = getPageDescriptorContainer().getNewDocumentPage();
						pageDesriptor.setImage(file);
						pageDesriptor.setParentElement(getPageDescriptorContainer());
						pageDesriptor.setScannerDocument(getPageDescriptorContainer());
						// The number is computed before addPage, so the new page gets the
						// container's next free number.
						pageDesriptor.setPageNumber(getPageDescriptorContainer().getNextValuePage());

						getPageDescriptorContainer().setScannerDocumentPagesType(ScannerDocumentType.imagePages);
						getPageDescriptorContainer().addPage(pageDesriptor);
						getPageDescriptorContainer().putConfirm();

					} else if (getPageDescriptorPage() != null) {
						System.out.println("Nahrazuje obsah stranky");
						// Clearing the thumbnail before setting the new image keeps the page from
						// showing the old scan's preview.
						getPageDescriptorPage().setThumbNail(null);
						getPageDescriptorPage().setImage(file);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
			}
		} else if (type.equals(ScannerIOMetadata.FILE)) {
			System.out.println("FILE");
		} else if (type.equals(ScannerIOMetadata.NEGOTIATE)) {
			TwainSource source = ((TwainIOMetadata) metadata).getSource();
			source.setShowUI(true); // enable TWAIN UI
			try {
				// 4098 = CAP_FEEDERENABLED, 4103 = CAP_AUTOFEED, 1 = CAP_XFERCOUNT
				source.getCapability(4098).setCurrentValue(true);
				source.getCapability(4103).setCurrentValue(true);
				source.getCapability(1).setCurrentValue(transferCount);
				// Reads back the count the source actually accepted, which may differ from the
				// requested value.
				transferCount = source.getCapability(1).intValue();
				System.out.println("set transferCount: " + transferCount);
			} catch (Exception e) {
				System.out.println("CAP_FEEDERENABLED/CAP_AUTOFEED/CAP_XFERCOUNT: " + e.getMessage());
				// Falls back to a single page when the source rejects any of these capabilities.
				transferCount = 1;
			}
		} else if (type.equals(ScannerIOMetadata.STATECHANGE)) {
			System.out.println("STATECHANGE");
			// Only state 5 prints an extra message; every state is then logged with its name.
			switch (metadata.getState()) {
			case 5: {
				System.out.println("Data jsou pripraveny k ulozeni");
			}
				break;
			default:
				break;
			}
			System.out.println("Scanner State " + metadata.getStateStr() + ", " + metadata.getState());

		} else if (type.equals(ScannerIOMetadata.INFO)) {
			System.out.println("INFO" + metadata.getInfo());
		} else if (type.equals(ScannerIOMetadata.EXCEPTION)) {
			System.err.println("EXCEPTION:" + metadata.getException().getMessage());
		}
	}

	/** pozadovany pocet prenasenych stranek */
	int transferCount = 5;

	public IScannerDocument getPageDescriptorContainer() {
		return pageDescriptorContainer;
	}

	public void setPageDescriptorContainer(IScannerDocument pageDescriptorContainer) {
		this.pageDescriptorContainer = pageDescriptorContainer;
	}

	public IScannerDocumentPage getPageDescriptorPage() {
		return pageDescriptorPage;
	}

	public void setPageDescriptorPage(IScannerDocumentPage pageDescriptorContainerPage) {
		this.pageDescriptorPage = pageDescriptorContainerPage;
	}
}
