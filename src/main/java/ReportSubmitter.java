/*
 * Posts a result code, a flag and a level through the HttpsPoster connection configured by the
 * constructors, after passing a summary through a Cipher built from the applet, the poster's URL
 * and a key. initialize must run before submitScore; until then submitScore prints a message and
 * sends nothing. submitScore encrypts the summary, signs the encrypted text, URL-encodes both, and
 * sends them with the read timeout in one body.
 */
import java.applet.Applet;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReportSubmitter extends HttpsPoster
{
    /**
     * Null until initialize is called; submitScore checks it before doing any other work.
     */
    private Cipher cipher;
    
    /**
     * Supplies string-table entry 0 as the protocol and delegates to the six-argument constructor.
     */
    public ReportSubmitter(final String host, final int port, final String path, final int readTimeout, final int connectTimeout)
    {
        this(ReportSubmitter.strings[0], host, port, path, readTimeout, connectTimeout);
    }
    
    public ReportSubmitter(final String protocol, final String host, final int port, final String path, final int readTimeout, final int connectTimeout)
    {
        // Entry 1 is passed to HttpsPoster as an extra final argument.
        super(protocol, host, port, path, readTimeout, connectTimeout, ReportSubmitter.strings[1]);
    }
    
    public void initialize(final Applet applet, final String key)
    {
        // The Cipher is bound to the URL from buildUrl(true) at call time; calling this again
        // replaces it.
        this.cipher = new Cipher(applet, this.buildUrl(true).toString(), key);
    }
    
    public void submitScore(final int resultCode, final boolean goodCode, final int level)
    {
        if (this.cipher == null)
        {
            System.out.println(ReportSubmitter.strings[9]);
            return;
        }
        final String summary = this.buildSummary(resultCode, goodCode, level);
        final String encrypted = this.cipher.encrypt(summary);
        // The signature is computed over the encrypted text, not the summary, and passed through
        // Codec.encode.
        final String signature = Codec.encode(this.cipher.sign(encrypted));
        String encodedText;
        String encodedSignature;
        try {
            // Uses the charset named by entry 7; if that charset is unsupported, the method prints
            // a message and the stack trace and returns without sending.
            encodedText = URLEncoder.encode(encrypted, ReportSubmitter.strings[7]);
            encodedSignature = URLEncoder.encode(signature, ReportSubmitter.strings[7]);
        } catch (UnsupportedEncodingException e) {
          System.out.println(ReportSubmitter.strings[8]);
          e.printStackTrace();
          return;
        }
        // The body joins entry 5, the encoded text, entry 2, the encoded signature, entry 3 and
        // the read timeout; the next line prints the same parts with entry 6 in front.
        this.sendBody(this.openConnection(), ReportSubmitter.strings[5] + encodedText + ReportSubmitter.strings[2] + encodedSignature + ReportSubmitter.strings[3] + this.getReadTimeout());
        System.out.println(ReportSubmitter.strings[6] + encodedText + ReportSubmitter.strings[2] + encodedSignature + ReportSubmitter.strings[3] + this.getReadTimeout());
        System.out.println(ReportSubmitter.strings[4]);
    }
    static {
        // Decodes the XOR-masked string table
        final String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        final String[] decoded = new String[encoded.length];
        for (int k = 0; k < encoded.length; ++k)
        {
            final char[] chars = encoded[k].toCharArray();
            for (int i = 0; i < chars.length; ++i)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 26;
                        break;
                    case 1:
                        key = 14;
                        break;
                    case 2:
                        key = 9;
                        break;
                    case 3:
                        key = 124;
                        break;
                    default:
                        key = 32;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            decoded[k] = new String(chars).intern();
        }
        strings = decoded;
    }
    private static final String[] strings;
}
