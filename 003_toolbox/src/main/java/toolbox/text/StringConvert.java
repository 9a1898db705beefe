package toolbox.text;

/** Class that provides conversion in Strings, e.g. replace certain patterns in a String by another character, pattern, etc. 
 */
public class StringConvert 
{
	/* --------------------------------------------------------------------------------------------------------------------------
	 								char - char
	 ---------------------------------------------------------------------------------------------------------------------------
	 */
	
	/** Replaces all occurrences of <code>searchChar</code> in <code>source</code> with <code>replaceChar</code>.
	 */
	public static String replace(String source, char searchChar, char replaceChar)
	{
	
		// The search resumes one past the replaced character, so a replaceChar equal to searchChar
		// does not loop forever.
		int position = source.indexOf(searchChar, 0);

		while(position != -1)
		{
		
			source = source.substring(0, position) + replaceChar + source.substring((position+1));
					
			position = source.indexOf(searchChar, (position+1));
			
		}
		
		return source;
	}
	
	/* --------------------------------------------------------------------------------------------------------------------------
	 								char - String
	 ---------------------------------------------------------------------------------------------------------------------------
	 */
	
	/** Replaces all occurrences of <code>searchChar</code> in <code>source</code> with <code>replacePattern</code>.
	 */
	public static String replace(String source, char searchChar, String replacePattern)
	{
	
		int position = source.indexOf(searchChar, 0);

		while(position != -1)
		{
		
			source = source.substring(0, position) + replacePattern + source.substring((position+1));
					
			// The search resumes after the inserted pattern, so a pattern containing searchChar is
			// not replaced again. Example: 'a' with "aa" in "ab" gives "aab", and the next search
			// starts at index 2.
			position = source.indexOf(searchChar, (position+(replacePattern.length())));
			
		}
		
		return source;
	}
	
	/* --------------------------------------------------------------------------------------------------------------------------
	 								String - char
	 ---------------------------------------------------------------------------------------------------------------------------
	 */
	
	/** Replaces all occurrences of <code>searchPattern</code> in <code>source</code> with <code>replaceChar</code>.
	 */
	public static String replace(String source, String searchPattern, char replaceChar)
	{
	
		int position = source.indexOf(searchPattern, 0);

		while(position != -1)
		{
		
			source = source.substring(0, position) + replaceChar + source.substring((position+(searchPattern.length())));
					
			// The search resumes one past the inserted character, so that character is never
			// rescanned.
			position = source.indexOf(searchPattern, (position+1));
			
		}
		
		return source;
	}
	
	/* --------------------------------------------------------------------------------------------------------------------------
	 								String - String
	 ---------------------------------------------------------------------------------------------------------------------------
	 */
	
	/** Replaces all occurrences of <code>searchPattern</code> in <code>source</code> with <code>replacePattern</code>.
	 */
	public static String replace(String source, String searchPattern, String replacePattern)
	{
	
		int position = source.indexOf(searchPattern, 0);

		while(position != -1)
		{
		
			source = source.substring(0, position) + replacePattern + source.substring((position+(searchPattern.length())));
			
			// The search resumes after the inserted replacement, so a replacement containing
			// searchPattern is not matched again. Example: "a" with "ab" in "aa" gives "abab".
			position = source.indexOf(searchPattern, (position+(replacePattern.length())));
			
		}
		
		return source;
	}

	/* --------------------------------------------------------------------------------------------------------------------------
	 								char[] - char[]
	 ---------------------------------------------------------------------------------------------------------------------------
	 */	
	
	/** Replaces all occurrences of <code>searchChars[0]</code> in <code>source</code> with <code>replaceChars[0]</code>,
	 		all occurrences of <code>searchChars[1]</code> in <code>source</code> with <code>replaceChars[1]</code>. and so on...
	 		Assumes that <code>searchChars.length == replaceChars.length</code>.
	 */
	public static String replace(String source, char[] searchChars, char[] replaceChars)
	{
	
		// Pairs are applied in order, each to the result of the previous ones: 'a' to 'b' and then
		// 'b' to 'c' turns "ab" into "cc". A shorter replaceChars throws
		// ArrayIndexOutOfBoundsException, and extra replaceChars entries are ignored.
		for(int position=0; position<searchChars.length; position++)
		{
			source = replace(source, searchChars[position], replaceChars[position]);
		}
		
		return source;
		
	}

	/* --------------------------------------------------------------------------------------------------------------------------
	 								char[] - String[]
	 ---------------------------------------------------------------------------------------------------------------------------
	 */	
	
	/** Replaces all occurrences of <code>searchChars[0]</code> in <code>source</code> with <code>replaceChars[0]</code>,
	 		all occurrences of <code>searchChars[1]</code> in <code>source</code> with <code>replaceChars[1]</code>. and so on...
	 		Assumes that <code>searchChars.length == replaceChars.length</code>.
	 */
	public static String replace(String source, char[] searchChars, String[] replaceChars)
	{
	
		// Pairs are applied in order, so a later search can match text inserted by an earlier one.
		// A shorter replaceChars throws ArrayIndexOutOfBoundsException.
		for(int position=0; position<searchChars.length; position++)
		{
			source = replace(source, searchChars[position], replaceChars[position]);
		}
		
		return source;
		
	}

	/* --------------------------------------------------------------------------------------------------------------------------
	 								String[] - char[]
	 ---------------------------------------------------------------------------------------------------------------------------
	 */	
	
	/** Replaces all occurrences of <code>searchPatterns[0]</code> in <code>source</code> with <code>replaceChars[0]</code>,
	 		all occurrences of <code>searchPatterns[1]</code> in <code>source</code> with <code>replaceChars[1]</code>. and so on...
	 		Assumes that <code>searchPatterns.length == replaceChars.length</code>.
	 */
	public static String replace(String source, String[] searchPatterns, char[] replaceChars)
	{
	
		// Pairs are applied in order, so a later pattern can match a character inserted earlier. A
		// shorter replaceChars throws ArrayIndexOutOfBoundsException.
		for(int position=0; position<searchPatterns.length; position++)
		{
			source = replace(source, searchPatterns[position], replaceChars[position]);
		}
		
		return source;
		
	}

	/* --------------------------------------------------------------------------------------------------------------------------
	 								String[] - String[]
	 ---------------------------------------------------------------------------------------------------------------------------
	 */	
	
	/** Replaces all occurrences of <code>searchPatterns[0]</code> in <code>source</code> with <code>replaceChars[0]</code>,
	 		all occurrences of <code>searchPatterns[1]</code> in <code>source</code> with <code>replaceChars[1]</code>. and so on...
	 		Assumes that <code>searchPatterns.length == replaceChars.length</code>.
	 */
	public static String replace(String source, String[] searchPatterns, String[] replaceChars)
	{
	
		// Pairs are applied in order, so a later pattern can match text inserted earlier. A
		// shorter replaceChars throws ArrayIndexOutOfBoundsException.
		for(int position=0; position<searchPatterns.length; position++)
		{
			source = replace(source, searchPatterns[position], replaceChars[position]);
		}
		
		return source;
		
	}
}
