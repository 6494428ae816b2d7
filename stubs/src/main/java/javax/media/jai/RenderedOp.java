/*
 * Stub: a small working replacement for the JAI class of this name. The result of one JAI.create
 * operation; the operation has already run, so the image is at hand.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends PlanarImage {

	private final String operationName;

	RenderedOp(String operationName, BufferedImage image) {
		super(image);
		this.operationName = operationName;
	}

	public String getOperationName() {
		return operationName;
	}

	/** The rendered image of this operation. */
	public PlanarImage createInstance() {
		// Shares the buffer; JAI re-renders.
		return new PlanarImage(image);
	}
}
