/*
 * Stub: a small working replacement for the JAI class of this name: the way pixels are
 * resampled, given as the java.awt.image.AffineTransformOp type that does it.
 */
package javax.media.jai;

public abstract class Interpolation {

	/** AffineTransformOp.TYPE_NEAREST_NEIGHBOR, TYPE_BILINEAR or TYPE_BICUBIC. */
	public abstract int getAffineTransformType();
}
