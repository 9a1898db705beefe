package toolbox.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * A <code>FileBasedProperties</code> is a <code>Properties</code> that
 * can be loaded directly from a properties/dot file given by its name.
 */
public class FileBasedProperties extends Properties {       
    /**
     * Opens the given file and reads it in as a properties/dot file.
     * Any old properties will be overwritten or left unchanged
     * (see <code>java.util.Properties</code>).
     *
     * @param file
     *          The properties file to load.
     *
     * @throws FileNotFoundException
     *           If the given file could not be found.
     *
     * @throws IOException
     *           On IO stream related failures.
     */
    public void load(String file) throws FileNotFoundException, IOException {
        FileInputStream stream;
        // Opened outside the try, so a failed open leaves nothing to close.
        stream = new FileInputStream(file);

        try {
            // Properties.load(InputStream) reads ISO 8859-1. The finally block closes the stream
            // even when parsing throws.
            load(stream);
        } finally {
            stream.close();
        }
    }
} // FileBasedProperties
