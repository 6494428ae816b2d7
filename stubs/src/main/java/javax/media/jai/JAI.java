/*
 * Stub: a small working replacement for the JAI class of this name, on javax.imageio and
 * java.awt.image. Operations: "fileload" (read an image file; TIFF, PNG, JPEG, GIF, BMP),
 * "filestore" (write the image in the named format) and "scale" (xScale, yScale, xTrans, yTrans,
 * interpolation). Other operations throw IllegalArgumentException.
 */
package javax.media.jai;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class JAI {

	private JAI() {
	}

	public static RenderedOp create(String opName, Object param) {
		if (param instanceof ParameterBlock) {
			return create(opName, (ParameterBlock) param);
		}
		if (opName.equalsIgnoreCase("fileload")) {
			// The file is read here at once, while JAI defers rendering a RenderedOp until its
			// pixels are needed.
			return new RenderedOp(opName, load(String.valueOf(param)));
		}
		throw new IllegalArgumentException("JAI: nepodporovana operace " + opName);
	}

	public static RenderedOp create(String opName, ParameterBlock pb) {
		if (opName.equalsIgnoreCase("scale")) {
			return new RenderedOp(opName, scale(toBuffered((RenderedImage) pb.getSource(0)), pb));
		}
		if (opName.equalsIgnoreCase("fileload")) {
			return new RenderedOp(opName, load(String.valueOf(pb.getObjectParameter(0))));
		}
		throw new IllegalArgumentException("JAI: nepodporovana operace " + opName);
	}

	public static RenderedOp create(String opName, RenderedImage src, Object param1, Object param2, Object param3) {
		if (opName.equalsIgnoreCase("filestore")) {
			String format = param2 == null ? "tiff" : param2.toString();
			try {
				if (!ImageIO.write(src, format, new File(param1.toString()))) {
					throw new IllegalArgumentException("JAI: neznamy format " + format);
				}
			} catch (IOException ex) {
				throw new RuntimeException("JAI: nelze zapsat " + param1, ex);
			}
			return new RenderedOp(opName, toBuffered(src));
		}
		throw new IllegalArgumentException("JAI: nepodporovana operace " + opName);
	}

	private static BufferedImage load(String path) {
		try {
			BufferedImage img = ImageIO.read(new File(path));
			if (img == null) {
				throw new IllegalArgumentException("JAI: neznamy format souboru " + path);
			}
			return img;
		} catch (IOException ex) {
			throw new RuntimeException("JAI: nelze nacist " + path, ex);
		}
	}

	private static BufferedImage scale(BufferedImage src, ParameterBlock pb) {
		float xScale = 1f, yScale = 1f, xTrans = 0f, yTrans = 0f;
		Interpolation interpolation = null;
		if (pb instanceof ParameterBlockJAI) {
			ParameterBlockJAI p = (ParameterBlockJAI) pb;
			xScale = ((Number) p.getObjectParameter("xScale", xScale)).floatValue();
			yScale = ((Number) p.getObjectParameter("yScale", yScale)).floatValue();
			xTrans = ((Number) p.getObjectParameter("xTrans", xTrans)).floatValue();
			yTrans = ((Number) p.getObjectParameter("yTrans", yTrans)).floatValue();
			interpolation = (Interpolation) p.getObjectParameter("interpolation", null);
		} else {
			if (pb.getNumParameters() > 0) xScale = pb.getFloatParameter(0);
			if (pb.getNumParameters() > 1) yScale = pb.getFloatParameter(1);
			if (pb.getNumParameters() > 2) xTrans = pb.getFloatParameter(2);
			if (pb.getNumParameters() > 3) yTrans = pb.getFloatParameter(3);
			if (pb.getNumParameters() > 4) interpolation = (Interpolation) pb.getObjectParameter(4);
		}
		int type = interpolation == null ? AffineTransformOp.TYPE_NEAREST_NEIGHBOR : interpolation.getAffineTransformType();
		int w = Math.max(1, Math.round(src.getWidth() * xScale));
		int h = Math.max(1, Math.round(src.getHeight() * yScale));
		// Translation moves pixels inside a buffer whose origin stays at 0,0 and whose size
		// ignores xTrans and yTrans, so a shift can cut pixels off, whereas JAI moves the bounds
		// of the result instead.
		AffineTransform at = new AffineTransform(xScale, 0, 0, yScale, xTrans, yTrans);
		// The result here is always 8-bit packed RGB or ARGB, while the JAI scale operation keeps
		// the sample and color models of the source, so gray or indexed sources change layout
		// here.
		BufferedImage dst = src.getColorModel().hasAlpha()
				? new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
				: new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		return new AffineTransformOp(at, type).filter(toRgb(src), dst);
	}

	/** AffineTransformOp cannot filter indexed or gray images into an RGB buffer: draw them first. */
	private static BufferedImage toRgb(BufferedImage src) {
		int t = src.getType();
		if (t == BufferedImage.TYPE_INT_RGB || t == BufferedImage.TYPE_INT_ARGB) {
			return src;
		}
		BufferedImage rgb = new BufferedImage(src.getWidth(), src.getHeight(),
				src.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		rgb.createGraphics().drawImage(src, 0, 0, null);
		return rgb;
	}

	private static BufferedImage toBuffered(RenderedImage img) {
		if (img instanceof PlanarImage) {
			return ((PlanarImage) img).getAsBufferedImage();
		}
		if (img instanceof BufferedImage) {
			return (BufferedImage) img;
		}
		BufferedImage b = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
		b.createGraphics().drawRenderedImage(img, new AffineTransform());
		return b;
	}
}
