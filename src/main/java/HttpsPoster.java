import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts a query to a host over an HTTPS connection.
 */
public class HttpsPoster
{
	public static boolean testMode             = false;
	public final static String [] reservedNames = {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars(""))
		};
  
	private String protocol;
	private String host;
	private int port;
	private String file;
	private int connectTimeout;
	private int readTimeout;
	private long startTime;
	public static boolean verboseLogging;

	private final static String [] encodedStrings =
	{
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars(""))
	};

	public HttpsPoster(String protocol, String host, int port, String path, int readTimeout, int connectTimeout, String query)
	{
		boolean l = verboseLogging;
		
		this.protocol = encodedStrings[6];

		System.out.println(encodedStrings[8] + protocol);
		System.out.println(encodedStrings[12] + host);
		System.out.println(encodedStrings[11] + port);
		System.out.println(encodedStrings[10] + path);
		System.out.println(encodedStrings[14] + readTimeout);
		System.out.println(encodedStrings[13] + connectTimeout);
    
		this.setProtocol(protocol);
		this.setHost(host);
		this.setPort(port);
		this.setFile(path.substring(0, path.lastIndexOf(encodedStrings[9])) + encodedStrings[7] + query);
		this.setReadTimeout(readTimeout);
		this.setConnectTimeout(connectTimeout);
		resetStartTime();
		
		if (l)
		{
			BufferedCanvas.flag = !BufferedCanvas.flag;
		}//End if().
		
	}//End constructor().
  
	/**
	 * Builds a summary of the timeouts, result code, level and elapsed time.
	 */
	protected String buildSummary(int resultCode, boolean goodCode, int level)
	{
		boolean l = verboseLogging;
		
		System.out.println(encodedStrings[22] + Integer.toString(resultCode));
		String s = encodedStrings[24] + getConnectTimeout()
				+ encodedStrings[26] + getReadTimeout() + encodedStrings[27]
				+ Integer.toString(resultCode) + encodedStrings[23]
				+ (goodCode ? "" : "") + encodedStrings[25]
				+ clampLevel(level) + encodedStrings[21]
				+ elapsedSeconds();
		
		if (BufferedCanvas.flag)
			verboseLogging = !l;
		
		return s;
	}//End buildSummary().

	/**
	 * Returns n if it lies in the range 1 to 5; otherwise logs it and returns 5.
	 */
	private int clampLevel(int n)
	{
		if (n < 1 || n > 5)
		{
			System.out.println(encodedStrings[30] + n + encodedStrings[29]);
			n = 5;
		} // End if().
  
		return n;
	}// End clampLevel().

	/**
	 * After connection is open and initialized, this method does the posting.
	 */
	protected void sendBody(HttpsURLConnection con, String query)
	{
		try
		{
			DataOutputStream oStream = new DataOutputStream(con.getOutputStream());
			oStream.writeBytes(query);
			oStream.flush();
			oStream.close();

			BufferedReader iStream = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String input;
			while ((input = iStream.readLine()) != null)
			{
				System.out.println(input);
			}// End while().
			iStream.close();
		}// End try().
		catch (IOException e)
		{
			System.out.println(encodedStrings[28]);
			e.printStackTrace();
		}// End catch().
		
	}// End sendBody().
  
	/**
	 * Opens connection, sets flags, builds URL, etc. Returns null upon error.
	 * 
	 * @return Open connection.
	 */
	protected HttpsURLConnection openConnection()
	{    
		URL url = this.buildUrl(false);//*-Use 'false' parameter for port.
		
		if (url == null)
		{
			return null;
		}// End if().
    
		System.out.println(encodedStrings[0] + url.toString());
    
		HttpsURLConnection con = null;

		try
		{
			con = (HttpsURLConnection) url.openConnection();
		} // End try().
		catch (IOException e)
		{
			System.out.println(encodedStrings[4] + url.toString());
			e.printStackTrace();
			return null;
		} // End catch().

		con.setDoInput(true);
		con.setDoOutput(true);
		con.setUseCaches(false);
		con.setConnectTimeout(getConnectTimeout());
		con.setReadTimeout(getReadTimeout());
    
		try
		{
			con.setRequestMethod(encodedStrings[5]);
		} // End try().
		catch (ProtocolException e)
		{
			System.out.println(encodedStrings[3]);
		} // End catch().
    
		con.setRequestProperty(encodedStrings[1],
				encodedStrings[2]);
    
		return con;
	}// End openConnection().

	/**
	 * Builds the URL. Returns null if malformed. If 'omitPort' is true, uses a fixed
	 * protocol without a port; else, uses the configured protocol and port.
	 * 
	 * @param  omitPort  If true, omits port explicitly; else, does.
	 * 
	 * @return URL if no error, or null upon failure.
	 */
	protected URL buildUrl(boolean omitPort)
	{
		URL url = null;
		try
		{
			if (!omitPort)
			{
				url = new URL(getProtocol(), getHost(), getPort(), getFile());
			}// End if().
			else
			{
				url = new URL(encodedStrings[18], getHost(), getFile());
			}// End else().
		}
		catch (MalformedURLException e)
		{
			System.out.println(encodedStrings[19]);
			System.out.println(encodedStrings[16] + getProtocol());
			System.out.println(encodedStrings[20] + getHost());
			System.out.println(encodedStrings[15] + getPort());
			System.out.println(encodedStrings[17] + getFile());
			e.printStackTrace();
			return null;
		}// End catch().
     
		return url;
	}// End buildUrl().
  
	/**
	 * Returns a true value if the name being checked conflicts.
	 * 
	 * @return True if the name conflicts, otherwise, return false.
	 */
	public static boolean isReservedName(String newName)
	{
		if (newName.trim().equalsIgnoreCase(reservedNames[1].trim()))
			return false;
		
		boolean reserved = false;

		for (int index = 0; index < reservedNames.length; index++)
		{
			if (newName.trim().equalsIgnoreCase(reservedNames[index].trim()))
			{
				reserved = true;
			} // End if().
		} // End for().

		return reserved;
	}// End isReservedName().

	/**
	 * Gets the protocol attribute of the HttpsPoster object
	 * 
	 * @return The protocol value
	 */
	public String getProtocol()
	{
		return protocol;
	}// End getProtocol().

	/**
	 * Sets the protocol attribute of the HttpsPoster object
	 * 
	 * @param protocol
	 *            The new protocol value
	 */
	private void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}// End setProtocol().

	/**
	 * Gets the host attribute of the HttpsPoster object
	 * 
	 * @return The host value
	 */
	public String getHost()
	{
		return host;
	}// End getHost().

	/**
	 * Sets the host attribute of the HttpsPoster object
	 * 
	 * @param host
	 *            The new host value
	 */
	private void setHost(String host)
	{
		this.host = host;
	}// End setHost().

	/**
	 * Gets the port attribute of the HttpsPoster object
	 * 
	 * @return The port value
	 */
	public int getPort()
	{
		return port;
	}// End getPort().

	/**
	 * Sets the port attribute of the HttpsPoster object
	 * 
	 * @param port
	 *            The new port value
	 */
	private void setPort(int port)
	{
		this.port = port;
	}// End setPort().

	/**
	 * Gets the file attribute of the HttpsPoster object
	 * 
	 * @return The file value
	 */
	public String getFile()
	{
		return file;
	}// End getFile().

	/**
	 * Sets the file attribute of the HttpsPoster object
	 * 
	 * @param file
	 *            The new file value
	 */
	private void setFile(String file)
	{
		this.file = file;
	}// End setFile().

	/**
	 * Gets the connectTimeout attribute of the HttpsPoster object
	 * 
	 * @return The connectTimeout value
	 */
	public int getConnectTimeout()
	{
		return connectTimeout;
	}// End getConnectTimeout().

	/**
	 * Sets the connectTimeout attribute of the HttpsPoster object
	 * 
	 * @param connectTimeout
	 *            The new connectTimeout value
	 */
	private void setConnectTimeout(int connectTimeout)
	{
		this.connectTimeout = connectTimeout;
	}// End setConnectTimeout().

	/**
	 * Gets the readTimeout attribute of the HttpsPoster object
	 * 
	 * @return The readTimeout value
	 */
	public int getReadTimeout()
	{
		return readTimeout;
	}// End getReadTimeout().

	/**
	 * Sets the readTimeout attribute of the HttpsPoster object
	 * 
	 * @param readTimeout
	 *            The new readTimeout value
	 */
	private void setReadTimeout(int readTimeout)
	{
		this.readTimeout = readTimeout;
	}// End setReadTimeout().

	/**
	 * Sets the startTime attribute of the HttpsPoster object to the current time.
	 */
	public void resetStartTime()
	{
		startTime = System.currentTimeMillis();
	}// End resetStartTime().

	/**
	 * Total time elapsed since last reset of start time. Measured in seconds.
	 * 
	 * @return Elapsed time in seconds.
	 */
	private int elapsedSeconds()
	{
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}// End elapsedSeconds().
    
	// Converts the raw string to chars; a one-char string gets its char XORed.
	private static char [] toXorChars(String rawString)
	{
		char [] xorChars = rawString.toCharArray();
		if (xorChars.length == 1)
			xorChars[0] ^=(char)122;
		return xorChars;
	}//End toXorChars().

	// Reverses the XOR encoding with a five-key cycle.
	private static String xorDecode(char [] encodedString)
	{
		char [] tempCharString = encodedString;
		for (int index = 0; index < tempCharString.length; index++)
		{
			char tempChar = tempCharString[index];
			byte tempKey = (byte)122;
			switch (index % 5)
			{
				case 0   : tempKey = (byte) 29; break;
				case 1   : tempKey = (byte) 53; break;
				case 2   : tempKey = (byte) 89; break;
				case 3   : tempKey = (byte) 45; break;
				default  : tempKey = (byte) 122; break;
			}
			tempChar ^= tempKey;
			tempCharString[index] = tempChar;
		}//End for().
		return new String(tempCharString).intern();
	}// End xorDecode().

} // End class HttpsPoster.
