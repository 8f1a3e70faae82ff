/*
 * Detects a property list's format from the first non-blank bytes, then hands the stream to the
 * matching com.dd.plist parser. detectFormat marks the stream and skips whitespace and a UTF-8
 * byte order mark. It classifies up to 8 bytes through detectFormatOfText, then resets the stream
 * so the chosen parser reads from the start. parse wraps streams without mark support in a
 * BufferedInputStream, because detectFormat depends on mark and reset.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import com.dd.plist.ASCIIPropertyListParser;
import com.dd.plist.BinaryPropertyListParser;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.XMLPropertyListParser;

public class PropertyListParser {

    private static int detectFormat(InputStream inputStream, int currentLength) throws IOException {
        // Each call scans a window of 1024 bytes beyond the bytes already examined.
        int readLimit = currentLength + 1024;
        if (inputStream.markSupported()) {
            inputStream.mark(readLimit);
        }
        // Skip the part that was already examined
        inputStream.skip(currentLength);

        boolean startsWithUTF8BOM = false;

        int index = currentLength;
        // The pre-increment runs the loop readLimit - currentLength times, which is 1024 reads per
        // call.
        while (++index <= readLimit) {
            int c = inputStream.read();
            // byte position in the stream, counted from 0
            int position = index - 1;
            // Skip a UTF-8 byte order mark (EF BB BF) at the start of the data
            startsWithUTF8BOM = position < 3 && ((position == 0 && c == 0xEF)
                    || (startsWithUTF8BOM && ((position == 1 && c == 0xBB) || (position == 2 && c == 0xBF))));

            if (c != -1 && (c == 0x20 || c == 0x09 || c == 0x0d || c == 0x0a || c == 0x0c || startsWithUTF8BOM)) {
                // ignore whitespace
                continue;
            }
            // End of data before any non-blank byte counts as empty (10).
            if (c == -1) {
                return 10;
            }

            // Read the first few characters and test them
            byte[] buf = new byte[8];
            buf[0] = (byte) c;

            // Reads up to 7 more bytes after c. A result of -1 means only c is available, so the
            // string below keeps 1 byte.
            int len = inputStream.read(buf, 1, buf.length - 1);

            // Decoded with the platform default charset.
            String beginning = new String(buf, 0, len == -1 ? 1 : len + 1);
            int format = detectFormatOfText(beginning);

            if (inputStream.markSupported()) {
                // Rewinds to the mark so the parser gets the whole input, including the bytes
                // examined here.
                inputStream.reset();
            }
            return format;
        }
        // The whole window was whitespace or BOM. The stream is rewound and the next 1024 bytes
        // are examined.
        inputStream.reset();
        return detectFormat(inputStream, readLimit);
    }

    // 0: XML, 1: binary, 2: ASCII, 10: empty, 11: unknown
    private static int detectFormatOfText(String beginning) {
        // trim() also strips control characters up to U+0020, so a beginning made only of such
        // bytes counts as empty.
        String beg = beginning.trim();

        if (beg.length() == 0) {
            return 10;
        } else if (beg.startsWith("bplist")) {
            return 1;
        } else if (beg.startsWith("(") || beg.startsWith("{") || beg.startsWith("/")) {
            // An ASCII property list starts with a comment (/), an array (() or a dictionary ({).
            return 2;
        } else if (beg.startsWith("<")) {
            return 0;
        } else {
            return 11;
        }
    }

    /**
     * Copies the stream to its end in 2048-byte chunks and leaves the stream open.
     */
    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int rd = 0;
        byte[] arr = new byte[2048];
        while ((rd = in.read(arr, 0, arr.length)) != -1) {
            bos.write(arr, 0, rd);
        }
        return bos.toByteArray();
    }

    public static NSObject parse(InputStream inputStream) throws IOException, ParseException, ParserConfigurationException, SAXException, PropertyListFormatException {
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        NSObject result = null;
        // Detection starts at offset 0. Each recursive step inside detectFormat passes its own
        // readLimit as the new offset.
        int detectedFormat = detectFormat(inputStream, 0);
        switch (detectedFormat) {
            case 0:
                result = XMLPropertyListParser.parse(inputStream);
                break;
            case 1:
                result = BinaryPropertyListParser.parse(inputStream);
                break;
            case 2:
                result = ASCIIPropertyListParser.parse(inputStream);
                break;
            case 10:
                // Empty input gives null rather than an exception.
                result = null;
                break;
            default:
                // Code 11 (unknown) and any other value end here.
                throw new PropertyListFormatException("The given data is not a property list of a supported format.");
        }
        return result;
    }

}
