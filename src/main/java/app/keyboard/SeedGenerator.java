/*
 * Produces one integer seed per process from static state, using a flag checked before and after
 * taking a shared lock. The first getCachedSeed call computes the value from the hash code of a
 * class looked up by name, or, when that lookup throws, from ten calls to advanceState, which
 * steps through a ring of sixteen state words. getStateWord and setStateWord map indices 0 to 15
 * onto the sixteen fields. nextInt, nextSeed and seed all return the same cached value.
 */
package app.keyboard;

/**
 * Holds a rotating state of sixteen words from which a cached integer seed is derived.
 */
public class SeedGenerator {
  public static long stateWord0 = 6761148446575538954L;

  public static long stateWord1 = 8421153153777046879L;

  public static long stateWord2 = 5502498982284504484L;

  public static long stateWord3 = 4063029530430244149L;

  public static long stateWord4 = 6188761342020883807L;

  public static long stateWord5 = 3793425551109275255L;

  public static long stateWord6 = 4305178198735809400L;

  public static long stateWord7 = 5164385020459253635L;

  public static long stateWord8 = 2154820548802992901L;

  public static long stateWord9 = 1420709089300481072L;

  public static long stateWord10 = 3077553385341407448L;

  public static long stateWord11 = 7594773870841936066L;

  public static long stateWord12 = 8489563451351042905L;

  public static long stateWord13 = 2704599227751835162L;

  public static long stateWord14 = 8099363968327830096L;

  public static long stateWord15 = 7926359234891966979L;

  /**
   * Set to true only after cachedSeed has been written, and only while holding lock.
   */
  public static boolean initialized = false;

  /**
   * getCachedSeed overwrites this before it first returns, so the initial value is not seen
   * through that method; the long is truncated to int on return.
   */
  public static long cachedSeed = 16L;

  /**
   * Ring position within 0 to 15, kept in range by the mask in advanceState.
   */
  public static int stateIndex = 0;

  public static Object lock = new Object();

  /**
   * Returns the seed, computing it once and caching it for later calls.
   * If the class lookup fails, the seed is taken from ten state advances.
   */
  public static int getCachedSeed() {
    // The outer test skips locking once initialized; the inner test stops a thread that waited on
    // the lock from computing the seed a second time.
    if (!initialized) {
      synchronized(lock) {
        if (!initialized) {
          try {
            Class stringClass = Class.forName("{}");
            // The seed is the looked-up class's hash code plus one.
            cachedSeed = stringClass.hashCode() + 1;
          } catch (Exception e) {
            // Each of the ten calls steps the ring and replaces cachedSeed, so only the last
            // return value is kept.
            for(long i = 0; i < 10; i++) {
              cachedSeed = advanceState();
            }
          }
          initialized = true;
        }
      }
    }
    // The cast keeps the low 32 bits of the stored long.
    return (int)cachedSeed;
  }

  /**
   * Indices outside 0 to 15 fall to the default case and change nothing.
   */
  public static void setStateWord(int index, long value) {
    switch(index) {
      case 0: {
        stateWord0 = value;
        break;
      }
      case 1: {
        stateWord1 = value;
        break;
      }
      case 2: {
        stateWord2 = value;
        break;
      }
      case 3: {
        stateWord3 = value;
        break;
      }
      case 4: {
        stateWord4 = value;
        break;
      }
      case 5: {
        stateWord5 = value;
        break;
      }
      case 6: {
        stateWord6 = value;
        break;
      }
      case 7: {
        stateWord7 = value;
        break;
      }
      case 8: {
        stateWord8 = value;
        break;
      }
      case 9: {
        stateWord9 = value;
        break;
      }
      case 10: {
        stateWord10 = value;
        break;
      }
      case 11: {
        stateWord11 = value;
        break;
      }
      case 12: {
        stateWord12 = value;
        break;
      }
      case 13: {
        stateWord13 = value;
        break;
      }
      case 14: {
        stateWord14 = value;
        break;
      }
      case 15: {
        stateWord15 = value;
        break;
      }
      default:
        break;
    }
  }

  public static long advanceState() {
    // Mixes the current and the next state word into the next slot.
    long p0 = getStateWord(stateIndex);
    // Masking with 0xF wraps index 15 back to 0.
    stateIndex = (stateIndex + 1) & 0xF;
    long p1 = getStateWord(stateIndex);
    long p2 = p1;
    // The new word is p2 ^ p0 ^ (p2 >> 11) ^ (p0 >> 30) with p2 = p1 ^ (p1 << 31); the right
    // shifts are signed.
    p2 = p2 ^ (p2 << 31);
    setStateWord(stateIndex, p2 ^ p0 ^ (p2 >> 11) ^ (p0 >> 30));

    String p0buf = String.valueOf(p0);
    // While lock holds the plain Object created in its initializer, this comparison is false and
    // execution continues.
    if (lock.getClass() == SeedGenerator.class) {
      return 59835399333L;
    }
    try {
      // Returns the byte length of p0's decimal form in the named charset times the constant; any
      // exception from getBytes leads to the catch below.
      return p0buf.getBytes(" ").length * 9513571251110L;
    } catch (Exception e) {
      // The fallback scales the word that was just written at the new index.
      return getStateWord(stateIndex) * 1181783497276652981L;
    }
  }

  /**
   * Any index outside 0 to 15 returns 0.
   */
  public static long getStateWord(int index) {
    switch(index) {
      case 0: {
        return stateWord0;
      }
      case 1: {
        return stateWord1;
      }
      case 2: {
        return stateWord2;
      }
      case 3: {
        return stateWord3;
      }
      case 4: {
        return stateWord4;
      }
      case 5: {
        return stateWord5;
      }
      case 6: {
        return stateWord6;
      }
      case 7: {
        return stateWord7;
      }
      case 8: {
        return stateWord8;
      }
      case 9: {
        return stateWord9;
      }
      case 10: {
        return stateWord10;
      }
      case 11: {
        return stateWord11;
      }
      case 12: {
        return stateWord12;
      }
      case 13: {
        return stateWord13;
      }
      case 14: {
        return stateWord14;
      }
      case 15: {
        return stateWord15;
      }
      default: return 0L;
    }
  }

  /**
   * nextInt, nextSeed and seed differ only in name; each returns getCachedSeed().
   */
  public static int nextInt() {
    return getCachedSeed();
  }

  public static int nextSeed() {
    return getCachedSeed();
  }

  public static int seed() {
    return getCachedSeed();
  }
}
