import java.applet.Applet;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReportSubmitter extends HttpsPoster
{
    private Cipher client;
    
    public ReportSubmitter(final String s, final int n, final String s2, final int n2, final int n3)
    {
        this(ReportSubmitter.strings[0], s, n, s2, n2, n3);
    }
    
    public ReportSubmitter(final String s, final String s2, final int n, final String s3, final int n2, final int n3)
    {
        super(s, s2, n, s3, n2, n3, ReportSubmitter.strings[1]);
    }
    
    public void initialize(final Applet applet, final String s)
    {
        int counter = Codec.counter;
        this.client = new Cipher(applet, this.buildUrl(true).toString(), s);
        if (BufferedCanvas.flag) Codec.counter=++counter;
    }
    
    public void submitScore(final int n, final boolean b, final int n2)
    {
        if (this.client == null)
        {
            System.out.println(ReportSubmitter.strings[9]);
            return;
        }
        final String buildSummary = this.buildSummary(n, b, n2);
        final String encrypted = this.client.encrypt(buildSummary);
        final String prefix = "";
        final String suffix = "";
      final String signature = Codec.encode(this.client.sign(encrypted));
          String s;
         String s2;
        try {
             s = URLEncoder.encode(encrypted, ReportSubmitter.strings[7]);
             s2 = URLEncoder.encode(signature, ReportSubmitter.strings[7]);
        } catch (UnsupportedEncodingException e) {
          System.out.println(ReportSubmitter.strings[8]);
          e.printStackTrace();
          return;
        }
        this.sendBody(this.openConnection(), ReportSubmitter.strings[5] + s + ReportSubmitter.strings[2] + s2 + ReportSubmitter.strings[3] + this.getReadTimeout());
        System.out.println(ReportSubmitter.strings[6] + s + ReportSubmitter.strings[2] + s2 + ReportSubmitter.strings[3] + this.getReadTimeout());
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
