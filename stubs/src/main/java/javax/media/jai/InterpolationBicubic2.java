/*
 * Stub: a small working replacement for the JAI class of this name: bicubic resampling (done by
 * java.awt.image.AffineTransformOp; the subsample precision is kept but the JDK's own is used).
 */
package javax.media.jai;

import java.awt.image.AffineTransformOp;

public class InterpolationBicubic2 extends Interpolation {

	private final int subsampleBits;

	public InterpolationBicubic2(int subsampleBits) {
		this.subsampleBits = subsampleBits;
	}

	public int getSubsampleBitsH() {
		return subsampleBits;
	}

	public int getAffineTransformType() {
		return AffineTransformOp.TYPE_BICUBIC;
	}
}
