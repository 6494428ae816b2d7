/*
 * Runs an external scanning program through cmd.exe, waits for it to exit and prints its exit
 * code. scan always returns null, never a file.
 */
package cz.solrero.crm.scanner;

import java.io.File;

public class SmartDocumentScanTest
{
    static final String pathSmart = "c:/Program Files/SDSS/ScanApp/ScanApp.exe";

    public static File scan() throws Exception
    {
        // The inner quotes keep the path containing spaces together as one command, and /wait
        // makes waitFor block until the program ends.
        String execString = "cmd.exe /c start /b /wait  cmd /c \""+pathSmart+"\"";

        Process p = Runtime.getRuntime().exec(execString);

        System.out.println("executed and waiting: " + execString);

        int retcode = p.waitFor();

        System.out.println("retcode = " + retcode);
        
        return null;
    }

    public static void main(String args[])
    {
        try
        {
            File res=scan();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
