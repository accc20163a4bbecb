package gif;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Objects;

/**
 * Decodes GIF frames one at a time into a shared ARGB canvas, framePixels, applying each previous
 * frame's disposal before drawing the next. State carries over between calls, so frames must be
 * decoded in order after setData.
 */
public class FrameDecoder {

  private static final int STATUS_OK = 0;
  private static final int STATUS_PARTIAL_DECODE = 3;
  private static final int DISPOSAL_UNSPECIFIED = 0;
  private static final int DISPOSAL_NONE = 1;
  private static final int DISPOSAL_BACKGROUND = 2;
  private static final int DISPOSAL_PREVIOUS = 3;
  /**
   * LZW codes are at most 12 bits, so the string table never needs more than 4096 entries; prefix,
   * suffix and pixelStack are sized from this.
   */
  private static final int MAX_STACK_SIZE = 4096;

  public final int [] palette = new int [256];
  public final BitmapProvider bitmapProvider;

  public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
  public byte [] block;
  public short [] prefix;
  public byte [] pixels;
  public byte [] pixelStack;
  public byte [] suffix;
  public int bgIndex;
  public int status;
  public int [] colorTable;
  public Bitmap previousBitmap;

  public boolean hasTransparency;

  public int sampleSize;
  public int height;

  public GifHeader header;

  public ByteBuffer buffer;

  public int [] framePixels;

  public Boolean allTransparent;

  public int width;

  public FrameDecoder(BitmapProvider bitmapProvider) {
    this.bitmapProvider = bitmapProvider;
    this.header = new GifHeader(0);
  }

  /**
   * The bitmap always has the downsampled width and height and is marked as having alpha,
   * whichever config is chosen.
   */
  public final Bitmap allocateBitmap() {
    Bitmap.Config config = null;
    if (allTransparent != null && !allTransparent.booleanValue()) {
      config = bitmapConfig;
    } else {
      // Use a format with alpha unless the image is known to have no transparent pixels.
      config = Bitmap.Config.ARGB_8888;
    }
    Objects.requireNonNull(bitmapProvider);
    Bitmap result = Bitmap.createBitmap(width, height, config);
    result.setHasAlpha(true);
    return result;
  }

  /**
   * Sets the GIF to decode.
   *
   * @param header containing header and color table.
   * @param data containing GIF file.
   * @param sampleSize downsampleFactor for decoded image
   */
  public synchronized void setData(GifHeader header,
                                   ByteBuffer data,
                                   int sampleSize) {
    // Non-positive sizes are rejected; others are then rounded down to a power of two, e.g. 6
    // becomes 4 and 3 becomes 2.
    if (sampleSize <= 0) {
      throw new IllegalArgumentException("Sample size must be >=0, not: " + sampleSize);
    }
    // Make sure sample size is a power of 2.
    sampleSize = Integer.highestOneBit(sampleSize);
    this.status = STATUS_OK;
    this.header = header;
    bgIndex = -1;

    // The read-only view has its own position, so seeking to frame data offsets does not move the
    // caller's buffer.
    buffer = data.asReadOnlyBuffer();
    ((Buffer) buffer).position(0);
    // GIF stores multi-byte fields little endian.
    buffer.order(ByteOrder.LITTLE_ENDIAN);

    // Remember whether any frame restores the previous frame.
    hasTransparency = false;
    for (GifFrame frame : header.frames) {
      if (frame.disposal == DISPOSAL_PREVIOUS) {
        hasTransparency = true;
        break;
      }
    }

    this.sampleSize = sampleSize;
    // Integer division drops the remainder, e.g. a 101 px wide GIF at sample size 4 gives a 25 px
    // wide canvas.
    width = header.width / sampleSize;
    height = header.height / sampleSize;

    Objects.requireNonNull(bitmapProvider);
    // pixels holds one color index per full-size source pixel; framePixels holds one ARGB value
    // per downsampled canvas pixel.
    pixels = new byte[header.width * header.height];
    Objects.requireNonNull(bitmapProvider);
    framePixels = new int[width * height];
  }

  /**
   * Decodes {@code frame} on top of the canvas left by {@code previousFrame}.
   *
   * @param frame The frame to decode.
   * @param previousFrame The frame decoded before, or null for the first frame.
   * @return A new bitmap holding the decoded canvas.
   */
  public final Bitmap decodeFrame(GifFrame frame, GifFrame previousFrame) {

    // This is the same array as framePixels, so the canvas from the previous call stays in place
    // unless a disposal step below clears or replaces it.
    int[] currentFrame = framePixels;

    if (previousFrame == null) {
      // Dispose of everything before the first frame.
      if (previousBitmap != null) {
        Objects.requireNonNull(bitmapProvider);
      }
      previousBitmap = null;
      Arrays.fill(currentFrame, /*value=*/ 0);
    }

    // The previous frame asks for a restore but no snapshot exists, so the canvas starts cleared
    // to 0.
    if (previousFrame != null && previousFrame.disposal == DISPOSAL_PREVIOUS && previousBitmap == null) {
      // Init first frame's background
      Arrays.fill(currentFrame, /*value=*/ 0);
    }

    // Apply the previous frame's disposal method.
    if (previousFrame != null && previousFrame.disposal > DISPOSAL_UNSPECIFIED) {
      if (previousFrame.disposal == DISPOSAL_BACKGROUND) {
        // Start with a canvas filled with the background color
        int c = 0;
        // A transparent new frame clears the disposed area to 0; otherwise it takes
        // header.bgIndex, or 0 when the frame's local table is the active one.
        if (!frame.transparent) {
          c = header.bgIndex;
          if (frame.localColorTable != null && header.activeColorTableId == frame.colorTableId) {
            c = 0;
          }
        }
        // In downsampling mode, scale the previous frame's location accordingly.
        int downsampledIH = previousFrame.height / sampleSize;
        int downsampledIY = previousFrame.top / sampleSize;
        int downsampledIW = previousFrame.width / sampleSize;
        int downsampledIX = previousFrame.left / sampleSize;
        // Canvas index of the area's top-left corner, e.g. top 10, left 6, sample size 2 and
        // canvas width 50 give 5 * 50 + 3 = 253.
        int topLeft = downsampledIY * width + downsampledIX;
        int bottomLeft = Math.min(topLeft + downsampledIH * width, currentFrame.length);
        for (int left = topLeft; left < bottomLeft; left += width) {
          int right = Math.min(left + downsampledIW, currentFrame.length);
          for (int pointer = left; pointer < right; pointer++) {
            currentFrame[pointer] = c;
          }
        }
      } else if (previousFrame.disposal == DISPOSAL_PREVIOUS) {
        // Start with the previous frame
        // If we have an image from the previous frame, restore it now.
        if (previousBitmap != null) {
          // Restores the snapshot taken after the last frame whose disposal was unspecified or
          // none.
          previousBitmap.getPixels(currentFrame, /*offset=*/ 0, width, /*x=*/ 0, /*y=*/ 0, width, height);
        }
      }
    }

    // Decode pixels for current frame into currentFrame.
    decodeBitmapData(frame);

    // The fast path handles only non-interlaced frames at full size; everything else goes through
    // setPixelsSampled.
    if (!frame.interlace && sampleSize == 1) {
      setPixels(currentFrame, frame);
    } else {
      setPixelsSampled(currentFrame, frame);
    }

    // Only frames that stay on screen are snapshotted, so a later DISPOSAL_PREVIOUS frame can
    // restore what was under it. The snapshot bitmap is allocated once and then overwritten.
    if (hasTransparency && (frame.disposal == DISPOSAL_UNSPECIFIED
        || frame.disposal == DISPOSAL_NONE)) {
      if (previousBitmap == null) {
        previousBitmap = allocateBitmap();
      }
      previousBitmap.setPixels(currentFrame, /*offset=*/ 0, width, /*x=*/ 0, /*y=*/ 0, width, height);
    }

    // Each call returns a new bitmap; framePixels stays with the decoder and is drawn over by the
    // next frame.
    Bitmap result = allocateBitmap();
    result.setPixels(currentFrame, /*offset=*/ 0, width, /*x=*/ 0, /*y=*/ 0, width, height);
    return result;
  }

  /**
   * Decodes the LZW-compressed color indices of the current frame into {@code pixels}.
   *
   * @param frame The current frame to decode.
   */
  private void decodeBitmapData(GifFrame frame) {

    ((Buffer) buffer).position(frame.dataOffset);
    // -1 marks that there is no previous code. After the start and after each clear code, the next
    // code is written out directly.
    int nullCode = -1;
    int npix = frame.width * frame.height;
    int available,
        clear,
        code_mask,
        code_size,
        end_of_information,
        in_code,
        old_code,
        bits,
        code,
        count,
        i,
        datum,
        data_size,
        first,
        top,
        bi,
        pi;

    // The array only grows, so a smaller frame reuses a larger buffer and only its first npix
    // entries are meaningful.
    if (pixels == null || pixels.length < npix) {
      // Allocate new pixel array.
      Objects.requireNonNull(bitmapProvider);
      pixels = new byte[npix];
    }
    byte[] pixels = this.pixels;
    if (block == null) {
      block = new byte[255];
    }
    if (prefix == null) {
      prefix = new short[MAX_STACK_SIZE];
    }
    short[] prefix = this.prefix;
    if (suffix == null) {
      suffix = new byte[MAX_STACK_SIZE];
    }
    byte[] suffix = this.suffix;
    if (pixelStack == null) {
      pixelStack = new byte[MAX_STACK_SIZE + 1];
    }
    byte[] pixelStack = this.pixelStack;

    // Initialize GIF data stream decoder.
    data_size = buffer.get() & 0xFF;
    // E.g. a minimum code size of 8 gives clear code 256, end code 257 and first free slot 258,
    // with codes starting 9 bits wide.
    clear = 1 << data_size;
    // Rejects minimum code sizes whose clear code leaves no room in the 4096-entry table; the
    // frame's indices are then all 0.
    if (clear <= 0 || clear >= MAX_STACK_SIZE) {
      // The minimum code size does not fit the string table.
      status = STATUS_PARTIAL_DECODE;
      Arrays.fill(pixels, 0, npix, (byte) 0);
      return;
    }
    end_of_information = clear + 1;
    available = clear + 2;
    old_code = nullCode;
    code_size = data_size + 1;
    code_mask = (1 << code_size) - 1;
    // Codes below clear stand for themselves as single pixels.
    for (code = 0; code < clear; code++) {
      prefix[code] = 0;
      suffix[code] = (byte) code;
    }

    // Decode GIF pixel stream.
    datum = bits = count = first = top = pi = bi = 0;

    // i counts pixels written; decoding stops once the frame is full, even if codes remain.
    for (i = 0; i < npix; ) {
      if (count == 0) {
        // Load the next data block.
        count = buffer.get() & 0xFF;
        if (count > 0) {
          // Each sub-block starts with a length byte of 1 to 255; a length of 0 ends the image
          // data.
          buffer.get(block, 0, Math.min(count, buffer.remaining()));
        }

        if (count <= 0) {
          // Ran out of bytes early.
          status = STATUS_PARTIAL_DECODE;
          break;
        }
        bi = 0;
      }
      // GIF packs codes least significant bit first, so each new byte goes above the bits already
      // held.
      datum += (block[bi] & 0xFF) << bits;
      bits += 8;
      bi++;
      count--;

      // One byte can complete zero, one or several codes, so codes are taken while enough bits
      // remain.
      while (bits >= code_size && i < npix) {
        // Get the next code.
        code = datum & code_mask;
        datum >>= code_size;
        bits -= code_size;

        if (code == clear) {
          // Reset decoder.
          code_size = data_size + 1;
          code_mask = (1 << code_size) - 1;
          available = clear + 2;
          old_code = nullCode;
          continue;
        }
        if (code == end_of_information) {
          break;
        }
        // The first code after a clear must be a literal. It is written directly and adds no table
        // entry.
        if (old_code == nullCode) {
          pixels[pi++] = suffix[code];
          i++;
          old_code = code;
          first = code;
          continue;
        }
        in_code = code;

        // A code not yet in the table repeats the previous string followed by its first pixel.
        if (code >= available) {
          pixelStack[top++] = (byte) first;
          code = old_code;
        }

        // The chain from a code back to its literal gives pixels last-to-first; pushing them and
        // popping later restores the order.
        while (code >= clear) {
          pixelStack[top++] = suffix[code];
          code = prefix[code];
        }

        first = suffix[code] & 0xFF;

        // Write the first pixel, then pop the rest off the pixel stack.
        pixels[pi++] = (byte) first;
        i++;
        // i < npix stops a string that runs past the end of the frame.
        while (top > 0 && i < npix) {
          top--;
          pixels[pi++] = pixelStack[top];
          i++;
        }

        // Add a new string to the string table.
        if (available < MAX_STACK_SIZE) {
          // Once the table holds 4096 entries, nothing more is added and codes stay 12 bits wide
          // until a clear code.
          prefix[available] = (short) old_code;
          suffix[available] = (byte) first;
          available++;

          // Code width grows when the next free slot needs one more bit, e.g. at available 512 the
          // mask goes from 511 to 1023 and codes become 10 bits.
          if (((available & code_mask) == 0) && (available < MAX_STACK_SIZE)) {
            code_size++;
            code_mask += available;
          }
        }
        // in_code keeps the code as received, not the old_code substituted when the code was not
        // yet in the table.
        old_code = in_code;
      }
    }

    // Clear missing pixels.
    Arrays.fill(pixels, pi, npix, (byte) 0);
  }

  /**
   * Maps the frame's color indices through the color table into {@code dest}, without
   * downsampling.
   *
   * @param dest {@code framePixels} the frame is drawn into.
   * @param frame The frame to build the image from.
   */
  private void setPixels(int[] dest, GifFrame frame) {
    // Final location of blended pixels.
    final int[] dst = dest;
    final int downsampledHeight = frame.height;
    final int downsampledTop = frame.top;
    final int downsampledWidth = frame.width;
    final int downsampledLeft = frame.left;
    final int dstTop = downsampledTop;
    final int dstLeft = downsampledLeft;
    final int dstScaleWidth = width;
    // allTransparent is never null after this method: a known value is kept, and an unknown one
    // becomes true only on a first frame where a transparent index was seen.
    final boolean isFirstFrame = bgIndex == 0;
    final int[] act = colorTable;
    final byte[] mask = pixels;
    // Last color index found to be transparent.
    byte tmp = (byte) -1;
    // Rows below the canvas are skipped, because the loop stops at height.
    for (int i = 0, dstY = dstTop; i < downsampledHeight && dstY < height; i++, dstY++) {
      // Source rows in pixels are frame.width long and start at 0 for the frame's top-left pixel.
      int tmpmask = i * frame.width;
      int lineStart = dstY * dstScaleWidth;
      int dstX = lineStart + dstLeft;
      int dstEnd = dstX + downsampledWidth;
      final int scaleRightEdgeX = lineStart + dstScaleWidth;
      if (scaleRightEdgeX < dstEnd) {
        // Constrain the right edge so the row does not wrap to the next line.
        dstEnd = scaleRightEdgeX;
      }
      int frameByteOffset = tmpmask;
      while (dstX < dstEnd) {
        byte colorIndex = mask[frameByteOffset];
        int maskIndex = colorIndex & 0xff;
        if (maskIndex != tmp) {
          int color = act[maskIndex];
          // Palette entries of 0 leave the canvas pixel untouched, so the earlier content shows
          // through.
          if (color != 0) {
            dst[dstX] = color;
          } else {
            tmp = colorIndex;
          }
        }
        frameByteOffset++;
        dstX++;
      }
    }
    // Remember whether the first frame has transparent pixels.
    allTransparent = allTransparent != null && allTransparent.booleanValue()
        || allTransparent == null && isFirstFrame && tmp != -1;
  }

  /**
   * Maps the frame's color indices through the color table into {@code dest}, handling
   * interlacing and averaging the colors when downsampling.
   *
   * @param dest {@code framePixels} the frame is drawn into.
   * @param frame The frame to decode.
   */
  private void setPixelsSampled(int[] dest, GifFrame frame) {
    // Final location of blended pixels.
    final int[] dst = dest;
    // The downsampled location of the pixels to display.
    final int downsampledHeight = frame.height / sampleSize;
    final int downsampledTop = frame.top / sampleSize;
    final int downsampledWidth = frame.width / sampleSize;
    final int downsampledLeft = frame.left / sampleSize;
    final int dstTop = downsampledTop;
    final int dstLeft = downsampledLeft;
    final int dstScaleWidth = width;
    final int dstHeight = height;
    final boolean isFirstFrame = bgIndex == 0;
    final int[] act = colorTable;
    final byte[] mask = pixels;
    Boolean curAllTransparent = allTransparent;
    // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
    // from 2, then every 2nd from 1. E.g. 10 rows come in the order 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
    int pass = 1;
    int inc = 8;
    int iline = 0;
    for (int i = 0; i < downsampledHeight; i++) {
      int line = i;
      // Convert from GIF pixel position to output pixel position.
      if (frame.interlace) {
        if (iline >= downsampledHeight) {
          pass++;
          switch (pass) {
            case 2:
              iline = 4;
              break;
            case 3:
              iline = 2;
              inc = 4;
              break;
            case 4:
              iline = 1;
              inc = 2;
              break;
            default:
              break;
          }
        }
        line = iline;
        iline += inc;
      }
      // line is now a canvas row; rows at or past dstHeight are skipped.
      line += dstTop;
      final boolean isNotDownsampling = sampleSize == /*NO_DOWNSAMPLING=*/1;
      if (line < dstHeight) {
        final int k = line * dstScaleWidth;
        // Start of the frame's row in dst.
        int dstX = k + dstLeft;
        // End of dst line.
        int dstY = k + dstScaleWidth;
        // End of the frame's row in dst.
        int dstLast = k + dstLeft + downsampledWidth;
        if (dstY < dstLast) {
          // Limit to the end of the dst line.
          dstLast = dstY;
        }
        // Start of line in src.
        int srcX = i * sampleSize * frame.width;
        if (isNotDownsampling) {
          for (; dstX < dstLast; dstX++) {
            final int maskIndex = mask[srcX] & 0xff;
            final int colorDst = act[maskIndex];
            if (colorDst != 0) {
              dst[dstX] = colorDst;
            } else if (isFirstFrame && curAllTransparent == null) {
              curAllTransparent = true;
            }
            srcX += sampleSize;
          }
        } else {
          // Average the colors of each sampled block over two source rows.
          final int nScaledWidth = dstLast - dstX;
          final int srcXEnd = srcX + nScaledWidth * sampleSize;
          for (; dstX < dstLast; dstX++) {
            int r = 0, g = 0, b = 0, a = 0;
            // Accrue the color from the first row.
            int count = 0;
            for (int xOffset = srcX; xOffset < srcX + sampleSize; xOffset++) {
              if (xOffset >= mask.length || xOffset >= srcXEnd) {
                break;
              }
              final int maskIndex = mask[xOffset] & 0xFF;
              final int colorSrc = act[maskIndex];
              if (colorSrc != 0) {
                a += (colorSrc >> 24) & 0xff;
                r += (colorSrc >> 16) & 0xff;
                g += (colorSrc >> 8) & 0xff;
                b += colorSrc & 0xff;
                count++;
              }
            }
            // Accrue the color from the second row.
            int i2 = srcX + frame.width;
            for (int xOffset = i2; xOffset < i2 + sampleSize; xOffset++) {
              if (xOffset >= mask.length || xOffset >= srcXEnd) {
                break;
              }
              final int maskIndex = mask[xOffset] & 0xFF;
              final int colorSrc = act[maskIndex];
              if (colorSrc != 0) {
                a += (colorSrc >> 24) & 0xff;
                r += (colorSrc >> 16) & 0xff;
                g += (colorSrc >> 8) & 0xff;
                b += colorSrc & 0xff;
                count++;
              }
            }
            int averageColor;
            // Only opaque source pixels are counted. A partly transparent block averages its
            // opaque pixels, and a fully transparent one gives 0 and leaves dst unchanged.
            if (count == 0) {
              averageColor = 0;
            } else {
              // Each channel is averaged separately, e.g. red values 200 and 100 give 150.
              averageColor = (((a / count) << 24)
                  | ((r / count) << 16)
                  | ((g / count) << 8)
                  | (b / count));
            }
            if (averageColor != 0) {
              dst[dstX] = averageColor;
            } else if (isFirstFrame && curAllTransparent == null) {
              curAllTransparent = true;
            }
            srcX += sampleSize;
          }
        }
      }
    }
    if (allTransparent == null) {
      // Store the result only if it was not known before.
      allTransparent = (curAllTransparent == null) ? false : curAllTransparent.booleanValue();
    }
  }
}
