package toolbox.util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Shows a URL in a web browser.
 */
public class BrowserControl
{
	/** Opens url with the browser executable given, or with the system default browser when browser
	 * is null or "" (java.awt.Desktop, else xdg-open). A failure is printed on System.err.
	 */
	public static void displayURL(String url, String browser)
	{
		try
		{
			if (browser != null && browser.length() > 0)
				new ProcessBuilder(browser, url).inheritIO().start();
			else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(url));
			else
				new ProcessBuilder("xdg-open", url).inheritIO().start();
		}
		catch (Exception e)
		{
			System.err.println("cannot display " + url + ": " + e);
		}
	}
}
