/*
 * Rasterizes an SVG stream with Batik into a plain byte array laid out for class_1011. The
 * anonymous ImageTranscoder only creates an ARGB image and keeps it in memory, so no
 * TranscoderOutput is ever written.
 */
package io.github.miretor.rendering.svg;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;

/**
 * Rasterizes SVG documents with Apache Batik.
 */
public final class BatikAdapter {

	private BatikAdapter() {
	}

	/**
	 * Returns (int) (width + 0.5) by (int) (height + 0.5) pixels as R, G, B, A bytes, row by row:
	 * the byte order class_1011 keeps.
	 */
	public static byte[] rasterizeSvg(InputStream in, float width, float height) throws TranscoderException {
		// Rounds to the nearest whole pixel, so 15.6 by 16.4 becomes 16 by 16; these w and h size
		// both the transcoding hints and the array.
		int w = (int) (width + 0.5);
		int h = (int) (height + 0.5);
		BufferedImage[] result = new BufferedImage[1];
		ImageTranscoder transcoder = new ImageTranscoder() {
			@Override
			public BufferedImage createImage(int imageWidth, int imageHeight) {
				return new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
			}

			@Override
			public void writeImage(BufferedImage image, TranscoderOutput output) {
				// Stores the finished image where the copy loop below can read it after transcode
				// returns.
				result[0] = image;
			}
		};
		transcoder.addTranscodingHint(ImageTranscoder.KEY_WIDTH, (float) w);
		transcoder.addTranscodingHint(ImageTranscoder.KEY_HEIGHT, (float) h);
		transcoder.transcode(new TranscoderInput(in), null);

		byte[] rgba = new byte[w * h * 4];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int argb = result[0].getRGB(x, y);
				// Four bytes per pixel, row-major: for w = 16, pixel (8, 8) starts at byte 544.
				int i = (y * w + x) * 4;
				rgba[i] = (byte) (argb >> 16);
				rgba[i + 1] = (byte) (argb >> 8);
				rgba[i + 2] = (byte) argb;
				// The unsigned shift takes the top byte, alpha, which goes last.
				rgba[i + 3] = (byte) (argb >>> 24);
			}
		}
		return rgba;
	}
}
