package cz.solrero.dokserv.util;

import java.util.Random;

public class RandomUtil {

    private final static Random RANDOM = new Random(System.currentTimeMillis());

    private RandomUtil() {
    }

    public static String randomString(int maxLength) {
        if(maxLength < 1) {
            throw new IllegalArgumentException("Maximalni delka musi byt vetsi nebo rovna 1.");
        }
        
        String random = randomString();
        return random.substring(0, Math.min(maxLength, random.length()));
    }

    public static String randomString() {
        return new StringBuffer().append(randomInt()).append("").toString();
    }

    public static int randomInt() {
        return NumberUitl.getPositiveInt(RANDOM.nextInt());
    }

    public static int randomInt(int maxValue) {
    	return NumberUitl.getPositiveInt(RANDOM.nextInt(maxValue));
    }
}
