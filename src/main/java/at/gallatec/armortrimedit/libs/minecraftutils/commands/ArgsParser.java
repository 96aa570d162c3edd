package at.gallatec.armortrimedit.libs.minecraftutils.commands;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Easy reading of command arguments.
 */
@SuppressWarnings("unused")
public class ArgsParser implements Iterable<String>, Iterator<String>, Cloneable {
  private final String[] args;
  /**
   * Index of the last returned argument; -1 means nothing has been read yet.
   */
  private int current;

  public ArgsParser(String[] args) {
    this.args = args;
    this.current = -1;
  }

  /**
   * @param startIndex index to start at. The first element returned by next() will be args[startIndex].
   */
  public ArgsParser(String[] args, int startIndex) {
    this.args = args;
    // For example, startIndex 2 sets current to 1, so next() returns args[2].
    this.current = startIndex - 1;
  }

  @Override
  public boolean hasNext() {
    return current < args.length - 1;
  }

  @Override
  public String next() {
    current++;
    if (current >= args.length) {
      throw new NoSuchElementException();
    }
    return args[current];
  }

  /**
   * @return the next argument without incrementing the iterator.
   */
  public String seeNext(String def) {
    int next = current + 1;
    if (next >= args.length) {
      return def;
    }

    return args[next];
  }

  /**
   * @param def If there are no more arguments left, this method returns def instead of throwing NoSuchElementException.
   * @return The next argument, or 'def' if none is available.
   */
  public String getNext(String def) {
    if (!hasNext()) {
      return def;
    }
    return next();
  }

  public int getNextInt(int def) {
    // The argument is consumed even if it fails to parse, so the next call reads the one after it.
    String arg = getNext(null);
    if (arg == null) {
      return def;
    }
    try {
      return Integer.parseInt(arg);
    } catch (NumberFormatException ignored) {
      return def;
    }
  }

  public double getNextDouble(double def) {
    String arg = getNext(null);
    if (arg == null) {
      return def;
    }
    try {
      return Double.parseDouble(arg);
    } catch (NumberFormatException ignored) {
      return def;
    }
  }

  public Boolean getNextBoolean(Boolean def) {
    String arg = getNext(null);
    if (arg == null) {
      return def;
    }
    // Only "true" or "false" in any case are accepted. Anything else, such as "yes", yields def,
    // which may be null.
    if (arg.equalsIgnoreCase("true")) {
      return true;
    } else if (arg.equalsIgnoreCase("false")) {
      return false;
    } else {
      return def;
    }
  }

  public String[] getRemaining() {
    if (current + 1 >= args.length) {
      return new String[0];
    } else {
      return Arrays.copyOfRange(args, current + 1, args.length);
    }
  }

  public String getRemainingAsString(String def) {
    String[] remaining = getRemaining();
    if (remaining.length == 0) {
      return def;
    }

    return String.join(" ", remaining);
  }

  @Override
  public Iterator<String> iterator() {
    // A copy is returned, so a for-each loop does not move this parser's own position.
    try {
      return this.clone();
    } catch (CloneNotSupportedException e) {
      return this;
    }
  }

  @Override
  public ArgsParser clone() throws CloneNotSupportedException {
    ArgsParser p = new ArgsParser(this.args);
    p.current = this.current;
    return p;
  }
}
