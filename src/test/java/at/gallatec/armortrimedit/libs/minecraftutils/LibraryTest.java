/*
 * Exercises the shared library one part per test: ArgsParser's reading and defaults, ImageReader's
 * pixel order and scaling, and Time's unit parsing. It also checks that YamlConfiguration writes
 * objects to a file that a fresh instance reads back through registered and automatic serializers.
 */
package at.gallatec.armortrimedit.libs.minecraftutils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.gallatec.armortrimedit.libs.minecraftutils.commands.ArgsParser;
import at.gallatec.armortrimedit.libs.minecraftutils.image.ImageReader;
import at.gallatec.armortrimedit.libs.minecraftutils.time.Time;
import at.gallatec.armortrimedit.libs.minecraftutils.yaml.YamlConfiguration;
import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.AutoSerializer;
import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.SerializerRegistry;
import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.location.LocationData;
import at.gallatec.armortrimedit.libs.minecraftutils.yaml.serializer.location.LocationSerializer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LibraryTest {
  @TempDir
  File folder;

  @Test
  void argsParserReadsInTurn() {
    // Offset 1 starts after "skip", so the parser sees seven arguments. Iterating over them does
    // not move its position, since seeNext still gives "x" afterwards.
    ArgsParser args = new ArgsParser(new String[]{"skip", "x", "7", "2.5", "TRUE", "yes", "rest", "of it"}, 1);
    int count = 0;
    for (String ignored : args) {
      count++;
    }
    assertEquals(7, count);
    assertEquals("x", args.seeNext(null));
    // "x" is not an integer, so the default -1 comes back, yet "x" is still consumed: the next
    // call gives 7.
    assertEquals(-1, args.getNextInt(-1));
    assertEquals(7, args.getNextInt(-1));
    assertEquals(2.5, args.getNextDouble(0));
    // "TRUE" counts as true regardless of case, while "yes" gives the null default and is
    // consumed.
    assertTrue(args.getNextBoolean(null));
    assertNull(args.getNextBoolean(null));
    // getRemaining does not consume, since next() still gives "rest" below. getRemainingAsString
    // joins the arguments with single spaces.
    assertArrayEquals(new String[]{"rest", "of it"}, args.getRemaining());
    assertEquals("rest of it", args.getRemainingAsString(null));
    assertEquals("rest", args.next());
    assertEquals("of it", args.getNext("none"));
    assertEquals("none", args.getNext("none"));
    assertThrows(NoSuchElementException.class, args::next);
  }

  @Test
  void imageReaderGivesRowsWithAlpha() throws Exception {
    BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
    // In ARGB, alpha 0x80 is 128 and blue 0xFF is 255; the pixel sits at x 1, y 0.
    image.setRGB(1, 0, 0x80_00_00_FF);
    image.setRGB(0, 1, 0xFF_FF_00_00);
    File file = new File(folder, "image.png");
    ImageIO.write(image, "png", file);

    // Pixels come row by row, (0,0), (1,0), (0,1), (1,1), so the red pixel at x 0, y 1 is the
    // third read. Four reads empty the 2x2 image.
    ImageReader reader = new ImageReader(file, 0, -1);
    assertEquals(new Color(0, 0, 0, 0), reader.next());
    assertEquals(new Color(0, 0, 255, 128), reader.next());
    assertEquals(Color.RED, reader.next());
    reader.next();
    assertFalse(reader.hasNext());
    // The matrix is indexed [x][y], so red at x 0, y 1 is found at [0][1].
    assertEquals(Color.RED, reader.toMatrix()[0][1]);

    // With 4 and 1, the matrix has 4 columns and the height is 1.
    ImageReader scaled = new ImageReader(file, 4, 1);
    assertEquals(4, scaled.toMatrix().length);
    assertEquals(1, scaled.getHeight());

    File text = new File(folder, "text.png");
    Files.writeString(text.toPath(), "not an image");
    // A file that is not an image fails with IOException, both unscaled and scaled.
    assertThrows(IOException.class, () -> new ImageReader(text, 0, 0));
    assertThrows(IOException.class, () -> new ImageReader(text, 2, 2));
  }

  @Test
  void timeParsesUnits() {
    // Results are in milliseconds: 90 minutes is 90 × 60,000 = 5,400,000.
    assertEquals(5400000, Time.parse("90m"));
    assertEquals(2 * 7 * 86400000L, Time.parse("2W"));
    // Capital M is a month of 30 days, distinct from lowercase m for minutes.
    assertEquals(30 * 86400000L, Time.parse("1M"));
    // Empty input, a fraction, an unknown unit and an oversized count are each rejected; the bad
    // string serves as the assertion message.
    for (String bad : List.of("", "1.5h", "5x", "99999999999s")) {
      assertThrows(IllegalArgumentException.class, () -> Time.parse(bad), bad);
    }
  }

  /**
   * A plain object, written field by field.
   */
  static class Plain {
    static final Plain EMPTY = new Plain();
    String name = "default";
    int count;
    Plain inner;
    float scale;
    Long total;
    TimeUnit unit;
    float[] values;
  }

  @Test
  void yamlConfigurationRoundTripsThroughTheFile() throws Exception {
    File file = new File(folder, "data.yml");
    YamlConfiguration config = new YamlConfiguration(file);
    config.registerSerializer(LocationData.class, new LocationSerializer());
    Plain plain = new Plain();
    plain.count = 3;
    plain.scale = 1.5f;
    plain.total = 7L;
    plain.unit = TimeUnit.HOURS;
    plain.values = new float[]{0.5f, 2};
    plain.inner = new Plain();
    plain.inner.name = "inner";
    // Saving writes the file. The read instance below is a new one on the same file, and it needs
    // the LocationSerializer registered again.
    config.save("home", new LocationData("world", 1, 2.5, -3, 90, 10.5f));
    config.save("plain", plain);

    YamlConfiguration read = new YamlConfiguration(file);
    read.registerSerializer(LocationData.class, new LocationSerializer());
    assertEquals(new LocationData("world", 1, 2.5, -3, 90, 10.5f), read.load("home", LocationData.class));
    Plain back = read.load("plain", Plain.class);
    assertEquals(3, back.count);
    assertEquals(1.5f, back.scale);
    assertEquals(7L, back.total);
    assertEquals(TimeUnit.HOURS, back.unit);
    assertArrayEquals(new float[]{0.5f, 2}, back.values);
    assertEquals("inner", back.inner.name);
    assertNull(back.inner.inner);
    assertTrue(read.contains("plain"));
    // A missing key gives null rather than an exception.
    assertNull(read.load("missing", Plain.class));
    assertEquals(Set.of("home", "plain"), read.getKeys());
    // AutoSerializer turns a YAML list of Integers into a primitive int array.
    assertArrayEquals(new int[]{1, 2}, AutoSerializer.INSTANCE.deserialize(List.of(1, 2), int[].class));
    // A map without all the location fields is rejected with IllegalStateException.
    assertThrows(IllegalStateException.class, () -> new LocationSerializer().deserialize(Map.of("x", 1)));

    // A file whose top level is a list rather than a map gives no keys instead of an error.
    Files.writeString(file.toPath(), "- a\n- b\n");
    assertTrue(new YamlConfiguration(file).getKeys().isEmpty());
  }

  @Test
  void serializerRegistryLooksUpByExactClass() {
    LocationSerializer serializer = new LocationSerializer();
    SerializerRegistry.INSTANCE.register(LocationData.class, serializer);
    assertSame(serializer, SerializerRegistry.INSTANCE.get(LocationData.class));
    assertNull(SerializerRegistry.INSTANCE.get(Object.class));
  }
}
