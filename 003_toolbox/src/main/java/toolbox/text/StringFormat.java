package toolbox.text;

import java.text.DecimalFormat;

/**
 * Class that deals with new Formatting functions
 */

public class StringFormat
{

    /*--------------------------------------------------------------------------------------------------------------------------
     * 								Some static formatting Methods
     *--------------------------------------------------------------------------------------------------------------------------
     */

    /**
     * Returns <code>Object[]</code> described by <code>data</code> converted
     * to a String, using <code>separator</code> to separate the Objects.
     */
    public static String Array(Object[] data,
                               char separator)
    {
        return Array(data, (new Character(separator)).toString());
    }

    /**
     * Returns <code>Object[]</code> described by <code>data</code> converted
     * to a String, using <code>separator</code> to separate the Objects.
     */
    public static String Array(Object[] data,
                               String separator)
    {
        // Null data gives null, and an empty array gives "". A null element throws
        // NullPointerException. The separator appears only between items.
        if (data != null)
        {

            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < data.length; i++)
            {
                if (i > 0)
                {
                    buffer.append(separator);
                }
                buffer.append(data[i].toString());
            }

            return buffer.toString();
        } else
        {
            return null;
        }
    }

    /**
     * "00" pads to at least two digits: 7 gives "07", 123 stays "123", and -5 gives "-05".
     */
    protected static DecimalFormat twoZerosFormatter = new DecimalFormat("00");

    public static String TwoZeros(int value)
    {

        return twoZerosFormatter.format(value);

    }

    /**
     * Pads to at least four digits: 42 gives "0042". Longer values are not cut, so 12345 gives
     * "12345".
     */
    protected static DecimalFormat fourZerosFormatter = new DecimalFormat("0000");

    public static String FourZeros(int value)
    {

        return fourZerosFormatter.format(value);

    }

}
