package ir.raldaro.double_.Helper;

import android.os.StrictMode;

import java.net.InetAddress;

public class Reachability
{
    /**
     * Checking the accessibility to the Internet
     *
     * @return True if connected to Internet
     */
    public static boolean isInternetAvailable()
    {
        boolean flag = false;
        // Stays false when the name lookup throws, so any failure to resolve the host is reported
        // as no Internet connection.
        try
        {
            //StrictMode is most commonly used to catch accidental disk or network access on the application's main thread
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            if (!InetAddress.getByName("google.com").equals(""))
                flag = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return flag;
    }
}
