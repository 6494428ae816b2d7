/*
 * Makes random ints and digit strings from one shared Random seeded with the start time, negating
 * values that are not above zero; strings are the decimal text of such an int, optionally cut to a
 * length.
 */
package cz.solrero.tools;

import java.util.Random;

public class RandomUtils {

    private final static Random RANDOM = new Random(System.currentTimeMillis());

    private RandomUtils() {
    }

    public static String randomString(int maxLength) {
        if(maxLength < 1) {
            throw new IllegalArgumentException("Maximalni delka musi byt vetsi nebo rovna 1.");
        }
        
        String random = randomString();
        // For example, maxLength 3 turns "84721" into "847", while a shorter string such as "42"
        // is returned whole.
        return random.substring(0, Math.min(maxLength, random.length()));
    }

    public static String randomString() {
        return new StringBuffer().append(randomInt()).append("").toString();
    }

    public static int randomInt() {
        return getPositiveInt(RANDOM.nextInt());
    }

    public static int randomInt(int maxValue) {
    	return getPositiveInt(RANDOM.nextInt(maxValue));
    }

    /**
     * Vraci kladne cislo
     * @param number
     * @return
     */
    private static int getPositiveInt(int number) {
        if (number>0) {
            return number;
        } else {
            // Zero and negatives are negated here, so 0 stays 0 and -5 becomes 5.
            return number*-1;
        }
    }
}
