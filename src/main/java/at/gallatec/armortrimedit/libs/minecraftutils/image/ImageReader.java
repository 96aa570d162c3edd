/*
 * Loads an image file, redraws it onto a new ARGB canvas of the requested size with bilinear
 * interpolation, and exposes the pixels as Color values. Iteration walks the pixels row by row,
 * left to right, using the currentX/currentY cursor, while toMatrix reads the whole canvas at once
 * and ignores that cursor.
 */
package at.gallatec.armortrimedit.libs.minecraftutils.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.imageio.ImageIO;

@SuppressWarnings("unused")
public class ImageReader implements Iterator<Color> {
  private final BufferedImage image;
  private final int width;
  private final int height;
  private int currentX = 0;
  private int currentY = 0;

  public ImageReader(File file, int width, int height) throws IOException {
    BufferedImage bufferedImage = ImageIO.read(file);
    // ImageIO.read returns null when no installed reader supports the file's format.
    if (bufferedImage == null) {
      throw new IOException("Unsupported image format: " + file);
    }

    // A non-positive size keeps the source dimension, e.g. width 0 and height 16 on a 64x32 image
    // gives a 64x16 canvas, squashed vertically.
    if (width <= 0) {
      width = bufferedImage.getWidth();
    }
    if (height <= 0) {
      height = bufferedImage.getHeight();
    }

    // The ARGB type keeps the alpha channel, so transparent source pixels stay transparent.
    image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

    // Scale the source image onto the target canvas
    Graphics2D g2d = image.createGraphics();

    g2d.setRenderingHint(
      RenderingHints.KEY_INTERPOLATION,
      RenderingHints.VALUE_INTERPOLATION_BILINEAR
    );

    g2d.drawImage(bufferedImage, 0, 0, width, height, null);
    g2d.dispose(); // Get rid of the graphics object.

    this.width = width;
    this.height = height;
  }

  public boolean hasNext() {
    return currentY < height;
  }

  public Color next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }

    // Passing true keeps the alpha byte of the packed pixel instead of forcing full opacity.
    Color c = new Color(image.getRGB(currentX, currentY), true);

    currentX++;

    // Wraps to the next row, e.g. with width 3 the pixel after (2,0) is (0,1); hasNext turns false
    // once currentY reaches height.
    if (currentX >= width) {
      currentX = 0;
      currentY++;
    }

    return c;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public Color[][] toMatrix() {
    // The first index is x, so matrix[x][y] is column x, row y, unlike the row-major iteration
    // order.
    Color[][] matrix = new Color[width][height];

    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        matrix[x][y] = new Color(image.getRGB(x, y), true);
      }
    }

    return matrix;
  }
}
