/*
 * Runs the Windows reg query command for an application's App Paths key and reads its output line
 * by line. It echoes the first line that contains REG_SZ and returns the value that follows that
 * token. main prints whatever getPrintOrder returns.
 */
package cz.solrero.print;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestPrint {

    private static final String REGQUERY_UTIL = "reg query ";
    private static final String REGSTR_TOKEN = "REG_SZ";

    private static final String PERSONAL_FOLDER_CMD =
        "\"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\""+
                " /v Personal";


        public static void test1() {


    }



    private static String getPrintOrder() {
       try {
        Process p =
               Runtime.getRuntime().exec(REGQUERY_UTIL
                   +"\"HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\" +
                           "CurrentVersion\\App Paths\\AcroRd32.exe\"");

        InputStreamReader isr = new InputStreamReader(p.getInputStream());
        BufferedReader br = new BufferedReader(isr);
        String output = null;
       String[] podretezce = null;
       Matcher matcher = null;

           while ((output = br.readLine()) != null) {
               if (output.contains(REGSTR_TOKEN)) {
                   String pom = output.trim();
                   System.out.println(pom);
                   // The match begins at the REG_SZ token, so substring(6) drops its six
                   // characters and trim leaves only the value text after it.
                   Pattern pattern = Pattern.compile("(" + REGSTR_TOKEN + ")(.*)");
                   matcher = pattern.matcher(pom);
                   if (matcher.find())
                     return matcher.group().substring(6).trim();
               }
           }
        // Reached when the output ends without any REG_SZ line. null is returned only when
        // starting the command or reading its output throws IOException.
        return "kmail";
        } catch (IOException e) {
            System.err.println(e);
        }
        return null;
    }



    public static void main(String[] args) {
        System.out.println(getPrintOrder());
    }
}
