/*
 * Static access point that hands out one shared StrediskoSKAPI, created when the class loads.
 */
package cz.solrero.postmistrsk.api;

public class PostmistrSKAPI {


    public static StrediskoSKAPI getStrediskoSKAPI() {
        return strediskoSKAPI;
    }

    private static StrediskoSKAPI strediskoSKAPI = new StrediskoSKAPI();
}
